/*
 * Plain holder for one approved month of wallet history, filled through setters and read through
 * getters. Every amount is kept as a String, so sums or comparisons need parsing by the caller.
 */
package com.brironia.models;

/**
 * One approved month of the wallet: self income, income from referrals and their total.
 */
public class ApprovedMonthlyHistoryModel {

    /**
     * Referral income for the month alongside selfincome; monthwisetotal holds the combined figure
     * as supplied and is never computed here.
     */
    private String incomebychild;
    private String monthwisetotal;
    private String monthYear;
    private String selfincome;

    public String getIncomebychild() {
        return incomebychild;
    }

    public void setIncomebychild(String incomebychild) {
        this.incomebychild = incomebychild;
    }

    public String getMonthwisetotal() {
        return monthwisetotal;
    }

    public void setMonthwisetotal(String monthwisetotal) {
        this.monthwisetotal = monthwisetotal;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String getSelfincome() {
        return selfincome;
    }

    public void setSelfincome(String selfincome) {
        this.selfincome = selfincome;
    }
}
