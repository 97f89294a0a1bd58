/*
 * Runnable that settles a constraint-tracking worker's result once its delegate's future is ready.
 * It either completes the worker with a retry result or ties the worker's future to the delegate's
 * future, depending on whether constraints are currently unmet.
 */
package work.constraint;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import future.SurfaceCompleter;

public final class WorkerStateNotifier implements Runnable {
    public final SurfaceCompleter innerFuture;
    public final ConstraintTrackingWorker worker;

    public WorkerStateNotifier(ConstraintTrackingWorker worker, SurfaceCompleter innerFuture) {
        this.worker = worker;
        this.innerFuture = innerFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The flag is read and the future set under the worker's lock, so a concurrent change to
        // mAreConstraintsUnmet cannot land between the check and the completion.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                ConstraintTrackingWorker constraintTrackingWorker = worker;
                ListenableWorker.Result.Retry retry = new ListenableWorker.Result.Retry();
                constraintTrackingWorker.mFuture.set(retry);
            } else {
                worker.mFuture.setFuture(innerFuture);
            }
        }
    }
}
