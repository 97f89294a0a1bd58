/*
 * Binds one tip page layout. The root ConstraintLayout also serves as the frameLayout field, and
 * the description, icon and title are required. The two guidelines are looked up without checks,
 * so either may be null in a returned binding. The inflate overloads delegate to bind, and only
 * the required lookups can end in the missing-view exception.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.priverio.capturestandalone.R;

import androidx.viewbinding.ViewBinding;

public final class SbTipsFragmentTipBinding implements ViewBinding {
    public final ConstraintLayout frameLayout;

    public final Guideline horizontalGuide;

    private final ConstraintLayout rootView;

    public final TextView tipDescription;

    public final ImageView tipIcon;

    public final TextView tipTitle;

    public final Guideline verticalGuide;

    private SbTipsFragmentTipBinding(
            ConstraintLayout rootView,
            ConstraintLayout frameLayout,
            Guideline horizontalGuide,
            TextView tipDescription,
            ImageView tipIcon,
            TextView tipTitle,
            Guideline verticalGuide
    ) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.horizontalGuide = horizontalGuide;
        this.tipDescription = tipDescription;
        this.tipIcon = tipIcon;
        this.tipTitle = tipTitle;
        this.verticalGuide = verticalGuide;
    }

    public static SbTipsFragmentTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static SbTipsFragmentTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only supplies layout params; attaching happens below, and parent
        // must then be non-null.
        View view = inflater.inflate(R.layout.sb__tips_fragment_tip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SbTipsFragmentTipBinding bind(View rootView) {
        // frameLayout is the root itself, so it is the same instance getRoot returns; this cast
        // runs before any lookup, so a root that is not a ConstraintLayout fails before any child
        // is checked.
        ConstraintLayout frameLayout = (ConstraintLayout) rootView;
        // The guidelines are optional and may be null
        Guideline horizontalGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.horizontalGuide);
        // id is set only for required views; the guideline lookups pass their IDs directly, so a
        // missing guideline can never become the ID named in the exception.
        int id = R.id.tipDescription;
        TextView tipDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tipDescription != null) {
            id = R.id.tipIcon;
            ImageView tipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tipIcon != null) {
                id = R.id.tipTitle;
                TextView tipTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tipTitle != null) {
                    // Looked up only after all three required views are found, and since the
                    // result is not checked, the binding is returned even when this is null.
                    Guideline verticalGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.verticalGuide);
                    return new SbTipsFragmentTipBinding((ConstraintLayout) rootView, frameLayout, horizontalGuide, tipDescription, tipIcon, tipTitle, verticalGuide);
                }
            }
        }
        // Reached with id naming the first missing required view; for example, if tipDescription
        // exists but tipIcon does not, the message names tipIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
