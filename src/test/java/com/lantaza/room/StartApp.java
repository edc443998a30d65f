package com.lantaza.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (README: the start command): the stand-in server runs beside it, the
 * activity that the manifest marks MAIN/LAUNCHER is launched, and what its screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppEnv.startServer();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
            Thread.sleep(500);
            AppEnv.idle();
            System.out.println("== " + activity.getTitle() + " (" + screen.getSimpleName() + ")");
            for (String text : AppEnv.screenTexts(activity)) {
                System.out.println("  " + text);
            }
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                System.out.println("== then opens " + next.getComponent().getShortClassName());
            }
        } finally {
            AppEnv.stopServer();
        }
    }
}
