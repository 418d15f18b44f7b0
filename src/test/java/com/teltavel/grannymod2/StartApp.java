package com.teltavel.grannymod2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's launcher
 * activity, then each activity that the app starts, while the main looper runs for ten seconds.
 * Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager()
                .getLaunchIntentForPackage(application.getPackageName());
        for (int second = 0; second < 10; second++) {
            // Starts every activity queued so far, including those an activity starts during its
            // own setup.
            for (; intent != null; intent = shadowOf(application).getNextStartedActivity()) {
                System.out.println("Started " + intent.getComponent().getShortClassName());
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent)
                        .setup();
            }
            // One second of looper time per round; ten rounds make the ten seconds.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Picks up an activity that a delayed task started during that second.
            intent = shadowOf(application).getNextStartedActivity();
        }
    }
}
