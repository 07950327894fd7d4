/*
 * Runs one drag-and-drop quiz question: it takes the question index from the "count" extra, fills
 * the static question list, shows four candidate bird images and plays a spoken prompt. A touch on
 * a candidate starts a drag, and a drop on the drop zone compares that candidate's number with the
 * question's expected number. A right answer plays a success sound and, after three seconds, opens
 * ResultActivity with the bird name, the list and the index. A wrong one plays a try-again sound.
 * q_arr, ques_count and mp_play are shared by the setup, the drag handling and the lifecycle
 * methods.
 */
package com.elnedor.learnaboutbirds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import beans.quiz_arr;

import java.util.ArrayList;

public class PlayActivity extends Activity implements View.OnTouchListener , View.OnDragListener{
    LinearLayout linearLayout1,l_d_obj1;
    LinearLayout l_img1, l_img2, l_img3, l_img4, l_obj;
    private static final String LOGCAT = null;
    ImageView img_b_obj2,img_b_obj3,img_b_obj4;
    ImageView img_d_obj1,img_b_obj1;
    Handler handler = new Handler();
    TextView txt_bird_name, txt_1, txt_2;
    ImageView img_home;
    Typeface tf;
    /**
     * Static list of questions indexed by ques_count, which ResultActivity also reads through the
     * class name; add_quiz_arr appends eleven entries each time this screen is created.
     */
    public static ArrayList<quiz_arr> q_arr = new ArrayList<>();
    /**
     * Drawables addressed by 1-based numbers from the question data, so 8 selects index 7, the
     * nightingale; the 25 birds repeat three times, and the numbers in add_quiz_arr reach only the
     * first 25.
     */
    int[] obj_arr = {R.drawable.cockoo, R.drawable.crane, R.drawable.crow, R.drawable.eagle, R.drawable.flamingo, R.drawable.hen, R.drawable.hummingbird, R.drawable.nightingale, R.drawable.ostrich, R.drawable.owl, R.drawable.parrot, R.drawable.pecock, R.drawable.pegion, R.drawable.pelican, R.drawable.penguin, R.drawable.quill, R.drawable.robin, R.drawable.sparrow, R.drawable.swan, R.drawable.tailor_bird, R.drawable.vulture, R.drawable.weaver_bird, R.drawable.woodpecker
            ,R.drawable.bulbul,R.drawable.dove,
            R.drawable.cockoo, R.drawable.crane, R.drawable.crow, R.drawable.eagle, R.drawable.flamingo, R.drawable.hen, R.drawable.hummingbird, R.drawable.nightingale, R.drawable.ostrich, R.drawable.owl, R.drawable.parrot, R.drawable.pecock, R.drawable.pegion, R.drawable.pelican, R.drawable.penguin, R.drawable.quill, R.drawable.robin, R.drawable.sparrow, R.drawable.swan, R.drawable.tailor_bird, R.drawable.vulture, R.drawable.weaver_bird, R.drawable.woodpecker
            ,R.drawable.bulbul,R.drawable.dove,
            R.drawable.cockoo, R.drawable.crane, R.drawable.crow, R.drawable.eagle, R.drawable.flamingo, R.drawable.hen, R.drawable.hummingbird, R.drawable.nightingale, R.drawable.ostrich, R.drawable.owl, R.drawable.parrot, R.drawable.pecock, R.drawable.pegion, R.drawable.pelican, R.drawable.penguin, R.drawable.quill, R.drawable.robin, R.drawable.sparrow, R.drawable.swan, R.drawable.tailor_bird, R.drawable.vulture, R.drawable.weaver_bird, R.drawable.woodpecker
            ,R.drawable.bulbul,R.drawable.dove
    };

    /**
     * Answer drawables in the same order as the questions in add_quiz_arr, so index ques_count
     * gives the finished image; index 1 is crow, matching the second question.
     */
    int[] result_array = {R.drawable.nightingale, R.drawable.crow, R.drawable.cockoo, R.drawable.sparrow, R.drawable.bulbul,R.drawable.dove,R.drawable.eagle,R.drawable.owl,R.drawable.pegion,R.drawable.quill,
                                        R.drawable.robin};
    /**
     * Index of the current question; 0 when the extra is absent, which is the first question.
     */
    int ques_count = 0;

    /**
     * The single current sound player; each new sound replaces it, and the lifecycle methods stop
     * or release whichever one is current.
     */
    MediaPlayer mp_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_play);
        } catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        Intent intent = getIntent();
        ques_count = intent.getIntExtra("count", 0);
        Log.d("ques_count", "ques_count" + ques_count);
        tf = Typeface.createFromAsset(getAssets(), "fonts/Noteworthy.ttc");
        l_d_obj1 = findViewById(R.id.l_d_obj1);
        l_img1 = findViewById(R.id.l_img1);
        l_img2 = findViewById(R.id.l_img2);
        l_img3 = findViewById(R.id.l_img3);
        l_img4 = findViewById(R.id.l_img4);
        l_obj = findViewById(R.id.l_obj);
        linearLayout1 = findViewById(R.id.linearLayout1);
        img_b_obj1 = findViewById(R.id.img_b_obj1);
        img_b_obj2 = findViewById(R.id.img_b_obj2);
        img_b_obj3 = findViewById(R.id.img_b_obj3);
        img_b_obj4 = findViewById(R.id.img_b_obj4);
        img_home = findViewById(R.id.btn_home);
        img_d_obj1 = findViewById(R.id.img_d_obj1);
        txt_bird_name = findViewById(R.id.txt_obj);
        txt_1 = findViewById(R.id.txt1);
        txt_2 = findViewById(R.id.txt2);
        txt_bird_name.setTypeface(tf);
        txt_1.setTypeface(tf);
        txt_2.setTypeface(tf);

        txt_bird_name.setShadowLayer(5, 0, 0, Color.BLACK);
        txt_1.setShadowLayer(5, 0, 0, Color.BLACK);
        txt_2.setShadowLayer(5, 0, 0, Color.BLACK);

        // Only the drop zone listens for drags; the four candidate images listen for the touches
        // that start them.
        findViewById(R.id.l_d_obj1).setOnDragListener(this);

        findViewById(R.id.img_b_obj1).setOnTouchListener(this);
        findViewById(R.id.img_b_obj2).setOnTouchListener(this);
        findViewById(R.id.img_b_obj3).setOnTouchListener(this);
        findViewById(R.id.img_b_obj4).setOnTouchListener(this);

        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayActivity.this,MainActivity.class);
                // These flags start the home screen in a fresh task, so back does not return to
                // the quiz.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Order matters: set_question reads q_arr at ques_count, so the questions must be added
        // first.
        add_quiz_arr();
        set_question();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A press starts the drag at once and passes the touched view as local state, so onDrag
        // can tell which candidate moved; other touch actions return false and are not consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            /* "Shadow" of the object being dragged */
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            /* Method to start the dragging */
            view.startDrag(null, shadowBuilder, view, 0);
            /* 0 is default at present */
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        /* "view" is the container the drag listener is attached to */
        int action = event.getAction();
        // Only the drop case does real work; the started, entered and exited cases just log.
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                /* Will come here when a drag action starts */
                Log.d(LOGCAT, "Drag event started");
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                /* Will come here when a dragged objects enters a container */
                Log.d(LOGCAT, "Drag event entered into "+view.toString());
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                /* Will come here when the dragged object exits a container */
                Log.d(LOGCAT,"Drag event exited from "+view.toString());
                break;
            case DragEvent.ACTION_DROP:
                /* Will come here when a dragged object is dropped on a container */
                Log.d(LOGCAT,"Dropped");
                try {
                    /* Making reference to the objects dropped */
                    View v = (View) event.getLocalState();
                    /* Getting the parent view of the dropped object */
                    ViewGroup owner = (ViewGroup) v.getParent();
                    /* Making reference to the view on which the object is dropped, typecasting as layout */
                    LinearLayout container = (LinearLayout) view;
                    // Both stay 0 unless the target is the drop zone, so a drop on any other
                    // container never gets an expected number from the question.
                    int select_id = 0;
                    int ques_count_obj = 0;
                    if (container.getId() == R.id.l_d_obj1){
                        ques_count_obj = q_arr.get(ques_count).getS_obj1();
                        select_id = 1;
                    }
                    // Stays 1 when the dragged view is none of the four candidates.
                    int resultID = 1;
                    // Determine which image has been dragged out into the the holes
                    if (v.getId() == R.id.img_b_obj1) {
                        resultID = q_arr.get(ques_count).getObj_obj1();
                    } else if (v.getId() == R.id.img_b_obj2) {
                        resultID = q_arr.get(ques_count).getObj_obj2();
                    } else if (v.getId() == R.id.img_b_obj3) {
                        resultID = q_arr.get(ques_count).getObj_obj3();
                    } else if (v.getId() == R.id.img_b_obj4) {
                        resultID = q_arr.get(ques_count).getObj_obj4();
                    }

                    // Each branch below makes a new sound, so the one before it is released.
                    if (mp_play != null) {
                        mp_play.release();
                    }
                    // Check whether the dragged image is the expected answer
                    if (ques_count_obj == resultID) {
                        /* Removing the object from its parent */
                        owner.removeView(v);
                        /* Adding the dragged object to the layout on which dropped */
                        container.addView(v);
                        // Once the zone holds the right image it is hidden, and removing the touch
                        // listener stops that image from starting another drag.
                        container.setVisibility(View.GONE);
                        v.setOnTouchListener(null);

                        if (select_id == 1){
                            // Shows this question's finished image from result_array and plays the
                            // success sound.
                            img_d_obj1.setImageResource(result_array[ques_count]);
                            Log.d("object","objectcount"+q_arr.get(ques_count).getS_obj1());
                            mp_play = MediaPlayer.create(this,R.raw.wow);
                            mp_play.start();
                        }else {
                            Log.d("elseeee...","select_id");
                        }
                        container.setBackgroundColor(Color.TRANSPARENT);
                        // After 3000 ms the result screen opens; onStop clears every pending
                        // handler callback, so leaving before then cancels this.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l_d_obj1.buildDrawingCache();
                                Intent intent = new Intent(PlayActivity.this, ResultActivity.class);
                                intent.putExtra("bird_name", q_arr.get(ques_count).getObj_name());
                                // The list travels as a Serializable extra, and ResultActivity
                                // reads it back with getSerializableExtra.
                                intent.putExtra("mylist", q_arr);
                                Log.d("ques_count","count"+ques_count);
                                intent.putExtra("count",ques_count);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            }
                        }, 3000);

                    } else {
                        // A wrong answer only plays the try-again sound; the image is not moved,
                        // so it can be dragged again.
                        mp_play = MediaPlayer.create(this,R.raw.tryagain);
                        mp_play.start();
                    }
                    /* Making the object visible */
                    v.setVisibility(View.VISIBLE);
                    // Returning true reports the drop as handled.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case DragEvent.ACTION_DRAG_ENDED:
                Log.d(LOGCAT, "Drag ended");
            default:
                break;
        }
        return true;
    }
    /**
     * Appends eleven questions in the same order as result_array. Every number is a 1-based
     * position in obj_arr, and each bird name matches the drawable at the entry's first number: 3
     * is crow, 24 is bulbul. Each entry also carries a prompt sound and a name sound.
     */
    public void add_quiz_arr() {
        quiz_arr q = new quiz_arr(8, 19, 8, 22, 21, "nightingale", R.raw.drag_nightinagle,R.raw.nightingale);
        q_arr.add(q);
        q = new quiz_arr(3, 20, 12, 21, 3, "crow", R.raw.drag_crow,R.raw.crow);
        q_arr.add(q);
        q = new quiz_arr(1, 18, 11, 16, 1, "cuckoo", R.raw.drag_cuckoo,R.raw.cuckoo);
        q_arr.add(q);
        q = new quiz_arr(18, 9, 18, 23, 5, "sparrow", R.raw.drag_sparrow,R.raw.sparrow);
        q_arr.add(q);
        q = new quiz_arr(24, 10, 14, 11, 24, "bulbul", R.raw.drag_bulbul,R.raw.bulbul);
        q_arr.add(q);
        q = new quiz_arr(25, 24, 21, 8, 25, "dove", R.raw.drag_dove,R.raw.dove);
        q_arr.add(q);
        q = new quiz_arr(4, 17, 5, 4, 9, "eagle", R.raw.drag_eagle,R.raw.eagle);
        q_arr.add(q);
        q = new quiz_arr(10, 4, 2, 10, 2, "owl", R.raw.drag_owl,R.raw.owl);
        q_arr.add(q);
        q = new quiz_arr(13, 11, 13, 7, 9, "pigeon", R.raw.drag_pigeon,R.raw.pigeon);
        q_arr.add(q);
        q = new quiz_arr(16, 16, 2, 23, 5, "quail", R.raw.drag_quail,R.raw.quail);
        q_arr.add(q);
        q = new quiz_arr(17, 9, 5, 17, 6, "robin", R.raw.drag_robin,R.raw.robin);
        q_arr.add(q);
    }

    /**
     * Each candidate first leaves its current parent, which may be the drop zone after a right
     * answer, because a view can be added to a layout only after it has left its parent.
     */
    public void set_question() {
        ((ViewGroup) img_b_obj1.getParent()).removeView(img_b_obj1);
        l_img1.addView(img_b_obj1);
        ((ViewGroup) img_b_obj2.getParent()).removeView(img_b_obj2);
        l_img2.addView(img_b_obj2);
        ((ViewGroup) img_b_obj3.getParent()).removeView(img_b_obj3);
        l_img3.addView(img_b_obj3);
        ((ViewGroup) img_b_obj4.getParent()).removeView(img_b_obj4);
        l_img4.addView(img_b_obj4);
        // Touch listeners are set again because a right answer removes the dragged image's
        // listener.
        findViewById(R.id.img_b_obj1).setOnTouchListener(this);
        findViewById(R.id.img_b_obj2).setOnTouchListener(this);
        findViewById(R.id.img_b_obj3).setOnTouchListener(this);
        findViewById(R.id.img_b_obj4).setOnTouchListener(this);

        // Slot numbers are 1-based, hence the minus one; for the crow question, 20 shows
        // obj_arr[19].
        img_b_obj1.setImageResource(obj_arr[q_arr.get(ques_count).getObj_obj1() - 1]);
        img_b_obj2.setImageResource(obj_arr[q_arr.get(ques_count).getObj_obj2() - 1]);
        img_b_obj3.setImageResource(obj_arr[q_arr.get(ques_count).getObj_obj3() - 1]);
        img_b_obj4.setImageResource(obj_arr[q_arr.get(ques_count).getObj_obj4() - 1]);

        txt_bird_name.setText(" " + q_arr.get(ques_count).getObj_name());
        // Plays this question's prompt into mp_play, which onDrag releases before it plays its own
        // sound.
        mp_play = MediaPlayer.create(this,q_arr.get(ques_count).getDrag_obj_name());
        mp_play.start();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the screen closes with the same fade as elsewhere and
        // the current sound stops.
        super.onBackPressed();
        handler.removeCallbacks(null);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mp_play.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
        // The catch absorbs any failure, such as mp_play being null when MediaPlayer.create could
        // not load the sound.
        try {
            mp_play.stop();
        }catch (Exception e){

        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, including the delayed move to
        // the result screen.
        handler.removeCallbacksAndMessages(null);
        try {
            mp_play.stop();
        }catch (Exception e){

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here and before each new sound in onDrag.
        if (mp_play != null) {
            mp_play.release();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            // Back closes the quiz with the fade and stops the current sound; the switch has no
            // other case.
            case KeyEvent.KEYCODE_BACK:
                Log.d("Playactivity","keycodeback");
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                try {
                    mp_play.stop();
                }catch (Exception e){

                }

        }
        // Only back is consumed here; other keys, such as volume, go on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
