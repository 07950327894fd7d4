/*
 * Checks MainActivity under Robolectric: the looping home video and background sound, and the
 * three buttons. Each button plays its own cue on its own player field (media1, media2 or media3),
 * silences the background and starts its screen. Delays are stepped on the main looper's clock,
 * and each source reports 1000 ms.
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
import android.net.Uri;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity home;

    @Before
    public void openHome() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
    }

    @Test
    public void homeHidesTheBarAndLoopsItsVideoAndBackgroundSound() {
        assertFalse(home.getSupportActionBar().isShowing());
        Uri video = Uri.parse(shadowOf(home.video_view).getVideoURIString());
        // The video URI ends in a numeric resource id. Its resource name has the form
        // package:raw/home_video, and only the part after the colon is compared.
        assertEquals("raw/home_video", home.getResources().getResourceName(Integer.parseInt(video.getLastPathSegment())).split(":")[1]);
        assertEquals(R.raw.bg_sound_birds, shadowOf(home.mp_background).getSourceResId());
        assertTrue(home.mp_background.isPlaying());
        assertTrue(home.mp_background.isLooping());
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void playSpeaksThenOpensTheFirstQuestionAfterTwoSeconds() {
        home.btn_play.performClick();
        MediaPlayer firstCue = home.media1;
        // A second tap replaces media1 and releases the first cue.
        home.btn_play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstCue).getState());
        assertEquals(R.raw.lets_play, shadowOf(home.media1).getSourceResId());
        // The quiz opens exactly 2000 ms after the tap: nothing has started at 1999 ms, and the
        // intent appears one millisecond later.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent quiz = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz begins at question index 0.
        assertEquals(0, quiz.getIntExtra("count", -1));
        assertFalse(home.mp_background.isPlaying());
        assertTrue(home.isFinishing());
    }

    @Test
    public void learnOpensAtOnceAndSpeaks() {
        home.btn_learn.performClick();
        assertEquals(LearnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.raw.lets_learn, shadowOf(home.media2).getSourceResId());
        assertFalse(home.mp_background.isPlaying());
        assertTrue(home.isFinishing());
        // As on a device, the prepared event starts the cue; it plays on past the screen's end.
        shadowOf(home.media2).invokePreparedListener();
        // Destroying the screen releases the background player but not media2. media2 ends by
        // itself when its 1000 ms run completes and is then released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.mp_background).getState());
        assertTrue(home.media2.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.media2).getState());
    }

    @Test
    public void moreAppsOpensItsScreenInANewTask() {
        home.btn_more_apps.performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), more.getComponent().getClassName());
        // The flags must be exactly this pair, since any further flag would make getFlags differ.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, more.getFlags());
        assertEquals(R.raw.more_apps_sound, shadowOf(home.media3).getSourceResId());
        assertFalse(home.mp_background.isPlaying());
    }
}
