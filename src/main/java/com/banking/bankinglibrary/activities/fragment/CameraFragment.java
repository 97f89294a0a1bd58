/*
 * Runs the check-capture camera. onViewCreated binds the camera view and mode switch, sets the
 * switch from the saved preference, and saves every change back. It posts a CameraModeRunnable to
 * the camera view both at start and after each change. The capture button stores the picture in
 * the static capturedImageData, which later screens read. The deposit activity moves on to the
 * image-processing fragment only when a picture came back.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.controller.BaseFragment;

import app.launch.AppPreferences;
import standin.checkcapture.CheckCameraView;

/**
 * The check-capture camera for one side of the check: its mode switch (checked: auto) and the capture button,
 * which keeps the picture and has it processed.
 */
public class CameraFragment extends BaseFragment {
    /** The last picture taken, which the processing screen and service read. */
    public static byte[] capturedImageData;

    public CheckCameraView cameraView;
    public SwitchCompat cameraModeSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getThemedInflater(inflater).inflate(R.layout.rdc_camera_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraView = (CheckCameraView) findView(R.id.rdc_camera_view);
        cameraModeSwitch = (SwitchCompat) findView(R.id.rdc_camera_mode);
        // A stored 0 turns the switch on; any other value, such as 1, leaves it off.
        cameraModeSwitch.setChecked(AppPreferences.getInt("rdc_camera_mode") == 0);
        cameraModeSwitch.setOnCheckedChangeListener((button, checked) -> {
            // putInt takes the value first and the key second: 0 is saved when checked, 1 when
            // not.
            AppPreferences.putInt(checked ? 0 : 1, "rdc_camera_mode");
            // The runnable is posted rather than run inline, so it executes later on the camera
            // view's message queue.
            cameraView.post(new CameraModeRunnable(this));
        });
        cameraView.post(new CameraModeRunnable(this));
        findView(R.id.rdc_capture).setOnClickListener(v -> {
            // The field is overwritten on every capture, with null too when no picture is
            // returned, so a failed capture drops the previous image.
            capturedImageData = cameraView.takePicture();
            // Nothing more happens on a null picture. Otherwise the host, which the cast requires
            // to be a DepositCheckActivity, swaps in the processing screen.
            if (capturedImageData != null) {
                ((DepositCheckActivity) requireActivity()).showFragment(new VertifyImageProcessingFragment(), R.id.deposit_fragment_id);
            }
        });
    }
}
