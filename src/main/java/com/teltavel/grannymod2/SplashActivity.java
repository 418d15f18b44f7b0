/*
 * Shows a splash screen whose progress bar fills over a five-second countdown, then hands off to
 * MainActivity. When the countdown ends, if the Application is an AppMetricaClass, it is asked to
 * show an app-open ad, with startMainActivity passed as the callback. Otherwise MainActivity
 * starts directly. Cancelling the countdown in onDestroy keeps a destroyed splash from launching
 * anything.
 */
package com.teltavel.grannymod2;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class SplashActivity extends AppCompatActivity {

    /**
     * In seconds. Multiplied by 1000 for both the animation and the countdown so the two finish
     * together.
     */
    private static final long COUNTER_TIME = 5;
    private long secondsRemaining = 0;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        CircularProgressBar circularProgressBar = findViewById(R.id.cp);

        circularProgressBar.setProgressBarWidth(20f);
        circularProgressBar.setBackgroundProgressBarWidth(10f);

        circularProgressBar.setProgressWithAnimation(100, COUNTER_TIME * 1000);

        createTimer(COUNTER_TIME);
    }

    @Override
    protected void onDestroy() {
        // countDownTimer is always set in onCreate, so it is non-null here.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void startMainActivity(){
        Intent nextIntent = new Intent(this, MainActivity.class);
        startActivity(nextIntent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    private void createTimer(long time){
        // Ticks once per second across the whole countdown.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so a partial second still counts. For example, 4200 ms left gives 4 +
                // 1 = 5.
                secondsRemaining = millisUntilFinished / 1000 + 1;
            }

            @Override
            public void onFinish() {
                secondsRemaining = 0;

                // Check if ad is loaded, then launch the app.
                Application application = getApplication();

                // If the application is not an instance of AppMetricaClass, skip the ad
                // and go straight to the main activity.
                if (!(application instanceof AppMetricaClass)) {
                    Log.e(AdsKt.TAG_APP_OPEN, "Failed to cast application to AppMetricaClass.");

                    // Start main activity.
                    startMainActivity();
                    return;
                }

                // Show the app open ad.
                ((AppMetricaClass) application)
                        .showAdIfAvailable(
                                SplashActivity.this,
                                SplashActivity.this::startMainActivity);
            }
        };
        countDownTimer.start();
    }
}
