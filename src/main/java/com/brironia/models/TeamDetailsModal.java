/*
 * Holds a row of either team screen, and which kind it is depends on the constructor that builds
 * it; fields of the other kind stay null. There are no setters, so a row is fixed once built.
 */
package com.brironia.models;

/**
 * A row of the team screens: either a referral level with its member count, or one member of a
 * level with his email, the referral amount he brought and his mobile.
 */
public class TeamDetailsModal {

    private String level;
    private String no_of_user;
    private String name;
    private String email;
    private String referral_amount;
    private String mobile;

    /**
     * Level row: name, email, referral amount and mobile are left null.
     */
    public TeamDetailsModal(String level, String no_of_user) {
        this.level = level;
        this.no_of_user = no_of_user;
    }

    /**
     * Member row: level and member count are left null.
     */
    public TeamDetailsModal(String name, String email, String referral_amount, String mobile) {
        this.name = name;
        this.email = email;
        this.referral_amount = referral_amount;
        this.mobile = mobile;
    }

    public String getLevel() {
        return level;
    }

    public String getNo_of_user() {
        return no_of_user;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getReferral_amount() {
        return referral_amount;
    }

    public String getMobile() {
        return mobile;
    }
}
