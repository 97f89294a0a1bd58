package com.banking.bankinglibrary.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;

import imageloading.Callback2;
import theme.ColorTheme;

/**
 * Login logo load callback. Success and failure leave the screen with different colors, and
 * failure may also reposition the switch-user button.
 */
public final class LoginLogoCallback implements Callback2<Drawable> {
    public final LoginActivity loginActivity;

    public LoginLogoCallback(LoginActivity loginActivity, final String url) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onLoaded(Object drawable) {
        final LoginActivity loginActivity = this.loginActivity;
        final ImageView logoImageView = loginActivity.logoImageView;
        final ViewGroup loginParentView = loginActivity.loginParentView;
        final TextView depositInsuranceTextView = loginActivity.depositInsuranceTextView;
        final int blackColor = loginActivity.blackColor;

        logoImageView.setVisibility(View.VISIBLE);
        // A loaded logo gets a fixed white background and black text. The failure path uses the
        // theme colors instead.
        loginParentView.setBackgroundColor(loginActivity.whiteColor);
        depositInsuranceTextView.setTextColor(blackColor);
    }

    @Override
    public final void onLoadFailed() {
        final LoginActivity loginActivity = this.loginActivity;
        loginActivity.logoImageView.setVisibility(View.GONE);
        final ImageButton imageButton = loginActivity.findViewById(R.id.switch_user);

        // Layout changes apply only when the screen has a switch_user button. Colors are reset in
        // either case.
        if (null != imageButton) {
            if (Utils.isTablet()) {
                final androidx.constraintlayout.widget.b_2 constraintSet =
                        new androidx.constraintlayout.widget.b_2();
                final ConstraintLayout constraintLayout =
                        loginActivity.findViewById(R.id.loginParent);
                constraintSet.e(constraintLayout);
                final HashMap<Integer, androidx.constraintlayout.widget.b_2.a_2> constraints =
                        constraintSet.f;

                final int constraintId = R.id.switch_user;

                // On tablets, the switch_user entry is edited only when it is present and non-null
                // in that map.
                if (constraints.containsKey(constraintId)) {
                    androidx.constraintlayout.widget.b_2.a_2 constraint = constraints.get(constraintId);
                    if (null != constraint) {
                        final androidx.constraintlayout.widget.b_2.b_3 constraintLayoutParams = constraint.e;
                        constraintLayoutParams.v = -1;
                        constraintLayoutParams.w = -1;
                        constraintLayoutParams.K = 0;
                        constraintLayoutParams.R_2 = Integer.MIN_VALUE;
                    }
                }
                constraintSet.b(constraintLayout);
            } else {
                // On phones, only a visible button gets new layout params. A hidden one is left
                // unchanged.
                if (imageButton.getVisibility() == View.VISIBLE) {
                    final ConstraintLayout.LayoutParams imageBtnParams =
                            (ConstraintLayout.LayoutParams) imageButton.getLayoutParams();
                    imageBtnParams.v = 0;
                    imageBtnParams.i = 0;
                    imageBtnParams.t = 0;

                    final ScrollView scrollView = loginActivity.findViewById(R.id.scroll);
                    final float scale = loginActivity.getResources().getDisplayMetrics().density;

                    // dp to pixels with rounding to nearest. At density 2.0, 16 dp gives 32 px and
                    // 100 dp gives 200 px for the top margin.
                    final int px16 = (int) (16.0f * scale + 0.5f);
                    ((ConstraintLayout.LayoutParams) scrollView.getLayoutParams()).setMargins(
                            px16, (int) (100.0f * scale + 0.5f), px16, 0);
                }
            }
        }

        loginActivity.loginParentView.setBackgroundColor(ColorTheme.getBackgroundColor());
        loginActivity.depositInsuranceTextView.setTextColor(ColorTheme.getTextColor());
    }
}
