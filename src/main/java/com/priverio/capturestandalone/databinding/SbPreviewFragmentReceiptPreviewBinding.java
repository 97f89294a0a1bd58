/*
 * Binds the receipt preview screen's layout to typed fields. The inflate overloads turn the layout
 * resource into a view tree and pass it to bind. bind looks up each of the twelve required
 * children by ID and constructs the binding only when all of them are found. The root
 * ConstraintLayout is kept private and exposed through getRoot, while each child is a public final
 * field set once by the constructor. Callers either inflate fresh views or bind a tree that is
 * already inflated, and in both cases a missing child stops construction with an exception naming
 * that child's resource.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.priverio.capturestandalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class SbPreviewFragmentReceiptPreviewBinding implements ViewBinding {
    public final MaterialButton addPageButton;

    public final ConstraintLayout bottomBar;

    public final MaterialButton continueButton;

    public final MaterialButton cropButton;

    public final MaterialButton discardButton;

    public final AppCompatImageButton nextTabButton;

    public final ViewPager2 previewPager;

    public final AppCompatImageButton previousTabButton;

    public final MaterialButton retakeButton;

    /**
     * Returned by getRoot; it comes from the view passed to bind cast to ConstraintLayout, so that
     * view must be one.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout tabBar;

    public final Guideline tabBarGuideline;

    public final TabLayout tabs;

    /**
     * Private, so instances come only from bind after every lookup has succeeded, which is why no
     * public field of a constructed binding is null.
     */
    private SbPreviewFragmentReceiptPreviewBinding(
            ConstraintLayout rootView,
            MaterialButton addPageButton,
            ConstraintLayout bottomBar,
            MaterialButton continueButton,
            MaterialButton cropButton,
            MaterialButton discardButton,
            AppCompatImageButton nextTabButton,
            ViewPager2 previewPager,
            AppCompatImageButton previousTabButton,
            MaterialButton retakeButton,
            ConstraintLayout tabBar,
            Guideline tabBarGuideline,
            TabLayout tabs
    ) {
        this.rootView = rootView;
        this.addPageButton = addPageButton;
        this.bottomBar = bottomBar;
        this.continueButton = continueButton;
        this.cropButton = cropButton;
        this.discardButton = discardButton;
        this.nextTabButton = nextTabButton;
        this.previewPager = previewPager;
        this.previousTabButton = previousTabButton;
        this.retakeButton = retakeButton;
        this.tabBar = tabBar;
        this.tabBarGuideline = tabBarGuideline;
        this.tabs = tabs;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no layout params from a container and
     * is attached to nothing.
     */
    public static SbPreviewFragmentReceiptPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static SbPreviewFragmentReceiptPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params and the call returns the
        // layout's own root rather than the parent, which is the view bind expects.
        View view = inflater.inflate(R.layout.sb__preview_fragment_receipt_preview, parent, false);
        if (attachToParent) {
            // Attaching is done here by hand, so parent must be non-null whenever attachToParent
            // is true or addView is called on null.
            parent.addView(view);
        }
        return bind(view);
    }

    public static SbPreviewFragmentReceiptPreviewBinding bind(View rootView) {
        // id is reassigned before each lookup so that on failure it still holds the ID of the
        // first view not found; for example, if addPageButton and bottomBar exist but
        // continueButton is absent, id is R.id.continueButton when control reaches the throw and
        // the remaining lookups never run.
        int id = R.id.addPageButton;
        MaterialButton addPageButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (addPageButton != null) {
            id = R.id.bottomBar;
            ConstraintLayout bottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBar != null) {
                id = R.id.continueButton;
                MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (continueButton != null) {
                    id = R.id.cropButton;
                    MaterialButton cropButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (cropButton != null) {
                        id = R.id.discardButton;
                        MaterialButton discardButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (discardButton != null) {
                            id = R.id.nextTabButton;
                            AppCompatImageButton nextTabButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (nextTabButton != null) {
                                id = R.id.previewPager;
                                ViewPager2 previewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                if (previewPager != null) {
                                    id = R.id.previousTabButton;
                                    AppCompatImageButton previousTabButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                                    if (previousTabButton != null) {
                                        id = R.id.retakeButton;
                                        MaterialButton retakeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                        if (retakeButton != null) {
                                            id = R.id.tabBar;
                                            ConstraintLayout tabBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (tabBar != null) {
                                                id = R.id.tabBarGuideline;
                                                Guideline tabBarGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                if (tabBarGuideline != null) {
                                                    id = R.id.tabs;
                                                    TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (tabs != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null; the root itself is cast, so a root that
                                                        // is not a ConstraintLayout fails here with
                                                        // ClassCastException.
                                                        return new SbPreviewFragmentReceiptPreviewBinding((ConstraintLayout) rootView, addPageButton, bottomBar, continueButton, cropButton, discardButton, nextTabButton, previewPager, previousTabButton, retakeButton, tabBar, tabBarGuideline, tabs);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its full package, type and entry name for the
        // message, and throws Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root instance on every call, the view the binding was created from.
        return this.rootView;
    }
}
