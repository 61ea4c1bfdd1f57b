/*
 * Loads the admin contact details once, when the screen is created, and fills the three text views
 * with them. Retrofit's enqueue runs the request asynchronously, so the views are looked up first
 * and held as final locals that the callback writes into when the reply arrives.
 */
package com.renrevan.foundationforoet.Activitys;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevan.foundationforoet.Models.ContactModel.ContactResponse;
import com.renrevan.foundationforoet.Models.ContactModel.Data;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the admin phone, email and address that api/contact returns.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        final TextView phone = findViewById(R.id.contact_phone);
        final TextView email = findViewById(R.id.contact_email);
        final TextView address = findViewById(R.id.contact_address);
        NetworkUtils.getApiService().contact().enqueue(new Callback<ContactResponse>() {
            @Override
            public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                // Only a successful HTTP reply whose body has the status text "true" fills the
                // fields. Any other reply shows the same short toast, and the views keep whatever
                // text the layout gave them.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("true")) {
                    Data data = response.body().getData();
                    phone.setText(data.getAdminPhone());
                    email.setText(data.getAdminEmail());
                    address.setText(data.getAdminAddress());
                } else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactResponse> call, Throwable t) {
                // A network or conversion failure toasts its cause through SplashActivity's
                // helper, which posts the toast to the main looper.
                SplashActivity.backgroundThreadShortToast(getApplicationContext(), "ContactResponse_NCF " + t.getCause());
            }
        });
    }
}
