/*
 * Shows a banner ad sized to the screen width and a button that opens Activity1. When the button
 * is pressed, a loading overlay is shown. If an interstitial is already loaded, Activity1 opens at
 * once with the ad shown. Otherwise a new load starts and a three-second timer opens Activity1,
 * showing the ad only if it has loaded by then. The timer is a field so that onDestroy can cancel
 * it.
 */
package com.teltavel.grannymod2;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    /**
     * All ad setup, loading and display on this screen goes through this single shared provider
     * instance.
     */
    private final AdsProvider adsProvider = AdsProvider.INSTANCE;

    RelativeLayout mainLayout = null;
    FrameLayout loadingLayout = null;
    CircularProgressBar circularProgressBar = null;
    Timer timer = null;


    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts physical pixels to density-independent width, the unit the adaptive banner size
        // takes. For example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final FrameLayout adContainerView = findViewById(R.id.adViewContainer);

        loadingLayout = findViewById(R.id.loadingLayout);
        mainLayout = findViewById(R.id.mainLayout);
        circularProgressBar = findViewById(R.id.cp);

        circularProgressBar.setProgressBarWidth(20f);
        circularProgressBar.setBackgroundProgressBarWidth(10f);

        Button goToBtn = findViewById(R.id.go);
        goToBtn.setOnClickListener(view -> {
            showNextScreen();
        });

        adsProvider.initInterstitial(this);
        adsProvider.initAdView(this, getAdSize(), adContainerView);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending task so it cannot start Activity1 or touch the views after this screen
        // is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    private void showNextScreen(){
        Intent nextIntent = new Intent(this, Activity1.class);

        loadingLayout.setVisibility(View.VISIBLE);
        // The overlay and the disabled layout are both undone in each branch below, either at once
        // or when the timer fires.
        mainLayout.setEnabled(false);

        if(adsProvider.isInterstitialLoaded()){
            // Activity1 is launched before the interstitial is shown, so leaving the ad lands on
            // Activity1 rather than back here.
            startActivity(nextIntent);
            adsProvider.showInterstitial(this);
            loadingLayout.setVisibility(View.GONE);
            mainLayout.setEnabled(true);
        }else{
            circularProgressBar.setProgress(0f);
            // Fills from 0 to 100 over 3000 ms, the same span as the timer delay, so the bar
            // completes just as the next screen opens.
            circularProgressBar.setProgressWithAnimation(100, 3000L);

            // Give the interstitial a few seconds to load before moving on.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs once, so cancelling here lets the Timer's background thread
                    // end. The view and activity work is posted to the UI thread because this runs
                    // off it.
                    timer.cancel();
                    runOnUiThread(() -> {
                        startActivity(nextIntent);
                        // Checked again because the load started below may not finish within three
                        // seconds, in which case Activity1 opens with no ad.
                        if(adsProvider.isInterstitialLoaded()){
                            adsProvider.showInterstitial(MainActivity.this);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        mainLayout.setEnabled(true);
                    });
                }

            }, 3000);
            // The load starts only after the timer is scheduled, giving it the same three-second
            // window before the check.
            adsProvider.loadInterstitial(this);
        }

    }
}
