/*
 * Plain holder of one notification's message and date as Strings, set and read through accessors
 * with no conversion or checks.
 */
package com.brironia.models;

/**
 * One saved push notification: its text and the day it arrived.
 */
public class ListNotifyModel {

    private String notifyMsg;
    private String notifyDate;

    public String getNotifyMsg() {
        return notifyMsg;
    }

    public void setNotifyMsg(String notifyMsg) {
        this.notifyMsg = notifyMsg;
    }

    public String getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(String notifyDate) {
        this.notifyDate = notifyDate;
    }
}
