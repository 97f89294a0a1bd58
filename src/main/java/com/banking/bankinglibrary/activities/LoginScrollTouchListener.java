/*
 * Watches touches on the login scroll area to detect whether its content needs scrolling. Move and
 * scroll events go through appendScrollView. When the activity's scrollView is shorter than the
 * given view, that method clears touchFlag, drops pending handler work and sets
 * suppressQuickBalance. Otherwise it detaches the scrollView's touch listener. Lifting or
 * cancelling a touch posts a UiRunnable with case 3 after 300 ms and sets touchFlag.
 */
package com.banking.bankinglibrary.activities;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.UiRunnable;

public final class LoginScrollTouchListener implements View.OnTouchListener {
    public final LoginActivity loginActivity;
    public final View scrollView;
    /**
     * Set true on up or cancel and cleared by appendScrollView; the same instance is handed to
     * each posted UiRunnable.
     */
    public final AtomicBoolean touchFlag;
    public final Handler handler;

    public LoginScrollTouchListener(final LoginActivity loginActivity, final View scrollView,
                                    final AtomicBoolean touchFlag, final Handler handler) {
        this.loginActivity = loginActivity;
        this.scrollView = scrollView;
        this.touchFlag = touchFlag;
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        final LoginActivity loginActivity = this.loginActivity;
        final View scrollView = this.scrollView;
        final AtomicBoolean touchFlag = this.touchFlag;
        final Handler handler = this.handler;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                appendScrollView(loginActivity, scrollView, touchFlag, handler);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The 300 ms delay lets a move that follows soon after, while touchFlag is still
                // true, remove this runnable before it runs.
                handler.postDelayed(new UiRunnable(3, loginActivity, touchFlag), 300L);
                touchFlag.set(true);
                break;
            case MotionEvent.ACTION_SCROLL:
                appendScrollView(loginActivity, scrollView, touchFlag, handler);
                return false;
            default:
                return false;
        }

        // Every path returns false, so the touch is never consumed and the view still performs its
        // own scrolling.
        return false;
    }

    private static void appendScrollView(final LoginActivity loginActivity,
                                         final View scrollView, final AtomicBoolean touchFlag,
                                         final Handler handler) {
        // The activity's scrollView is measured against the view given at construction; for
        // example, 800 px against 1200 px counts as scrollable.
        if (loginActivity.scrollView.getHeight() < scrollView.getHeight()) {
            if (touchFlag.get()) {
                touchFlag.set(false);
                // Removes every pending callback and message on this handler, including a
                // UiRunnable from an earlier up or cancel, but only when touchFlag was set.
                handler.removeCallbacksAndMessages(null);
            }

            loginActivity.suppressQuickBalance = true;
        } else {
            // Content that fits clears the activity scrollView's touch listener, so later touches
            // there skip this check entirely.
            loginActivity.scrollView.setOnTouchListener(null);
        }
    }
}
