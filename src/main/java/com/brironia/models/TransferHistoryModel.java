/*
 * Holds one wallet transfer row as three plain strings behind getters and setters. Nothing is
 * parsed or checked here, so the date, the amount and the status letter keep whatever text they
 * were set to.
 */
package com.brironia.models;

/**
 * One transfer request of the wallet: date, amount and status (P pending, Y transferred).
 */
public class TransferHistoryModel {

    private String entrydate;
    private String paid_amt;
    private String status;

    public String getEntrydate() {
        return entrydate;
    }

    public void setEntrydate(String entrydate) {
        this.entrydate = entrydate;
    }

    public String getPaid_amt() {
        return paid_amt;
    }

    public void setPaid_amt(String paid_amt) {
        this.paid_amt = paid_amt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
