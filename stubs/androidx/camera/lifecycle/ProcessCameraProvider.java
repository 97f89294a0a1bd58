/*
 * One shared instance records the use cases and sets their bound flags on lifecycle start, stop
 * and destroy.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

import standin.camera.CameraFrames;

/**
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle is not served): binds use cases to
 * a lifecycle; the device has a back camera when the stand-in camera has an image (standin.camera.CameraFrames).
 * Use cases are bound while the lifecycle is at least STARTED, and unbound when it is destroyed.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    /**
     * The selector is ignored here, unlike CameraX, which checks the lens it asks for.
     */
    public boolean hasCamera(CameraSelector selector) {
        return CameraFrames.hasCamera();
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (!CameraFrames.hasCamera()) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        for (UseCase useCase : useCases) {
            synchronized (bound) {
                bound.add(useCase);
            }
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                UseCase.bind(useCase, true);
            }
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            for (UseCase useCase : useCases) {
                if (event == Lifecycle.Event.ON_START) {
                    UseCase.bind(useCase, true);
                } else if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY) {
                    UseCase.bind(useCase, false);
                }
            }
        });
        return new Camera() {
        };
    }

    public void unbindAll() {
        synchronized (bound) {
            for (UseCase useCase : bound) {
                UseCase.bind(useCase, false);
            }
            bound.clear();
        }
    }
}
