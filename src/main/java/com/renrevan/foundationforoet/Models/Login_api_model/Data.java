/*
 * Holds the sign-in reply's user record, session token and admin contact details as Gson fills
 * them. There are only getters, so the values are read back as the server sent them.
 */
package com.renrevan.foundationforoet.Models.Login_api_model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user and the admin contact details. validity is an int; a missing key reads as 0.
 */
public class Data {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("role")
    private String role;

    /**
     * As a primitive, this can never be null, and callers cannot tell an absent key from a real 0.
     */
    @SerializedName("validity")
    private int validity;

    @SerializedName("token")
    private String token;

    @SerializedName("admin_email")
    private String admin_email;

    @SerializedName("admin_phone")
    private String admin_phone;

    @SerializedName("admin_address")
    private String admin_address;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getRole() {
        return role;
    }

    public int getValidity() {
        return validity;
    }

    public String getToken() {
        return token;
    }

    public String getAdmin_email() {
        return admin_email;
    }

    public String getAdmin_phone() {
        return admin_phone;
    }

    public String getAdmin_address() {
        return admin_address;
    }
}
