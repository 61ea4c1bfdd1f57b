/*
 * Holds the contact details from a JSON response: Gson fills the three private strings by their
 * keys (admin_phone, admin_address, admin_email), and callers read them through the getters. A key
 * missing from the JSON leaves its field null.
 */
package com.renrevan.foundationforoet.Models.ContactModel;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("admin_phone")
    private String adminPhone;

    @SerializedName("admin_address")
    private String adminAddress;

    @SerializedName("admin_email")
    private String adminEmail;

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public void setAdminAddress(String adminAddress) {
        this.adminAddress = adminAddress;
    }

    public String getAdminAddress() {
        return adminAddress;
    }

    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    public String getAdminEmail() {
        return adminEmail;
    }


}
