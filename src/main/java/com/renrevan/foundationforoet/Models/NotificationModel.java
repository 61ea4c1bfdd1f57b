/*
 * Holds one locally stored notification as five plain strings with getters and setters. Nothing
 * here checks or converts the values, so time and image keep whatever text they were set to, and
 * null stays null.
 */
package com.renrevan.foundationforoet.Models;

/**
 * One received push notification, as stored in the local notification table.
 */
public class NotificationModel {
    /**
     * These fields are package-private, so code in the same package can read or set them without
     * the accessors.
     */
    String notificationid, maincontent, subcontent, time, image;

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public String getMaincontent() {
        return maincontent;
    }

    public void setMaincontent(String maincontent) {
        this.maincontent = maincontent;
    }

    public String getSubcontent() {
        return subcontent;
    }

    public void setSubcontent(String subcontent) {
        this.subcontent = subcontent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
