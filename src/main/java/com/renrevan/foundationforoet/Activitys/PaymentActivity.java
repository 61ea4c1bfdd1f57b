/*
 * Runs a Razorpay checkout for one course and then records the purchase with the app's server.
 * onCreate reads the course id, amount and title from the launching intent and the login token
 * from the UserInfo preferences, then opens checkout through startpayment. Razorpay reports back
 * through the PaymentResultListener callbacks. onPaymentSuccess passes the payment id to
 * after_payment_api, which calls paid_course_purchase_api and, on a true result, returns to
 * MainActivity. onPaymentError shows an error dialog that finishes the activity when it is
 * cancelled. The course id reaches after_payment_api through the pay_courseID preference written
 * in onCreate.
 */
package com.renrevan.foundationforoet.Activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Models.FreeCourse_purchase_api_model.FreeCoursePurchaseResponse;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * payamount keeps only the digits of course_amt and is what onPaymentSuccess sends to the
     * server; the string given to startpayment has two zeros appended. authtoken and courseid are
     * loaded in onCreate and read again from preferences in after_payment_api.
     */
    String planID, plan_name, amount, payamount, authtoken, courseid, course_title;
    SharedPreferences sharedPreferences;
    App app;
    CustomProgress customProgress;
    NoInternetDialog noInternetDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings and blanks it in
        // the recent-apps view.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        customProgress = new CustomProgress(PaymentActivity.this);
        noInternetDialog = new NoInternetDialog(PaymentActivity.this);
        Intent intent = getIntent();

        app = (App) getApplicationContext();
        // Only course_id and course_amt are checked below; course_title goes unchecked into the
        // checkout description.
        courseid = intent.getStringExtra("course_id");
        amount = intent.getStringExtra("course_amt");
        course_title = intent.getStringExtra("course_title");
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // The course id is saved here so after_payment_api can read it back from preferences
        // rather than from the field.
        sharedPreferences.edit().putString("pay_courseID", courseid).apply();
        this.authtoken = getSharedPreferences("UserInfo", MODE_PRIVATE).getString("user_login_token", "");
        Checkout.preload(getApplicationContext());


        // A null or empty token, course id or amount shows the same toast and finishes without
        // opening checkout. A missing token defaults to an empty string, so that case lands in the
        // isEmpty branch.
        if (authtoken != null) {
            if (!authtoken.isEmpty()) {
                if (courseid != null) {
                    if (!courseid.isEmpty()) {
                        if (amount != null) {
                            if (!amount.isEmpty()) {

                                // All non-digits are stripped, so "Rs 1,499" becomes "1499", and
                                // appending "00" sends "149900", the INR amount in paise.
                                payamount = amount.replaceAll("[^0-9]", "");
                                startpayment(payamount.trim() + "00", "INR");
                            } else {
                                Toast.makeText(app, "Server error, Please try again", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(app, "Server error, Please try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(app, "Server error, Please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(app, "Server error, Please try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(app, "Server error, Please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(app, "Server error, Please try again", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Builds the options Razorpay reads: app_name as the display name, the course title as the
     * description, the currency, and the amount in the smallest currency unit. It then opens
     * checkout over this activity, and the result arrives later in onPaymentSuccess or
     * onPaymentError.
     */
    private void startpayment(String payamount, String currency) {
        final Activity activity = this;
        Checkout co = new Checkout();
        co.setFullScreenDisable(true);
        co.setImage(R.drawable.ic_picture);
        try {
            JSONObject options = new JSONObject();
            options.put("name", getResources().getString(R.string.app_name));
            options.put("description", course_title);
            options.put("currency", currency);
            options.put("amount", payamount);
            co.open(activity, options);

        } catch (Exception e) {
            // Failures while building options or opening checkout are only logged, so the activity
            // stays open with no checkout shown.
            Log.e("razorpay", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Shows a status dialog, then reports the payment id and paid amount to
     * paid_course_purchase_api with the stored token and course id. Only an HTTP success whose
     * body has success equal to "true" dismisses the dialog and moves on to MainActivity. The
     * other branches show a toast and leave the dialog on screen.
     */
    private void after_payment_api(String razorpayPaymentID, String paidamount) {
        Dialog paymentsuccessdialog = new Dialog(PaymentActivity.this);
        paymentsuccessdialog.setContentView(R.layout.payment_dialog_view);
        LottieAnimationView paymentanim = paymentsuccessdialog.findViewById(R.id.paymeny_success_anim);
        TextView paymentsuccesstitle = paymentsuccessdialog.findViewById(R.id.payment_success_title);
        TextView paymentsucessdesc = paymentsuccessdialog.findViewById(R.id.payment_success_desc);
        // Neither back press nor an outside touch closes the dialog, so it stays up until the
        // success branch dismisses it.
        paymentsuccessdialog.setCancelable(false);
        paymentsuccessdialog.setCanceledOnTouchOutside(false);
        paymentsuccessdialog.show();
        authtoken = getSharedPreferences("UserInfo", MODE_PRIVATE).getString("user_login_token", "");
        // pay_courseID is the id saved in onCreate; an empty string is used if either key is
        // missing.
        courseid = getSharedPreferences("UserInfo", MODE_PRIVATE).getString("pay_courseID", "");
        NetworkUtils.getApiService().paid_course_purchase_api(authtoken, courseid, razorpayPaymentID, paidamount).enqueue(new Callback<FreeCoursePurchaseResponse>() {
            @Override
            public void onResponse(Call<FreeCoursePurchaseResponse> call, Response<FreeCoursePurchaseResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("paidcoursepurchaseapi", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        Toast.makeText(PaymentActivity.this.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        if (response.body().getSuccess().equals("true")) {
                            paymentanim.setVisibility(View.VISIBLE);
                            paymentsuccesstitle.setText("Payment Success");
                            paymentsuccesstitle.setTextColor(Color.GREEN);
                            paymentsucessdesc.setVisibility(View.GONE);
                            // After a 500 ms pause with the success animation shown, the handler
                            // closes the dialog, opens MainActivity and finishes this activity, so
                            // back does not return to checkout.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    paymentsuccessdialog.dismiss();
                                    Intent intent = new Intent(PaymentActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 500);
                        } else {
                            Toast.makeText(PaymentActivity.this.getApplicationContext(), "Server Error, Response false", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PaymentActivity.this.getApplicationContext(), "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(PaymentActivity.this.getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeCoursePurchaseResponse> call, Throwable t) {
                // Network and conversion failures end here; the dialog stays shown and this call
                // records nothing.
                Toast.makeText(PaymentActivity.this.getApplicationContext(), "paid_course_purchase_NCF " + t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("paidcoursepurchapi_NCF", "" + t.getMessage());

            }
        });
    }

    /**
     * Razorpay calls this after a completed payment. The purchase is reported only when a
     * connection is available; otherwise the no-internet dialog is shown and after_payment_api is
     * not called for this payment id.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Log.e("payment_log3", razorpayPaymentID);
        Toast.makeText(getApplicationContext(), "Payment processing", Toast.LENGTH_SHORT).show();
        if (SplashActivity.isInternetConnectionAvailable(PaymentActivity.this)) {
            // payamount is the digit-only value from onCreate, such as "1499", not the "149900"
            // paise string sent to checkout.
            after_payment_api(razorpayPaymentID, payamount);
        } else {
            noInternetDialog.ShowDialog();
            Toast.makeText(getApplicationContext(), "No Network", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows the error dialog plus a toast chosen by Razorpay's error code. The activity finishes
     * only when the dialog is cancelled.
     */
    @Override
    public void onPaymentError(int errorCode, String response) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.payment_error_dialog_view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();


        // NETWORK_ERROR, INVALID_OPTIONS and PAYMENT_CANCELED each get their own message; any
        // other code gets the generic one.
        if (errorCode == Checkout.NETWORK_ERROR) {
            Toast.makeText(this, "Network Error...please try after sometime", Toast.LENGTH_SHORT).show();

        } else if (errorCode == Checkout.INVALID_OPTIONS) {
            Toast.makeText(this, "Invalid Details..please check your details", Toast.LENGTH_SHORT).show();

        } else if (errorCode == Checkout.PAYMENT_CANCELED) {
            Toast.makeText(this, "Payment Cancelled", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "An error occurred...please try after sometime", Toast.LENGTH_SHORT).show();

        }
    }

}
