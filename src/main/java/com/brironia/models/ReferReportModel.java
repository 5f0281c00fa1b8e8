/*
 * Plain holder of one referral income row: points, task name, member name and entry date, all kept
 * as Strings set through accessors.
 */
package com.brironia.models;

/**
 * One referral income row of the month history: task, member and points.
 */
public class ReferReportModel {

    /**
     * Points are a String as supplied, so any total needs parsing by the caller.
     */
    private String meberPoints;
    private String taskName;
    private String memberName;
    private String entryDate;

    public String getMeberPoints() {
        return meberPoints;
    }

    public void setMeberPoints(String meberPoints) {
        this.meberPoints = meberPoints;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
}
