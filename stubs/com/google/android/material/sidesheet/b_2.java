package com.google.android.material.sidesheet;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for SideSheetBehavior's StateSettlingTracker (a private inner class of material's that no source can
 * name): a: the state the sheet settles to; b: its settling step is posted; this$0: the sheet's settling state.
 */
public final class b_2 {
    public int a;
    public boolean b;
    public final Sheet this$0;
    /** The step run on each animation frame while the sheet settles. */
    public Runnable step;

    public b_2(Sheet sheet) {
        this$0 = sheet;
    }

    /** Settles on toward the state: the step is posted once per frame. */
    public void a(int targetState) {
        View view = this$0.view;
        if (view == null) {
            return;
        }
        a = targetState;
        if (!b && step != null) {
            ViewCompat.postOnAnimation(view, step);
            b = true;
        }
    }

    /** Stand-in for the SideSheetBehavior members the tracker reads: i: its drag helper; h: its state; s: sets it. */
    public static final class Sheet {
        public View view;
        public ViewDragHelper i;
        public int h;

        public void s(int state) {
            h = state;
        }
    }
}
