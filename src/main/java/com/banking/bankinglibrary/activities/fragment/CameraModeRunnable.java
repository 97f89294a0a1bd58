/*
 * Runnable that turns touch back on for the camera fragment's camera view and then sets the camera
 * mode from the mode switch. A checked switch gives mode 0 and an unchecked one gives mode 1.
 */
package com.banking.bankinglibrary.activities.fragment;

public final class CameraModeRunnable implements Runnable {
    public final CameraFragment fragment;

    public CameraModeRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraFragment cameraFragment = this.fragment;
        cameraFragment.cameraView.setEnableTouch();
        int mode = 0;
        if (!cameraFragment.cameraModeSwitch.isChecked()) {
            mode = 1;
        }
        cameraFragment.cameraView.setCameraMode(mode);
    }
}
