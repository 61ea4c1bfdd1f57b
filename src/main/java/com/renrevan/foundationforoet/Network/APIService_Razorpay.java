/*
 * Retrofit interface for creating a Razorpay order. It sends amount, currency and capture flag as
 * query parameters of a POST to v1/orders with no body, and all three are passed as strings.
 */
package com.renrevan.foundationforoet.Network;

import com.renrevan.foundationforoet.Models.RazorPayOrderIDResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService_Razorpay {


    @POST("v1/orders")
    Call<RazorPayOrderIDResponse> get_razorpay_orderid(@Query("amount")String amount,
                                                       @Query("currency")String currency,
                                                       @Query("payment_capture")String payment_capture);

}
