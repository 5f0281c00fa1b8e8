/*
 * Plain holder for one task as the lists show it. It carries the credit amount, package id and
 * name, work and web addresses, long and short descriptions in English and Hindi, pause and work
 * status, a button label and an icon. Every value is a String set one by one through setters with
 * no checks or defaults, so a field never set reads null. Choosing between the English and Hindi
 * texts, and interpreting pause or status, is left to the code that displays the task.
 */
package com.brironia.models;

/**
 * One task (campaign) as the task lists show it, with its English and Hindi texts.
 */
public class TodayTaskModel {

    /**
     * Credit for the task, kept as text as supplied; no number parsing happens here.
     */
    private String amount_Credit;
    private String package_id;
    private String package_Name;
    private String work_url;
    private String webUrl;
    private String appDesc;
    private String appSdesc;
    /**
     * Hindi counterparts of appDesc, appSdesc and webUrl; nothing here falls back to the English
     * text when they are unset.
     */
    private String appDesc_hindi;
    private String appSdesc_hindi;
    private String webUrl_hindi;
    /**
     * Pause and workStatus are raw strings whose meanings are decided by the caller.
     */
    private String pause;
    private String workStatus;
    private String clickBLabel;
    private String icon;

    public String getAmount_Credit() {
        return amount_Credit;
    }

    public void setAmount_Credit(String amount_Credit) {
        this.amount_Credit = amount_Credit;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPackage_Name() {
        return package_Name;
    }

    public void setPackage_Name(String package_Name) {
        this.package_Name = package_Name;
    }

    public String getWork_url() {
        return work_url;
    }

    public void setWork_url(String work_url) {
        this.work_url = work_url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppSdesc() {
        return appSdesc;
    }

    public void setAppSdesc(String appSdesc) {
        this.appSdesc = appSdesc;
    }

    public String getAppDesc_hindi() {
        return appDesc_hindi;
    }

    public void setAppDesc_hindi(String appDesc_hindi) {
        this.appDesc_hindi = appDesc_hindi;
    }

    public String getAppSdesc_hindi() {
        return appSdesc_hindi;
    }

    public void setAppSdesc_hindi(String appSdesc_hindi) {
        this.appSdesc_hindi = appSdesc_hindi;
    }

    public String getWebUrl_hindi() {
        return webUrl_hindi;
    }

    public void setWebUrl_hindi(String webUrl_hindi) {
        this.webUrl_hindi = webUrl_hindi;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getClickBLabel() {
        return clickBLabel;
    }

    public void setClickBLabel(String clickBLabel) {
        this.clickBLabel = clickBLabel;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
