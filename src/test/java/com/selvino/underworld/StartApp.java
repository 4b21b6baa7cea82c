/*
 * Resolves the launcher activity from the package manager's launch intent rather than naming it,
 * so the test follows whatever the manifest marks as launcher. Backend.restart() runs before any
 * activity is built. Fake time is then advanced until the startup screen starts its successor.
 * That intent is replayed into MainActivity, whose five tabs are clicked in turn.
 */
package com.selvino.underworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvino.underworld.view.main.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the backend stand-in, then the app as a user would: the launcher activity (the startup ad)
 * and the activity it opens (MainActivity), saving a PNG of each main tab and printing its texts.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.restart();
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity declares the launcher category,
        // and the next line would then fail with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity ad = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Backend.settle();
        show(ad, "0-startup-ad");
        // Robolectric's main looper runs on a paused clock, so delayed tasks such as the ad's
        // countdown run only when time is advanced explicitly; 5 seconds of fake time pass here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(ad).getNextStartedActivity();
        System.out.println("startup ad opened " + next.getComponent().getClassName());
        // Building MainActivity from the captured intent keeps any extras the startup screen put
        // on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Tab ids and screenshot names are paired by index, so both arrays must keep the same
        // length and order.
        int[] tabs = {R.id.rb_home, R.id.rb_classify, R.id.rb_underworld, R.id.rb_union, R.id.rb_mine};
        String[] names = {"1-home", "2-classify", "3-underworld", "4-union", "5-mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Backend.settle();
            show(main, names[i]);
        }
    }

    /**
     * Prints the screen name, the activity's class and what Backend.screenshot returns, then the
     * decor view's texts.
     */
    private static void show(Activity activity, String name) throws Exception {
        System.out.println("=== " + name + ": " + activity.getClass().getSimpleName() + " -> " + Backend.screenshot(activity, name));
        System.out.println(Backend.texts(activity.getWindow().getDecorView()));
    }
}
