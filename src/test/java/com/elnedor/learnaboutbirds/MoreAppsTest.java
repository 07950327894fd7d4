/*
 * Checks MoreApps under Robolectric: the bar is hidden and non-back keys pass through. The button
 * starts a VIEW intent for the store's publisher search, and the home image starts MainActivity.
 */
package com.elnedor.learnaboutbirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Test
    public void buttonOpensTheMakersStoreListAndHomeReturns() {
        MoreApps more = Robolectric.buildActivity(MoreApps.class).setup().get();
        assertFalse(more.getSupportActionBar().isShowing());
        // onKeyDown claims only back, so volume-up is reported as unhandled.
        assertFalse(more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        more.btn_more_apps.performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:elnedor", store.getDataString());
        more.img_home.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
