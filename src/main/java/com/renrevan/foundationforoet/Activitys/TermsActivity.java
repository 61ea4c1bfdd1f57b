/*
 * Fetches the terms text once, when the screen is created, and shows it in a single text view,
 * rendering its HTML markup through Html.fromHtml.
 */
package com.renrevan.foundationforoet.Activitys;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevan.foundationforoet.Models.TermsModel.TermsResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the terms and conditions that api/terms_conditions returns.
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        final TextView termsText = findViewById(R.id.terms_text);
        NetworkUtils.getApiService().terms_conditions().enqueue(new Callback<TermsResponse>() {
            @Override
            public void onResponse(Call<TermsResponse> call, Response<TermsResponse> response) {
                // Only a successful reply whose body has the status "true" replaces the text.
                // Otherwise a short toast appears and the view keeps its layout text.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("true")) {
                    termsText.setText(Html.fromHtml(response.body().getData()));
                } else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TermsResponse> call, Throwable t) {
                // A failure toasts its cause through SplashActivity's helper, which posts to the
                // main looper with the application context.
                SplashActivity.backgroundThreadShortToast(getApplicationContext(), "TermsResponse_NCF " + t.getCause());
            }
        });
    }
}
