package com.banking.bankinglibrary.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.VertifyHardErrors;

/**
 * The processed picture of the check: accepted, or the user's message of the processor's first error. Retake
 * closes the review; Use this picture returns it (RESULT_OK with the check side and the processor's errors) to the
 * deposit form, whose Continue refuses a picture with errors.
 */
public class ReviewSnapActivity extends IFSActivityController {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.rdc_review_snap_activity, false, null);
        titleBar.setTitle(R.string.rdc_title);
        byte[] image = CameraFragment.capturedImageData;
        ((ImageView) findViewById(R.id.rdc_review_image)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        String[] errors = getIntent().getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR");
        TextView message = findViewById(R.id.rdc_review_message);
        if (errors == null || errors.length == 0) {
            message.setText(R.string.rdc_image_accepted);
        } else {
            VertifyHardErrors.loadUserMessages(this);
            message.setText(VertifyHardErrors.valueOf(errors[0]).mStrUserErrorMessage);
        }
        findViewById(R.id.rdc_retake).setOnClickListener(v -> finish());
        findViewById(R.id.rdc_use_image).setOnClickListener(v -> {
            setResult(RESULT_OK, getIntent());
            finish();
        });
    }
}
