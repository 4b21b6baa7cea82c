/*
 * Checks that WXEntryActivity is exported in the merged manifest and that it finishes during setup
 * when started without any extras.
 */
package com.selvino.underworld;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;

import com.selvino.underworld.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @Test
    public void wechatCallbackEntryIsExportedAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException if the activity is not declared, which also
        // fails the test.
        assertTrue(context.getPackageManager().getActivityInfo(new ComponentName(context, WXEntryActivity.class), 0).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
