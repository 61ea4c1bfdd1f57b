package com.renrevan.foundationforoet.Models;

/**
 * One badge on the account screen. status tells whether the badge is earned.
 */
public class Badge {
    int id;
    boolean status;
    String badge_reason_text;

    public Badge(int id, boolean status, String badge_reason_text) {
        this.id = id;
        this.status = status;
        this.badge_reason_text = badge_reason_text;
    }

    public int getId() {
        return id;
    }

    public boolean isStatus() {
        return status;
    }

    public String getBadge_reason_text() {
        return badge_reason_text;
    }
}
