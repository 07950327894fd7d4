/*
 * Drives LearnActivity under Robolectric, reading its package-visible views, player and timer to
 * check which bird is shown and spoken. Each test starts from a freshly set-up screen. Taps go
 * through performClick and swipes through touch events built on rl_swipe. Delayed work is released
 * by advancing the main looper's clock, except in the slideshow, which runs on wall-clock time and
 * is polled. Birds run from Bulbul through Crane to Weaver bird, with the two ends joined.
 */
package com.elnedor.learnaboutbirds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {
    ActivityController<LearnActivity> controller;
    LearnActivity learn;

    @Before
    public void openLearn() {
        // Every media source reports a length of 1000 ms and no preparation delay, so players
        // prepare and finish on the shadow clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(LearnActivity.class).setup();
        learn = controller.get();
    }

    /**
     * Checks the label, the resource the image was built from and the resource the current player
     * was given, so all three must move together.
     */
    private void assertShows(String name, int image, int sound) {
        assertEquals(name, learn.txt_bird_name.getText().toString());
        assertEquals(image, shadowOf(learn.img_object.getDrawable()).getCreatedFromResId());
        assertEquals(sound, shadowOf(learn.mediaPlayer).getSourceResId());
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t, and the stroke covers its full length within 100 ms,
        // so the gesture detector can report it as a fling.
        learn.rl_swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        learn.rl_swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        learn.rl_swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void opensOnBulbulAndSpeaksItAfterOneSecond() {
        // No player exists until a second of looper time has passed, so the first bird is spoken
        // late and not in onCreate.
        assertNull(learn.mediaPlayer);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShows("Bulbul", R.drawable.bulbul, R.raw.bulbul);
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // Going back from the first bird wraps to the last one.
        learn.btn_prev.performClick();
        assertShows("Weaver bird", R.drawable.weaver_bird, R.raw.weaverbird);
        MediaPlayer spoken = learn.mediaPlayer;
        learn.btn_next.performClick();
        assertShows("Bulbul", R.drawable.bulbul, R.raw.bulbul);
        // The replaced player has been released, not only stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(spoken).getState());
        learn.btn_next.performClick();
        assertShows("Crane", R.drawable.crane, R.raw.crane);
    }

    @Test
    public void stepsOnAfterLeavingAndComingBack() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A released player throws on pause and the like, as on a device.
        shadowOf(learn.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Runs the full leave-and-return cycle. A later step still lands on Crane, so the position
        // survives the cycle and nothing fails on the released player.
        controller.pause().stop().restart().start().resume();
        learn.btn_next.performClick();
        assertShows("Crane", R.drawable.crane, R.raw.crane);
    }

    @Test
    public void leftSwipeStepsForwardRightSwipeBackUpwardNothing() {
        // A leftward stroke (x from 250 to 70) steps forward. The two rightward strokes step back
        // to Bulbul and then wrap to Weaver bird.
        swipe(250, 150, 70, 150);
        assertShows("Crane", R.drawable.crane, R.raw.crane);
        swipe(70, 150, 250, 150);
        swipe(70, 150, 250, 150);
        assertShows("Weaver bird", R.drawable.weaver_bird, R.raw.weaverbird);
        MediaPlayer spoken = learn.mediaPlayer;
        // An upward stroke changes neither the bird nor the player object.
        swipe(160, 300, 160, 100);
        assertShows("Weaver bird", R.drawable.weaver_bird, R.raw.weaverbird);
        assertEquals(spoken, learn.mediaPlayer);
    }

    // Measured from the play tap, so a late look at one step doesn't shorten the wait for the next.
    private void waitForNewSound(long start, long atLeastMillis) throws InterruptedException {
        MediaPlayer before = learn.mediaPlayer;
        // Polls every 20 ms and idles the looper so that work posted from the timer runs; a new
        // player object marks a step. It fails if no step comes within 3 s after the expected
        // time, and it allows a step up to 50 ms early.
        while (learn.mediaPlayer == before) {
            assertTrue("no step in time", System.currentTimeMillis() - start < atLeastMillis + 3000);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("stepped too early", System.currentTimeMillis() - start >= atLeastMillis - 50);
        // A step releases the previous player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
    }

    @Test
    public void slideshowStepsAfterThreeSecondsThenEveryTwoAndStopsAtTheLastBird() throws Exception {
        // Two steps back from Bulbul leave the bird just before Weaver bird, one step from the
        // end.
        learn.btn_prev.performClick();
        learn.btn_prev.performClick();
        long start = System.currentTimeMillis();
        learn.btn_play.performClick();
        assertEquals(R.drawable.btn_pause, shadowOf(learn.btn_play.getBackground()).getCreatedFromResId());
        // The first step comes 3000 ms after the tap and the next 2000 ms later, at 5000. At the
        // last bird that second step speaks Weaver bird again instead of wrapping.
        waitForNewSound(start, 3000);
        assertShows("Weaver bird", R.drawable.weaver_bird, R.raw.weaverbird);
        waitForNewSound(start, 5000);
        assertShows("Weaver bird", R.drawable.weaver_bird, R.raw.weaverbird);
        // A second tap stops the show, restores the play image and clears the timer.
        learn.btn_play.performClick();
        assertEquals(R.drawable.btn_play, shadowOf(learn.btn_play.getBackground()).getCreatedFromResId());
        assertNull(learn.timer);
    }

    @Test
    public void homeOpensHomeAndBackKeyClosesTheScreen() {
        // Volume keys are not consumed, so the system still handles them.
        assertFalse(learn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        learn.btn_home.performClick();
        Intent home = shadowOf(learn).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        learn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(learn.isFinishing());
    }
}
