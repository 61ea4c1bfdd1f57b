/*
 * Shared network constants, with PRIVACY_URL built from BASE_URL when the class initialises.
 */
package com.renrevan.foundationforoet.Network;

public class ConstantValues {

    public static final String BASE_URL = "https://learning.example/";
    public static final String PRIVACY_URL = BASE_URL+ "user/privacy_policy";
    public static final String RAZORPAY_URL = "https://api.razorpay.com/";

    public static final String TOKEN = "";

    /**
     * Not final, so any code can change this process-wide value, which starts at 1.
     */
    public static int score_multiplier = 1;
}
