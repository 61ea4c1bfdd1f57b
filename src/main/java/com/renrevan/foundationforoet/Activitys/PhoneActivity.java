/*
 * Collects a phone number and sends it, with the stored user id, to the phone endpoint; on a true
 * status it saves the number and opens MainActivity. The continue button builds the number from
 * the country picker and the text field, checks connectivity, and calls phone() only when the
 * field is not empty.
 */
package com.renrevan.foundationforoet.Activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.renrevan.foundationforoet.Models.PhoneModel.PhoneResponse;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneActivity extends AppCompatActivity {
    Button btcontinue;
    EditText phone;
    CountryCodePicker countryCodePicker;
    String userid, number;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    CustomProgress customProgress;
    NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_phone);
        noInternetDialog =new NoInternetDialog(PhoneActivity.this);
        countryCodePicker = findViewById(R.id.ccp);
        btcontinue = findViewById(R.id.btcontinue);
        phone = findViewById(R.id.phone);
        customProgress = new CustomProgress(this);
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // The user id is read once here, defaulting to an empty string, and reused for every
        // submission.
        userid = sharedPreferences.getString("user_id", "");
        btcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is the picker's country code, without a plus sign, followed by the
                // typed text: code "91" and "9000000000" give "919000000000". It is assigned
                // before any check.
                number = countryCodePicker.getSelectedCountryCode() + phone.getText().toString();
                if (SplashActivity.isInternetConnectionAvailable(
                        PhoneActivity.this.getApplicationContext())) {
                    // An empty field does nothing and shows no message.
                    if (!phone.getText().toString().isEmpty()) {
                        phone();
                    }
                } else {
                    noInternetDialog.ShowDialog();
                    Toast.makeText(PhoneActivity.this.getApplicationContext(),"Network Not Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the progress dialog, posts userid and number, and hides the dialog first in both
     * callbacks before handling the result.
     */
    private void phone() {
        customProgress.ShowProgressDialog(PhoneActivity.this);
        NetworkUtils.getApiService().phone(userid, number).enqueue(new Callback<PhoneResponse>() {
            @Override
            public void onResponse(Call<PhoneResponse> call, Response<PhoneResponse> response) {
                customProgress.HideProgressDialog(PhoneActivity.this);
                Log.e("PhoneResponse", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Only status "true" saves user_phone and moves on to MainActivity. A body
                        // with any other status leaves the user on this screen with no message.
                        if (response.body().getStatus().equals("true")) {

                            sharedPreferences.edit().putString("user_phone", number).apply();
                            Intent intent = new Intent(PhoneActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();


                        }


                    } else {
                        Toast.makeText(PhoneActivity.this.getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PhoneActivity.this.getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PhoneResponse> call, Throwable t) {
                customProgress.HideProgressDialog(PhoneActivity.this);
                // The toast shows the failure's cause, which is included as text even when no
                // cause is set.
                Toast.makeText(PhoneActivity.this.getApplicationContext(), "PhoneResponse_NCF " + t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("PhoneResponse_NCF", "" + t.getCause());
            }
        });
    }
}
