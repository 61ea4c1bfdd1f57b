/*
 * Decides where the app starts, based on the "UserInfo" preferences. If "user_login" is not "true"
 * it goes to onboarding. When signed in and online, it sends the saved token to start_app_data,
 * stores the reply's data as JSON under "data", then routes on whether "user_phone" is set.
 * Offline, it shows the no-internet dialog and stays. Moves to another screen go through open,
 * which also finishes this activity; backgroundThreadShortToast is also called from other screens.
 */
package com.renrevan.foundationforoet.Activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.OnBoardScreen.OnBoardingActivity;
import com.renrevan.foundationforoet.Models.StartAppDataModel.StartAppResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.Network.PhoneNumberDisclosureDialog;
import com.renrevan.foundationforoet.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. Logged out, it opens the onboarding screen. Logged in, it loads the start data
 * (banners, category rows, my courses) that MainActivity and HomeFragment read from the "data"
 * preference, then asks for a phone number while none is stored, else opens MainActivity. LoginActivity
 * opens it after the first sign-in, and a refused start goes on to MainActivity, whose session check runs.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The "UserInfo" preferences, opened in onCreate before any other method reads them.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);

        // A missing value reads as the empty string, so a first launch counts as logged out.
        if (!sharedPreferences.getString("user_login", "").equals("true")) {
            startActivity(new Intent(SplashActivity.this, OnBoardingActivity.class));
            finish();
        } else if (isInternetConnectionAvailable(this)) {
            start_app_data_api();
        } else {
            // No request is made on this branch, and no other screen is opened from here.
            new NoInternetDialog(SplashActivity.this).ShowDialog();
            Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    private void start_app_data_api() {
        // If no token is stored, the empty string is sent.
        String token = sharedPreferences.getString("user_login_token", "");
        NetworkUtils.getApiService().start_app_data(token).enqueue(new Callback<StartAppResponse>() {
            @Override
            public void onResponse(Call<StartAppResponse> call, Response<StartAppResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus().equals("true")) {
                        // The data object is stored as JSON so later screens can read it back with
                        // Gson. It is written before open_next, so it is in place when the next
                        // screen starts; apply writes to disk later but updates the in-memory
                        // preferences at once.
                        sharedPreferences.edit().putString("data", new Gson().toJson(response.body().getData())).apply();
                        open_next();
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Error, Response False", Toast.LENGTH_SHORT).show();
                        // A refused token: MainActivity's session check tells the user why and clears the session.
                        open(MainActivity.class);
                    }
                } else {
                    // An unsuccessful HTTP reply or an empty body shows only a toast and leaves
                    // the user on this screen.
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StartAppResponse> call, Throwable t) {
                // getCause may be null; string concatenation then ends the message with the text
                // "null".
                Toast.makeText(getApplicationContext(), "StartAppResponse_NCF " + t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("StartAppResponse_NCF", "" + t.getCause());
            }
        });
    }

    private void open_next() {
        // If a phone number is stored, the disclosure dialog is skipped.
        if (!sharedPreferences.getString("user_phone", "").isEmpty()) {
            open(MainActivity.class);
            return;
        }
        PhoneNumberDisclosureDialog disclosureDialog = new PhoneNumberDisclosureDialog(this);
        disclosureDialog.ShowDialog(this);
        Button ok = disclosureDialog.OkDialog(this);
        Button cancel = disclosureDialog.CancelDialog(this);
        // If the dialog could not supply its buttons, nothing is wired and no screen is opened
        // from here.
        if (ok == null || cancel == null) {
            return;
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss the dialog before opening the next screen: OK leads to
                // PhoneActivity, and Cancel leads to MainActivity without a phone number.
                disclosureDialog.DismissDialog(SplashActivity.this);
                open(PhoneActivity.class);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disclosureDialog.DismissDialog(SplashActivity.this);
                open(MainActivity.class);
            }
        });
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(SplashActivity.this, activity));
        // Finishing keeps the splash screen out of the back stack.
        finish();
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * whether that network reports itself connected.
     */
    public static boolean isInternetConnectionAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A fragment's getActivity() may already be null when a request fails, so the toast is posted
     * to the main looper with the application context; a null context shows nothing.
     */
    public static void backgroundThreadShortToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        // Only the application context is captured, so the posted runnable holds no reference to
        // the caller's context.
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
