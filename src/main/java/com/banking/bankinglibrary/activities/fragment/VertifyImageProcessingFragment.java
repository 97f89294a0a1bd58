/*
 * Screen shown while a captured check image is processed. When its activity is created it decodes
 * a reduced preview of the captured bytes and registers itself as the session's processing
 * callback. It also starts the image-processing service for the check side and arms a shared
 * 40-second timer. A result through onProcessingResult, or the timer through the handler, opens
 * the review screen and finishes this one. A result that arrives while paused is held until
 * onResume.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import app.launch.AppPreferences;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.controller.BaseFragment;
import com.banking.bankinglibrary.properties.PropertyFactory;
import com.banking.bankinglibrary.services.VertifiImageProcessorService;
import com.banking.bankinglibrary.utils.Utils;

import callbacks.ProcessingCallback;
import session.AppSession;
import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

public class VertifyImageProcessingFragment extends BaseFragment implements ProcessingCallback {
    /**
     * Static, so one timer is shared by every instance. onActivityCreated arms it only when none
     * is pending; a result, the timeout itself and onDestroy clear it.
     */
    public static Timer timeoutTimer;
    /**
     * Bound to the thread that constructs the fragment, so the timeout's message is handled there
     * rather than on the timer thread. It opens the review screen with an error and stops the
     * processing service.
     */
    public final Handler handler;
    public Bitmap previewBitmap;
    public ImageView previewView;
    public ImageButton flashButton;
    public SwitchCompat cameraModeSwitch;
    /**
     * Check side read from the host intent, or 1001 when absent; it is sent both to the service
     * and to the review screen.
     */
    public int checkSide;
    /**
     * Result held while the screen is paused, together with hasPendingResult; onResume replays it.
     */
    public Intent pendingIntent;
    public boolean paused;
    public boolean hasPendingResult;

    public VertifyImageProcessingFragment() {
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                Intent it = new Intent();
                it.putExtra("KEY_CHECK_SIDE", checkSide);
                // Timeout path: the review screen gets the check side and a single "General"
                // processing error.
                it.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
                launchReviewActivity(it);
                Intent intent = new Intent(getHostContext(), VertifiImageProcessorService.class);
                getActivity().stopService(intent);
            }
        };
    }

    public final void onProcessingResult(Intent data) {
        Utils.logTrace();
        // Cancelling the timer first keeps a pending timeout from also opening the review screen.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        if (!paused) {
            launchReviewActivity(data);
        } else {
            // Starting an activity from a paused screen is avoided; the intent waits for onResume.
            pendingIntent = data;
            hasPendingResult = true;
        }
    }

    public final void launchReviewActivity(Intent data) {
        // The intent passed in is reused: it gets these extras and this action and is then sent to
        // ReviewSnapActivity.
        data.putExtra("KEY_IMAGE_PROCESSED", false);
        data.setAction("KEY_PROCESS_IMAGE");
        data.setClass(getHostContext(), ReviewSnapActivity.class);
        // The review's result goes to the screen that opened this one for the picture (the deposit form).
        data.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        // Clearing the session callback before starting the review keeps later results from
        // reaching this finishing screen.
        AppSession.getInstance().processingCallback = null;
        hideProgress();
        startActivity(data);
        finishScreen();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. Consuming it keeps the user on this screen until processing
        // ends or times out.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, so this hides the status bar.
        getHostWindow().setFlags(1024, 1024);

        Rect previewSize = PropertyFactory.getProperties(PropertyFactory.PropertyType.RDC).previewRect;
        previewView = (ImageView) rootView.findViewById(R.id.preview);
        previewView.setMinimumWidth(previewSize.width());
        previewView.setMinimumHeight(previewSize.height());

        flashButton = (ImageButton) findView(R.id.flash_button);
        cameraModeSwitch = (SwitchCompat) findView(R.id.rdc_camera_mode);
        // A stored camera mode of 0 shows the switch checked, which matches CameraModeRunnable's
        // mapping of checked to mode 0.
        int cameraMode = AppPreferences.getInt("rdc_camera_mode");
        int oldFlash = AppPreferences.getInt("RDC_flash_mode");

        if (cameraModeSwitch != null) {
            cameraModeSwitch.setChecked(cameraMode == 0 ? true : false);
        }

        int drawableId;
        // Stored flash mode 2 shows the on icon and 1 shows the automatic icon. Mode 0 and any
        // other value show the off icon.
        switch (oldFlash) {
            default:
            case 0:
                drawableId = R.drawable.icon_flash_off;
                break;
            case 2:
                drawableId = R.drawable.icon_flash_on;
                break;
            case 1:
                drawableId = R.drawable.icon_flash_automatic;
            break;
        }
        flashButton.setImageDrawable(ContextCompat.getDrawable(hostContext, drawableId));

        setScreenMode(102);

        AppSession.getInstance().processingCallback = this;

        // A bitmap left from an earlier pass is recycled before decoding a new one.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
            System.gc();
        }

        byte[] data = CameraFragment.capturedImageData;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image bounds and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The sample size is the smaller of the rounded height/384 and width/512 ratios. E.g. 3000
        // high and 4000 wide gives round(7.81)=8 and round(7.81)=8, so the sample is 8. A ratio
        // that rounds to 0 is treated by the decoder as 1.
        if (height > 384 || width > 512) {
            final int heightRatio = Math.round((float) height / (float) 384);
            final int widthRatio = Math.round((float) width / (float) 512);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        previewBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        previewView.setImageBitmap(previewBitmap);

        checkSide = getHostIntent().getIntExtra("KEY_CHECK_SIDE", 1001);
        Intent it = new Intent(getHostContext(), VertifiImageProcessorService.class);
        it.putExtra("KEY_CHECK_SIDE", checkSide);

        // For side 1002 the check rectangle from the host intent is also forwarded to the service.
        if (checkSide == 1002) {
            it.putExtra("KEY_RECT_CHECK", getHostIntent().getIntArrayExtra("KEY_RECT_CHECK"));
        }

        startServiceIntent(it);

        // Report a general error if processing does not finish in time
        if (timeoutTimer == null) {
            // The task runs after 40000 ms. It clears the shared timer and the session callback,
            // then posts message 0 so the handler reports the general error on its own thread.
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                public final void run() {
                    timeoutTimer = null;
                    AppSession.getInstance().processingCallback = null;
                    handler.sendEmptyMessage(0);
                }
            }, 40000L);
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.vertify_processing_layout, null);

        return rootView;
    }

    /**
     * The timer is cancelled and any queued timeout message is dropped, so neither fires after the
     * screen is gone; the preview bitmap is then freed.
     */
    public final void onDestroy() {
        super.onDestroy();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        handler.removeMessages(0);
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
            System.gc();
        }
    }

    public final void onPause() {
        super.onPause();
        // While this is set, onProcessingResult holds results instead of starting an activity.
        paused = true;
    }

    public final void onResume() {
        super.onResume();
        paused = false;

        // Replays the held result through onProcessingResult now that the screen is in front
        // again.
        if (hasPendingResult) {
            onProcessingResult(pendingIntent);
        }
    }
}
