package com.renrevan.foundationforoet.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order call in APIService_Razorpay; only the order id is kept.
 */
public class RazorPayOrderIDResponse {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
