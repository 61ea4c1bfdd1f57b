/*
 * Shows the onboarding layout and waits for its get-started button, which opens LoginActivity.
 */
package com.renrevan.foundationforoet.Activitys.OnBoardScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevan.foundationforoet.Activitys.LoginActivity;
import com.renrevan.foundationforoet.R;

/**
 * The logged-out entry (the launcher and logout open it); it leads to the sign-in screen.
 */
public class OnBoardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        findViewById(R.id.get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OnBoardingActivity.this, LoginActivity.class));
                // Finishing here removes the onboarding screen from the back stack, so going back
                // from the sign-in screen does not return to it.
                finish();
            }
        });
    }
}
