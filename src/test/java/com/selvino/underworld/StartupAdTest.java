/*
 * Covers the three ways AdvertedActivity can end with the backend in three states: stopped,
 * running on its sample data, and running on a copy of that data whose startupAd is an empty
 * object. Which activity was opened is read through the next helper. Every started intent is
 * consumed one call at a time, so assertions depend on call order.
 */
package com.selvino.underworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvino.underworld.view.classify.activity.GoodDetailActivity;
import com.selvino.underworld.view.main.activity.AdvertedActivity;
import com.selvino.underworld.view.main.activity.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupAdTest {

    /**
     * Each call removes one recorded intent, so a second call reports the next one, and null means
     * none are left.
     */
    private static String next(ShadowActivity activity) {
        Intent intent = activity.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void unreachableServerCountsDownThenOpensMain() throws Exception {
        Backend.stop();
        AdvertedActivity activity = Robolectric.buildActivity(AdvertedActivity.class).setup().get();
        // At 1.5 seconds the countdown is still running: the label reads "跳过" plus one digit and
        // "s", and nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView time = activity.findViewById(R.id.tv_time);
        assertTrue(time.getText().toString().matches("跳过\\ds"));
        assertNull(next(shadowOf(activity)));
        // With 6.5 seconds gone in total the countdown has ended, so MainActivity was started and
        // the ad screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), next(shadowOf(activity)));
        assertTrue(activity.isFinishing());

        // A second ad screen is left by Back and then destroyed. Six more seconds, past the
        // countdown, must start nothing; a timer still pending would launch MainActivity from a
        // dead activity.
        ActivityController<AdvertedActivity> left = Robolectric.buildActivity(AdvertedActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(next(shadowOf(left.get())));
    }

    @Test
    public void tapOnAdOpensItsProductAndSkipGoesOn() throws Exception {
        Backend.restart();
        AdvertedActivity activity = Robolectric.buildActivity(AdvertedActivity.class).setup().get();
        ImageView pic = activity.findViewById(R.id.iv_pic);
        // The tap only opens a product once the ad's picture has loaded.
        assertTrue(Backend.waitFor(() -> pic.getDrawable() != null));
        // One tap records two intents: the product detail carrying id "1004", then MainActivity.
        // They are read in that order.
        pic.performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent target = shadow.getNextStartedActivity(); // the newest first
        assertEquals(GoodDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("1004", target.getStringExtra("id"));
        assertEquals(MainActivity.class.getName(), next(shadow));
        assertTrue(activity.isFinishing());
        // Pending main-looper work from the finish is drained so it cannot leak into the next
        // activity's checks.
        shadowOf(Looper.getMainLooper()).idle();

        AdvertedActivity skipped = Robolectric.buildActivity(AdvertedActivity.class).setup().get();
        Backend.settle();
        skipped.findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(shadowOf(skipped)));
        // Skipping starts exactly one activity; a second launch would show up here.
        assertNull(next(shadowOf(skipped)));
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void noAdGoesStraightOn() throws Exception {
        // Copies the sample data with startupAd replaced by {}, so the startup ad route answers
        // all-empty fields. mkdirs makes the folder on a clean build.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Backend.SAMPLE.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("startupAd", new JsonObject());
        File noAd = new File("target/no-ad/data.json");
        noAd.getParentFile().mkdirs();
        Files.write(noAd.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        Backend.restart(noAd);
        AdvertedActivity activity = Robolectric.buildActivity(AdvertedActivity.class).setup().get();
        // With no ad, the screen finishes on its own without any tap or countdown wait.
        assertTrue(Backend.waitFor(activity::isFinishing));
        assertEquals(MainActivity.class.getName(), next(shadowOf(activity)));
    }
}
