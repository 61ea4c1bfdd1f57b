/*
 * Checks the logged-out start: with nothing stored, the splash opens onboarding, and onboarding's
 * get-started button leads to LoginActivity.
 */
package com.renrevan.foundationforoet.Activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renrevan.foundationforoet.Activitys.OnBoardScreen.OnBoardingActivity;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.R;

import org.junit.Test;

public class StartTest extends AppTestSupport {

    @Test
    public void loggedOutLauncherLeadsThroughOnboardingToLogin() {
        SplashActivity splash = launch(SplashActivity.class, null);
        Intent onboarding = nextStarted(splash);
        assertEquals(OnBoardingActivity.class.getName(), onboarding.getComponent().getClassName());

        // Onboarding is launched with the exact intent the splash started, so any extras it
        // carries arrive unchanged.
        OnBoardingActivity onBoardingActivity = launch(OnBoardingActivity.class, onboarding);
        onBoardingActivity.findViewById(R.id.get_started).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(onBoardingActivity).getComponent().getClassName());
    }
}
