/*
 * Runs the home screen: a looping video from a raw resource, a looping background sound in
 * mp_background, and three buttons that each speak a short cue, open another screen and finish
 * this one. The cue players share release_cue, which frees each one when it ends, so a cue can
 * finish after the screen closes. The lifecycle methods stop the background sound on pause, stop
 * and back, and set a prepared listener that starts it; prepareAsync in onResume prepares the
 * stopped player again so that listener fires.
 */
package com.elnedor.learnaboutbirds;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    VideoView video_view;
    Button btn_play, btn_learn, btn_more_apps;
    MediaPlayer media1, media2, media3, mp_background;
    /**
     * Holds the 2 s delayed launch of the play screen; onStop removes it, so leaving within those
     * 2 s drops the launch.
     */
    Handler handler = new Handler();
    // A spoken cue may play on after this screen is gone, so its player frees itself once done.
    MediaPlayer.OnCompletionListener release_cue = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide() ;
        video_view = findViewById(R.id.video_view);
        btn_play = findViewById(R.id.btn_play);
        btn_learn = findViewById(R.id.btn_learn);
        btn_more_apps = findViewById(R.id.btn_more_apps);

        Uri uri_video = Uri.parse("android.resource://" + MainActivity.this.getPackageName() + "/" + R.raw.home_video);
        Log.d("video", "MainActivity" + uri_video);
        video_view.setVideoURI(uri_video);
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                try {
                    video_view.start();
                    // Looping is set on the prepared player, so the video restarts by itself.
                    mp.setLooping(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("video", "setOnErrorListener ");
                // Returning true marks the error as handled, so VideoView shows the user no error
                // dialog.
                return true;
            }
        });
        btn_play.setOnClickListener(this);
        btn_learn.setOnClickListener(this);
        btn_more_apps.setOnClickListener(this);

        // create returns an already prepared player, so start can be called right away; looping is
        // set first so the sound plays on.
        mp_background = MediaPlayer.create(MainActivity.this, R.raw.bg_sound_birds);
        mp_background.setLooping(true);
        try {
            mp_background.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.equals(btn_play)) {
            // A second tap in the 2 s wait makes a new cue, so the one before it is released.
            if (media1 != null) {
                media1.release();
            }
            // The cue plays while the 2 s delay runs, then the play screen opens with count 0.
            media1 = MediaPlayer.create(MainActivity.this, R.raw.lets_play);
            media1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    media1.start();
                }
            });
            media1.setOnCompletionListener(release_cue);
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                    intent.putExtra("count", 0);
                    // CLEAR_TOP closes any screens above an existing PlayActivity in its task
                    // instead of stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mp_background.stop();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }, 2000);
        }
        if (v.equals(btn_learn)) {
            // The learn screen opens at once and its cue is made afterwards; release_cue frees
            // that player when it ends, even though this screen is finishing.
            Intent intent = new Intent(MainActivity.this, LearnActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            media2 = MediaPlayer.create(MainActivity.this, R.raw.lets_learn);
            media2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    media2.start();
                }
            });
            media2.setOnCompletionListener(release_cue);
            mp_background.stop();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
        if (v.equals(btn_more_apps)) {
            Intent intent = new Intent(MainActivity.this, MoreApps.class);
            // CLEAR_TASK with NEW_TASK empties the task before MoreApps starts, so back from there
            // does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            media3 = MediaPlayer.create(this, R.raw.more_apps_sound);
            media3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    media3.start();
                }
            });
            media3.setOnCompletionListener(release_cue);
            mp_background.stop();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart and onResume; only the listener is set here, and the
        // prepareAsync in onResume makes it fire.
        if (!mp_background.isPlaying()) {
            mp_background.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp_background.start();
                }
            });
        } else {
            mp_background.stop();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        try {
            if (mp_background.isPlaying()) {
                mp_background.stop();
            } else {
                mp_background.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mp_background.start();
                    }
                });
            }
            media1.stop();
            media2.stop();
            media3.stop();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        // One try covers all the stops, so an exception from a null cue player is absorbed; the
        // background is stopped, not released, so it can be prepared again.
        super.onPause();
        try {
            if (mp_background.isPlaying()) {
                mp_background.stop();
            }
            media1.stop();
            media2.stop();
            media3.stop();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen in any way ends it, so it is not kept in the back stack.
        finish();
        handler.removeCallbacksAndMessages(null);
        try {
            if (mp_background.isPlaying()) {
                mp_background.stop();
            }
            media1.stop();
            media2.stop();
            media3.stop();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mp_background.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp_background.start();
                }
            });
            // onPause stopped the sound, and a stopped player is prepared again before it starts.
            if (!mp_background.isPlaying()) {
                mp_background.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Sets the listener before onResume calls prepareAsync, so the restart finds it in
            // place.
            mp_background.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp_background.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mp_background.isPlaying()) {
                mp_background.stop();
            }
            // The background player is released only here; after this it must not be used.
            mp_background.release();
            media1.stop();
            media2.stop();
            media3.stop();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here; any other key, such as volume, goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish leads to onPause and onStop, which stop the same players again; stopping here
            // silences them right away.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            try {
                if (mp_background.isPlaying()) {
                    mp_background.stop();
                }
                media1.stop();
                media2.stop();
                media3.stop();
            } catch (Exception e) {

            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
