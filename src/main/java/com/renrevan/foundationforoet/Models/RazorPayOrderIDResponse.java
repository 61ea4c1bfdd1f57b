package com.renrevan.foundationforoet.Models;

/**
 * Reply type of the order call in APIService_Razorpay; the app reads nothing from it.
 */
public class RazorPayOrderIDResponse {
}
