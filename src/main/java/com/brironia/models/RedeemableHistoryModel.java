/*
 * Plain holder for one redeemed month: the same income fields as an approved month plus the redeem
 * date, all kept as Strings.
 */
package com.brironia.models;

/**
 * One redeemed month of the wallet, with the date it was redeemed.
 */
public class RedeemableHistoryModel {

    private String incomebychild;
    /**
     * Stored as supplied; this class never adds incomebychild and selfincome to produce it.
     */
    private String monthwisetotal;
    private String monthYear;
    private String selfincome;
    /**
     * Date the month was redeemed, stored as given with no parsing.
     */
    private String redeemdate;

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

    public void setSelfincome(String selfincome) {
        this.selfincome = selfincome;
    }

    public String getRedeemdate() {
        return redeemdate;
    }

    public void setRedeemdate(String redeemdate) {
        this.redeemdate = redeemdate;
    }
}
