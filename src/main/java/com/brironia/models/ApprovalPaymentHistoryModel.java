/*
 * Carries nine payment and income totals as Strings, each exposed through a getter that returns
 * the field and a setter that overwrites it. Nothing is parsed, checked or computed here, so a
 * total keeps exactly the text the caller stored, and a field that was never set reads as null.
 * The fields have package access, so other code in com.brironia.models can read or write them
 * without the accessors; both routes change the same field.
 */
package com.brironia.models;

public class ApprovalPaymentHistoryModel {

    /**
     * The first five totals are kept as text, so any arithmetic or number formatting has to parse
     * them where they are used.
     */
    String Total_earned;
    String Total_selfpoints;
    String Total_onemonth;
    String Total_oneyear;
    String Total_lifetime;
    /**
     * The remaining four totals, like the first five, are independent of each other: setting one
     * never updates another.
     */
    String Total_referal_income_by_child;
    String Total_rmonth_total_income_by_child;
    String Total_rone_year_Total_income_by_child;
    String Total_rLife_time_Total_income_by_child;

    /**
     * Each getter and setter pair maps one-to-one to the field of the same name, with no
     * defaulting or conversion.
     */
    public String getTotal_earned() {
        return Total_earned;
    }

    public void setTotal_earned(String total_earned) {
        Total_earned = total_earned;
    }

    public String getTotal_selfpoints() {
        return Total_selfpoints;
    }

    public void setTotal_selfpoints(String total_selfpoints) {
        Total_selfpoints = total_selfpoints;
    }

    public String getTotal_onemonth() {
        return Total_onemonth;
    }

    public void setTotal_onemonth(String total_onemonth) {
        Total_onemonth = total_onemonth;
    }

    public String getTotal_oneyear() {
        return Total_oneyear;
    }

    public void setTotal_oneyear(String total_oneyear) {
        Total_oneyear = total_oneyear;
    }

    public String getTotal_lifetime() {
        return Total_lifetime;
    }

    public void setTotal_lifetime(String total_lifetime) {
        Total_lifetime = total_lifetime;
    }

    public String getTotal_referal_income_by_child() {
        return Total_referal_income_by_child;
    }

    public void setTotal_referal_income_by_child(String total_referal_income_by_child) {
        Total_referal_income_by_child = total_referal_income_by_child;
    }

    public String getTotal_rmonth_total_income_by_child() {
        return Total_rmonth_total_income_by_child;
    }

    public void setTotal_rmonth_total_income_by_child(String total_rmonth_total_income_by_child) {
        Total_rmonth_total_income_by_child = total_rmonth_total_income_by_child;
    }

    public String getTotal_rone_year_Total_income_by_child() {
        return Total_rone_year_Total_income_by_child;
    }

    public void setTotal_rone_year_Total_income_by_child(String total_rone_year_Total_income_by_child) {
        Total_rone_year_Total_income_by_child = total_rone_year_Total_income_by_child;
    }

    public String getTotal_rLife_time_Total_income_by_child() {
        return Total_rLife_time_Total_income_by_child;
    }

    public void setTotal_rLife_time_Total_income_by_child(String total_rLife_time_Total_income_by_child) {
        Total_rLife_time_Total_income_by_child = total_rLife_time_Total_income_by_child;
    }
}
