/*
 * Checks ResultActivity with the exact intent that a right answer to question 1 produces, so both
 * screens are tested through their real hand-off. The crow's name is spelled one letter per second
 * on mp and then spoken whole on mp1, after which the next arrow appears. The checks also cover
 * where next, home and back lead.
 */
package com.elnedor.learnaboutbirds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    ResultActivity result;

    /** Answers the crow question (1) right and opens the result screen with what the quiz sends. */
    @Before
    public void answerCrow() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayActivity quiz = PlayActivityTest.openQuestion(1);
        PlayActivityTest.drop(quiz, quiz.img_b_obj4);
        // The result intent is sent 3000 ms after the drop.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent sent = shadowOf(quiz).getNextStartedActivity();
        result = Robolectric.buildActivity(ResultActivity.class, sent).setup().get();
    }

    private void assertSpelled(String text, int letterSound) {
        assertEquals(text, result.txt_bird_name.getText().toString());
        assertEquals(letterSound, shadowOf(result.mp).getSourceResId());
    }

    @Test
    public void spellsTheNameLetterByLetterThenSaysItBeforeShowingNext() {
        // idle runs only the work that is due now, yet the first letter already shows without the
        // clock moving.
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.crow, shadowOf(result.img_bird_image.getDrawable()).getCreatedFromResId());
        // The first letter is upper case.
        assertSpelled("C", R.raw.c);
        MediaPlayer c = result.mp;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSpelled("Cr", R.raw.r);
        // Each new letter releases the player of the letter before it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(c).getState());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSpelled("Cro", R.raw.o);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSpelled("Crow", R.raw.w);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At 4 s the whole word plays on a second player, and the next arrow stays hidden one
        // second more, appearing at 5 s.
        assertEquals(R.raw.crow, shadowOf(result.mp1).getSourceResId());
        assertEquals(View.GONE, result.img_next.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, result.img_next.getVisibility());
    }

    @Test
    public void nextOpensTheFollowingQuestionHomeAndBackGoHome() {
        result.img_next.performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        // The next question is one past the count the result screen was opened with.
        assertEquals(2, next.getIntExtra("count", -1));
        result.img_home.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Back leads home, like the home image, rather than back to the quiz.
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
