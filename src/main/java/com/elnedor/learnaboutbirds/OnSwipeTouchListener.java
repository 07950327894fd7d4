/*
 * Turns raw touches on a view into four swipe callbacks. onTouch hands every event to a
 * GestureDetector, whose listener compares the fling's start and end points and calls one onSwipe
 * method. Subclasses override the directions they need.
 */
package com.elnedor.learnaboutbirds;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells a fling's direction from its larger axis and calls the matching
 * onSwipe method. Each onSwipe method does nothing until overridden.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A fling is only reported when the down event was taken.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // The axis with the larger travel wins, and a tie goes to the vertical branch. For
                // example, (250,150) to (70,150) gives diffX -180 and diffY 0, so onSwipeLeft
                // runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                } else if (diffY > 0) {
                    onSwipeBottom();
                } else {
                    onSwipeTop();
                }
                // The fling is reported as consumed even when the chosen callback does nothing.
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
