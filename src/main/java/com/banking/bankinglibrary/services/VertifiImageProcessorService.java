package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.banking.bankinglibrary.activities.fragment.CameraFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.ProcessingCallback;
import session.AppSession;
import standin.checkimage.CheckImageProcessor;

/**
 * Runs the check-image processor on the captured picture (CameraFragment.capturedImageData) for the intent's check
 * side (1001 front, 1002 back), off the main thread, and hands the session's processing callback the result: the
 * side, and the processor's errors under "KEY_PROCESS_VERTIFY_ERROR" when it found any.
 */
public class VertifiImageProcessorService extends Service {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);
        final byte[] image = CameraFragment.capturedImageData;
        WORKER.execute(() -> {
            final String[] errors = CheckImageProcessor.process(image, checkSide == 1002);
            main.post(() -> {
                Intent result = new Intent();
                result.putExtra("KEY_CHECK_SIDE", checkSide);
                if (errors.length > 0) {
                    result.putExtra("KEY_PROCESS_VERTIFY_ERROR", errors);
                }
                ProcessingCallback callback = AppSession.getInstance().processingCallback;
                if (callback != null) {
                    callback.onProcessingResult(result);
                }
                stopSelf(startId);
            });
        });
        return START_NOT_STICKY;
    }
}
