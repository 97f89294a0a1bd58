/*
 * Restyles the login screen according to whether the logo image loads. On success the logo is
 * shown on the activity's white background with black deposit insurance text. On failure the logo
 * is removed and the switch user button is repositioned. On phones the scroll view is also pushed
 * down. Theme colours are then used instead of white and black. Both paths read views and colours
 * stored as fields on LoginActivity, so those must be set before either callback fires.
 */
package com.banking.bankinglibrary.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.banking.bankinglibrary.R;

import app.launch.DeviceUtils;

import imageloading.ImageLoadCallback;
import theme.ColorTheme;

public final class LoginLogoCallback implements ImageLoadCallback<Drawable> {
    public final LoginActivity loginActivity;

    public LoginLogoCallback(LoginActivity loginActivity, final String url) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onLoaded(Object drawable) {
        final LoginActivity loginActivity = this.loginActivity;
        final ImageView logoImageView = loginActivity.logoImageView;
        final View loginParentView = loginActivity.loginParentView;
        final TextView depositInsuranceTextView = loginActivity.depositInsuranceTextView;
        final int blackColor = loginActivity.blackColor;

        logoImageView.setVisibility(View.VISIBLE);
        loginParentView.setBackgroundColor(loginActivity.whiteColor);
        depositInsuranceTextView.setTextColor(blackColor);
    }

    @Override
    public final void onLoadFailed() {
        final LoginActivity loginActivity = this.loginActivity;
        // GONE rather than INVISIBLE, so the logo no longer occupies space in the layout.
        loginActivity.logoImageView.setVisibility(View.GONE);
        final ImageButton imageButton = loginActivity.findViewById(R.id.switch_user);

        // Layouts without a switch user button skip all repositioning; only the colour fallback
        // below still runs.
        if (null != imageButton) {
            if (DeviceUtils.isTablet()) {
                final ConstraintSet constraintSet = new ConstraintSet();
                final ConstraintLayout constraintLayout =
                        loginActivity.findViewById(R.id.loginParent);
                // Copies the current constraints of loginParent so only switch_user is edited
                // before applyTo writes the whole set back.
                constraintSet.clone(constraintLayout);

                final int constraintId = R.id.switch_user;

                final ConstraintSet.Constraint constraint = constraintSet.getConstraint(constraintId);
                // When switch_user has no entry in the cloned set, the set is applied unchanged.
                if (null != constraint) {
                    final ConstraintSet.Layout constraintLayoutParams = constraint.layout;
                    // -1 is ConstraintSet.UNSET, detaching the button's start from its previous
                    // targets, and the next line does the same for its end; the bottom margin is
                    // zeroed.
                    constraintLayoutParams.startToStart = -1;
                    constraintLayoutParams.endToStart = -1;
                    constraintLayoutParams.bottomMargin = 0;
                    constraintLayoutParams.goneBottomMargin = Integer.MIN_VALUE;
                }
                constraintSet.applyTo(constraintLayout);
            } else {
                // On phones the button moves only while visible; a hidden or gone button leaves
                // the layout as it is.
                if (imageButton.getVisibility() == View.VISIBLE) {
                    final ConstraintLayout.LayoutParams imageBtnParams =
                            (ConstraintLayout.LayoutParams) imageButton.getLayoutParams();
                    // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the button is pinned to the
                    // parent's top, start and end.
                    imageBtnParams.endToEnd = 0;
                    imageBtnParams.topToTop = 0;
                    imageBtnParams.startToStart = 0;

                    final ScrollView scrollView = loginActivity.findViewById(R.id.scroll);
                    // density converts dp to pixels, and adding 0.5f before the int cast rounds to
                    // nearest. At density 2.625, 16dp gives 42.5, cast to 42, and 100dp gives
                    // 263.0, cast to 263.
                    final float scale = loginActivity.getResources().getDisplayMetrics().density;

                    final int px16 = (int) (16.0f * scale + 0.5f);
                    ((ConstraintLayout.LayoutParams) scrollView.getLayoutParams()).setMargins(
                            px16, (int) (100.0f * scale + 0.5f), px16, 0);
                }
            }
        }

        // Theme colours take the place of the white background and black text from onLoaded, even
        // when no switch user button exists.
        loginActivity.loginParentView.setBackgroundColor(ColorTheme.getBackgroundColor());
        loginActivity.depositInsuranceTextView.setTextColor(ColorTheme.getTextColor());
    }
}
