/*
 * Shows the answer after a correct drop: the bird's image, then its name spelled one letter a
 * second with a sound for each letter, then the whole name spoken. The Next button appears only
 * after that last sound ends, and it starts PlayActivity with the index one higher. Home goes to
 * MainActivity. Pausing or stopping ends the screen and stops its sounds.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import beans.quiz_arr;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_home, img_bird_image, img_next;
    TextView txt_bird_name_copy, txt_bird_name;
    Typeface tf;
    /**
     * Letters shown so far; set adds one on each tick.
     */
    StringBuilder sb = new StringBuilder("");
    String name;
    Handler handler = new Handler();
    MediaPlayer mp,mp1;
    /**
     * Position of the next letter to spell; it starts at 0 and is never reset, so set runs once
     * per screen.
     */
    int i;
    ArrayList<quiz_arr> list;
    int ques_count;
    /**
     * Holds the same 25 birds as the start of PlayActivity's obj_arr, so the same 1-based numbers
     * select the same birds.
     */
    int[] obj_arr = {R.drawable.cockoo, R.drawable.crane, R.drawable.crow, R.drawable.eagle, R.drawable.flamingo, R.drawable.hen, R.drawable.hummingbird, R.drawable.nightingale, R.drawable.ostrich, R.drawable.owl, R.drawable.parrot, R.drawable.pecock, R.drawable.pegion, R.drawable.pelican, R.drawable.penguin, R.drawable.quill, R.drawable.robin, R.drawable.sparrow, R.drawable.swan, R.drawable.tailor_bird, R.drawable.vulture, R.drawable.weaver_bird, R.drawable.woodpecker
            ,R.drawable.bulbul,R.drawable.dove};

    /**
     * Letter sounds in alphabet order, lined up with sound_string, so a letter's index there picks
     * its sound: 'c' is at 2, giving R.raw.c.
     */
    int[] letter_sound = {R.raw.a,R.raw.b,R.raw.c,R.raw.d,R.raw.e,R.raw.f,R.raw.g,R.raw.h,R.raw.i,R.raw.j,R.raw.k,R.raw.l,
                                R.raw.m,R.raw.n,R.raw.o,R.raw.p,R.raw.q,R.raw.r,R.raw.s,R.raw.t,R.raw.u,R.raw.v,R.raw.w,R.raw.x,R.raw.y,
                                R.raw.z};
    String sound_string = "abcdefghijklmnopqrstuvwxyz";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tf = Typeface.createFromAsset(getAssets(), "fonts/Noteworthy.ttc");
        Intent intent = getIntent();
        name = intent.getStringExtra("bird_name");
        ques_count = intent.getIntExtra("count", 0);

        // The question list from PlayActivity, indexed by the same count.
        list = (ArrayList<quiz_arr>) getIntent().getSerializableExtra("mylist");
        setContentView(R.layout.result);
        getSupportActionBar().hide();
        getreferenceID();
        Log.d("ques_countques_count","ques_count"+ques_count);
        img_home.setOnClickListener(this);
        img_next.setOnClickListener(this);
        txt_bird_name.setTypeface(tf);
        txt_bird_name.setShadowLayer(5, 0, 0, Color.BLACK);
        // Shows the answer bird: for robin, answer 17 selects obj_arr[16].
        img_bird_image.setImageResource(obj_arr[list.get(ques_count).getS_obj1()-1]);
        set();
    }

    @Override
    public void onClick(View v) {

        if (v.equals(img_home)) {
            Intent intent = new Intent(ResultActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
        if (v.equals(img_next)) {
            Intent intent = new Intent(ResultActivity.this, PlayActivity.class);
            // Next reopens the quiz at the following index, in a new task that clears this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("count", ques_count + 1);
            startActivity(intent);
            finish();
        }
    }

    public void getreferenceID() {
        img_home = findViewById(R.id.img_home);
        txt_bird_name = findViewById(R.id.txt_bird_name);
        txt_bird_name_copy = findViewById(R.id.txt_bird_name_copy);
        img_bird_image = findViewById(R.id.img_bird);
        img_next = findViewById(R.id.img_next);

    }

    // Spells the bird name one letter per second, then plays the name sound
    private void set() {
        // The name must be non-empty and use only lowercase a to z; for any other character
        // indexOf returns -1 and the sound lookup fails.
        final char[] words = name.toCharArray();
        handler.post(new Runnable() {
            @Override
            public void run() {
                sb.append(words[i]);
                // Only the display is capitalised: for "crow" after two ticks sb is "cr" and the
                // text reads "Cr".
                String first_letter = sb.toString().substring(0, 1).toUpperCase();
                String remaining_letter = sb.substring(1);
                txt_bird_name.setText(first_letter + remaining_letter);
                int find_index = sound_string.toLowerCase().indexOf(words[i]);
                // The previous letter's player is released before the next letter's sound starts.
                if (mp != null) mp.release();
                mp = MediaPlayer.create(ResultActivity.this, letter_sound[find_index]);
                mp.start();
                i++;
                // Another letter follows after one second; after the last one, a further second
                // passes before the name sound.
                if (i < words.length)
                    handler.postDelayed(this, 1000);
                else
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The name sound comes from PlayActivity's static list at the same
                            // index, not from the list in the extra.
                            mp1 = MediaPlayer.create(ResultActivity.this, PlayActivity.q_arr.get(ques_count).getDrag_obj_name_sound());
                            mp1.start();
                            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp1) {
                                    // Next becomes visible only after the spoken name ends.
                                    img_next.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, 1000);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing all callbacks stops the spelling and the pending name sound.
        handler.removeCallbacksAndMessages(null);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        try {
            mp.stop();
            mp1.stop();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        // Pausing ends this screen, so the spelling never resumes.
        finish();
        try {
            mp.stop();
            mp1.stop();
        }catch (Exception e){

        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        finish();
        // The screen has finished, so its players are released here.
        try {
            mp.stop();
            mp.release();
            mp1.stop();
            mp1.release();
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on each resume, so Next stays out of reach until the name sound finishes.
        img_next.setVisibility(View.GONE);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                Log.d("ResultActivity","keycodeback");
                // Back opens the home screen instead of returning to the quiz.
                startActivity(new Intent(ResultActivity.this,MainActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                try {
                    mp1.stop();
                    mp.stop();
                }catch (Exception e){

                }

        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
