package app.ui

import android.hardware.camera2.CameraDevice

/** The camera device's state callbacks that the camera code hands on: each is called from a posted runnable. */
class DeviceCallbacks {
    /** One callback that a device state change is handed to. */
    class StateCallbackHolder(val callback: CameraDevice.StateCallback)
}
