/*
 * Shows birds one at a time, each as an image, a name in a custom font and a spoken name, all
 * taken at the same index i from three parallel arrays. The next and previous buttons and left and
 * right swipes move i with wrap-around and call play_sound, which releases the last MediaPlayer
 * before making the next one. The play button toggles a Timer slideshow whose background ticks are
 * posted through handler, so views change on the main thread. The lifecycle methods stop the timer
 * and the player, and onResume starts the slideshow again when isPressed says it was running.
 */
package com.elnedor.learnaboutbirds;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LearnActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_object, btn_next, btn_prev, btn_home, btn_play;
    RelativeLayout rl_swipe;
    TextView txt_bird_name;
    MediaPlayer mediaPlayer;
    /**
     * The three arrays are read at the same index, so they must keep the same length (28) and the
     * same order; a new bird has to be added to all three at the same place.
     */
    int ar_bird_objects[] = {R.drawable.bulbul, R.drawable.crane, R.drawable.crow, R.drawable.cockoo, R.drawable.dove, R.drawable.duck, R.drawable.eagle, R.drawable.flamingo, R.drawable.hen, R.drawable.hummingbird, R.drawable.kiwi, R.drawable.nightingale, R.drawable.ostrich, R.drawable.owl, R.drawable.parrot, R.drawable.pecock, R.drawable.pelican,
            R.drawable.penguin, R.drawable.pegion, R.drawable.quill, R.drawable.robin, R.drawable.sparrow, R.drawable.stork, R.drawable.swan, R.drawable.tailor_bird, R.drawable.vulture, R.drawable.woodpecker, R.drawable.weaver_bird};
    String ar_bird_name[] = {"Bulbul", "Crane", "Crow", "Cuckoo", "Dove", "Duck", "Eagle", "Flamingo", "Hen", "Hummingbird", "Kiwi", "Nightingale", "Ostrich", "Owl", "Parrot", "Peacock", "Pelican", "Penguin", "Pigeon", "Quail", "Robin", "Sparrow", "Stork", "Swan", "Tailorbird", "Vulture", "Woodpecker", "Weaver bird"};
    int ar_bird_name_sound[] = {R.raw.bulbul, R.raw.crane, R.raw.crow, R.raw.cuckoo, R.raw.dove, R.raw.duck, R.raw.eagle, R.raw.flamingo, R.raw.hen, R.raw.hummingbird, R.raw.kiwi, R.raw.nightingale, R.raw.ostrich, R.raw.owl, R.raw.parrot, R.raw.peacock, R.raw.pelican,
            R.raw.penguin, R.raw.pigeon, R.raw.quail, R.raw.robin, R.raw.sparrow, R.raw.stork, R.raw.swan, R.raw.tailor_bird, R.raw.vulture, R.raw.woodpecker, R.raw.weaverbird};
    Typeface tf;
    Timer timer;
    TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so every Runnable posted to it runs there and
     * may touch views.
     */
    Handler handler = new Handler();
    /**
     * i is the shown bird and the only position state; b_sou stays 0 throughout this code, which
     * lets the first sound and each slideshow advance happen.
     */
    int i = 0, count, b_sou = 0;
    /**
     * True while the slideshow runs; it survives onPause so that onResume can restart the timer.
     */
    boolean isPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        getSupportActionBar().hide();
        // Views must be looked up after setContentView and before the font and listeners below use
        // them.
        getReferenceID();
        tf = Typeface.createFromAsset(getAssets(), "fonts/Noteworthy.ttc");
        txt_bird_name.setTypeface(tf);
        txt_bird_name.setShadowLayer(5, 0, 0, Color.BLACK);
        btn_next.setOnClickListener(this);
        btn_prev.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_play.setOnClickListener(this);

        if (b_sou == 0) {
            // The first bird's sound is made one second after creation and kept in mediaPlayer, so
            // the next move or lifecycle step releases it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer = MediaPlayer.create(LearnActivity.this, ar_bird_name_sound[0]);
                    try {
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mediaplayer) {
                                mediaplayer.start();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }

        rl_swipe.setOnTouchListener(new OnSwipeTouchListener(LearnActivity.this) {
            public void onSwipeTop() {

            }

            public void onSwipeRight() {
                // A right swipe goes back one bird; from the first (i = 0) it wraps to the last, i
                // = 27.
                if (i > 0) {
                    i--;
                    img_object.setImageResource(ar_bird_objects[i]);
                    txt_bird_name.setText(ar_bird_name[i]);
                    play_sound(ar_bird_name_sound[i]);
                } else {
                    i = ar_bird_name.length - 1;
                    img_object.setImageResource(ar_bird_objects[i]);
                    txt_bird_name.setText(ar_bird_name[i]);
                    play_sound(ar_bird_name_sound[i]);
                }
            }

            public void onSwipeLeft() {
                // A left swipe goes forward; at the last bird, where the length equals i + 1 (28 =
                // 27 + 1), it wraps to 0.
                if (ar_bird_name.length != i + 1) {
                    Log.d("learnActivity", "if...");
                    i++;
                    txt_bird_name.setText(ar_bird_name[i]);
                    img_object.setImageResource(ar_bird_objects[i]);
                    play_sound(ar_bird_name_sound[i]);
                } else {
                    Log.d("learnActivity", "else...");
                    i = 0;
                    img_object.setImageResource(ar_bird_objects[i]);
                    txt_bird_name.setText(ar_bird_name[i]);
                    play_sound(ar_bird_name_sound[i]);
                }
            }

            public void onSwipeBottom() {

            }

        });
    }

    @Override
    public void onClick(View v) {
        // A view matches at most one button, since equals on views compares identity. Home stops
        // the slideshow first so no tick fires while this screen is replaced.
        if (v.equals(btn_home)) {
            stoptimertask();
            Intent intent = new Intent(LearnActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // Same steps as a left swipe; the two copies must change together.
        if (v.equals(btn_next)) {
            if (ar_bird_name.length != i + 1) {
                Log.d("learnActivity", "if...");
                i++;
                txt_bird_name.setText(ar_bird_name[i]);
                img_object.setImageResource(ar_bird_objects[i]);
                play_sound(ar_bird_name_sound[i]);
            } else {
                i = 0;
                img_object.setImageResource(ar_bird_objects[i]);
                txt_bird_name.setText(ar_bird_name[i]);
                play_sound(ar_bird_name_sound[i]);
            }
        }
        if (v.equals(btn_prev)) {
            if (i > 0) {
                i--;
                img_object.setImageResource(ar_bird_objects[i]);
                txt_bird_name.setText(ar_bird_name[i]);
                play_sound(ar_bird_name_sound[i]);
            } else {
                i = ar_bird_name.length - 1;
                img_object.setImageResource(ar_bird_objects[i]);
                txt_bird_name.setText(ar_bird_name[i]);
                play_sound(ar_bird_name_sound[i]);
            }
        }
        // isPressed is read before it flips: false means idle, so the pause image is shown and the
        // timer starts.
        if (v.equals(btn_play)) {
            if (isPressed) {
                btn_play.setBackground(getResources().getDrawable(R.drawable.btn_play));
                stoptimertask();
            } else {
                btn_play.setBackground(getResources().getDrawable(R.drawable.btn_pause));
                startTimer();
            }
            isPressed = !isPressed;
        }
    }

    public void startTimer() {
        // A cancelled Timer cannot be scheduled again, so each start makes a new Timer and a new
        // task.
        timer = new Timer();
        initializeTimerTask();
        // The first tick comes 3000 ms after the tap, then one every 2000 ms, until stoptimertask
        // cancels it.
        timer.schedule(timerTask, 3000, 2000);
    }

    public void stoptimertask() {
        // The null check lets this run from any lifecycle step, even when no slideshow was
        // started; setting null marks the timer as gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the view work is handed to the
                // main thread.
                handler.post(new Runnable() {
                    public void run() {
                        // Unlike the buttons, this does not wrap: at i = 27 the condition fails,
                        // so each later tick shows and speaks the last bird again; from 26, one
                        // tick gives 27, and then it stays at 27.
                        if (ar_bird_name.length != (i + 1) && b_sou == 0) {
                            i++;
                        }
                        img_object.setImageResource(ar_bird_objects[i]);
                        txt_bird_name.setText(ar_bird_name[i]);
                        // Same release-then-create steps as play_sound.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = MediaPlayer.create(LearnActivity.this, ar_bird_name_sound[i]);
                        try {
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mediaplayer) {
                                    mediaplayer.start();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The timer is cancelled so no tick posts view work after the screen finishes.
        stoptimertask();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The try absorbs the exception when no sound was ever made and mediaPlayer is still null.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getReferenceID() {
        btn_next = findViewById(R.id.btn_next);
        btn_prev = findViewById(R.id.btn_prev);
        btn_home = findViewById(R.id.btn_home);
        btn_play = findViewById(R.id.btn_play);
        txt_bird_name = findViewById(R.id.txt_bird_name);
        img_object = findViewById(R.id.img_object);
        rl_swipe = findViewById(R.id.rl_swipe);
    }

    /**
     * The current sound is released before the next one is created, so two names never play over
     * each other. Releasing is allowed in any state, also after onStop has released the player.
     */
    public void play_sound(int s) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(LearnActivity.this, s);
        try {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaplayer) {
                    mediaplayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        stoptimertask();
        super.onPause();
        // The player is only stopped here and released in onStop; isPressed is left as it is for
        // onResume.
        try {
            mediaPlayer.stop();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        stoptimertask();
        super.onStop();
        // After release the field still refers to the released player, so later code must release
        // or replace it, not start it.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate, mediaPlayer is still null, and the caught exception
        // is only printed.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onPause stopped a running slideshow, so it goes on again here.
        if (isPressed) {
            startTimer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("LearnActivity", "keycodeback");
            // The timer is not cancelled here; onPause, which follows finish, stops it.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
            }
        }
        // Only back is consumed; any other key, such as volume, goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
