/*
 * Checks PlayActivity, the drag-and-drop quiz, under Robolectric. Each question is opened through
 * its count extra. drop feeds the target layout the two drag events a real drag would send, with
 * an option view as local state. The looper clock is then stepped to see whether the result screen
 * follows. The ResultActivity checks reuse openQuestion and drop to build their input.
 */
package com.elnedor.learnaboutbirds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    @Before
    public void media() {
        // Each source lasts 1000 ms and prepares at once, so players reach their states without
        // waiting.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static PlayActivity openQuestion(int count) {
        Intent intent = new Intent().putExtra("count", count);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    /** Drags the option onto the target as the host delivers it: the dragged view is the local state. */
    static void drop(PlayActivity quiz, ImageView option) {
        // DRAG_STARTED is sent first, as the host always sends it before a drop to the same view.
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            quiz.l_d_obj1.dispatchDragEvent(DragEvent.obtain(action, 10, 10, 0, 0, 0, option, null, null, null, null, false));
        }
    }

    @Test
    public void rightDropShowsTheBirdAndOpensTheResultThreeSecondsLater() {
        PlayActivity quiz = openQuestion(1);
        // Question 1 is the crow. The label carries a leading space, while the name sent on to the
        // result screen has none.
        assertEquals(" crow", quiz.txt_bird_name.getText().toString());
        assertEquals(R.raw.drag_crow, shadowOf(quiz.mp_play).getSourceResId());
        assertEquals(R.drawable.crow, shadowOf(quiz.img_b_obj4.getDrawable()).getCreatedFromResId());
        // The fourth option holds the crow, so it is the right answer.
        drop(quiz, quiz.img_b_obj4);
        // A right drop moves the option view into the target layout, hides that layout and shows
        // the bird in img_d_obj1.
        assertSame(quiz.l_d_obj1, quiz.img_b_obj4.getParent());
        assertEquals(View.GONE, quiz.l_d_obj1.getVisibility());
        assertEquals(R.drawable.crow, shadowOf(quiz.img_d_obj1.getDrawable()).getCreatedFromResId());
        assertEquals(R.raw.wow, shadowOf(quiz.mp_play).getSourceResId());
        // The result screen opens exactly 3000 ms after the drop.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(quiz).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("crow", result.getStringExtra("bird_name"));
        assertEquals(1, result.getIntExtra("count", -1));
        // The list entry at the question's index names the same bird, so the list order matches
        // count.
        assertEquals("crow", ((ArrayList<beans.quiz_arr>) result.getSerializableExtra("mylist")).get(1).getObj_name());
    }

    @Test
    public void wrongDropSaysTryAgainAndStaysInItsSlot() {
        PlayActivity quiz = openQuestion(1);
        MediaPlayer prompt = quiz.mp_play;
        // The first option is not the crow.
        drop(quiz, quiz.img_b_obj1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(prompt).getState());
        assertSame(quiz.l_img1, quiz.img_b_obj1.getParent());
        assertEquals(View.VISIBLE, quiz.l_d_obj1.getVisibility());
        assertEquals(R.raw.tryagain, shadowOf(quiz.mp_play).getSourceResId());
        // Even after 4 s no result screen opens, so a wrong drop schedules nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void opensTheFirstQuestionByDefaultAndHomeAndBackLeave() {
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        PlayActivity quiz = controller.get();
        // Without a count extra the quiz acts as count 0, the nightingale; the sound resource name
        // is used as spelled.
        assertEquals(" nightingale", quiz.txt_bird_name.getText().toString());
        assertEquals(R.raw.drag_nightinagle, shadowOf(quiz.mp_play).getSourceResId());
        quiz.img_home.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // Destroying the screen releases mp_play.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(quiz.mp_play).getState());
        quiz = openQuestion(0);
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(quiz.isFinishing());
    }
}
