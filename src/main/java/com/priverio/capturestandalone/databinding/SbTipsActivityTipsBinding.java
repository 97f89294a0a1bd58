/*
 * Binds the tips screen layout. bind finds the close button, continue button, page indicator tabs
 * and view pager in that order, and constructs the binding only when all four exist. The inflate
 * overloads inflate the layout resource and then delegate to bind. getRoot returns the
 * ConstraintLayout the binding was built from.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.priverio.capturestandalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class SbTipsActivityTipsBinding implements ViewBinding {
    public final AppCompatImageButton closeButton;

    public final MaterialButton continueButton;

    private final ConstraintLayout rootView;

    public final TabLayout tipsIndicator;

    public final ViewPager2 tipsViewPager;

    private SbTipsActivityTipsBinding(
            ConstraintLayout rootView,
            AppCompatImageButton closeButton,
            MaterialButton continueButton,
            TabLayout tipsIndicator,
            ViewPager2 tipsViewPager
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.tipsIndicator = tipsIndicator;
        this.tipsViewPager = tipsViewPager;
    }

    public static SbTipsActivityTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static SbTipsActivityTipsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params; when
        // attachToParent is true, parent must be non-null for the manual addView.
        View view = inflater.inflate(R.layout.sb__tips_activity_tips, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SbTipsActivityTipsBinding bind(View rootView) {
        // id always holds the last ID looked up; if tipsIndicator is absent, for example, id is
        // R.id.tipsIndicator at the throw and tipsViewPager is never looked up.
        int id = R.id.closeButton;
        AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.continueButton;
            MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (continueButton != null) {
                id = R.id.tipsIndicator;
                TabLayout tipsIndicator = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tipsIndicator != null) {
                    id = R.id.tipsViewPager;
                    ViewPager2 tipsViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                    if (tipsViewPager != null) {
                        // The root is cast to ConstraintLayout, so binding a view of another type
                        // fails here with ClassCastException.
                        return new SbTipsActivityTipsBinding((ConstraintLayout) rootView, closeButton, continueButton, tipsIndicator, tipsViewPager);
                    }
                }
            }
        }
        // Converts the failing ID to its full resource name for the message; an ID unknown to
        // these resources raises Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
