/*
 * Plain holder of one self income row: the task, its approval date and its points, each a String
 * with a matching getter and setter.
 */
package com.brironia.models;

/**
 * One self income row of the month history: task, date and points.
 */
public class SelfRecodModel {

    private String selfTasks;
    private String approvDate;
    /**
     * Points stay text as supplied; nothing here parses or sums them.
     */
    private String approvPoints;

    public String getSelfTasks() {
        return selfTasks;
    }

    public void setSelfTasks(String selfTasks) {
        this.selfTasks = selfTasks;
    }

    public String getApprovDate() {
        return approvDate;
    }

    public void setApprovDate(String approvDate) {
        this.approvDate = approvDate;
    }

    public String getApprovPoints() {
        return approvPoints;
    }

    public void setApprovPoints(String approvPoints) {
        this.approvPoints = approvPoints;
    }
}
