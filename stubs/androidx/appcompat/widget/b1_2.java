package androidx.appcompat.widget;

import android.content.Context;
import androidx.profileinstaller.ProfileInstaller;

/**
 * Stand-in for a shrunk lambda holder under appcompat's name b1 (its real classes are not served by that name):
 * kind 6 is ProfileInstallerInitializer's writeInBackground, which writes the app's profile on a background thread.
 */
public final class b1_2 implements Runnable {
    private final Object target;
    private final int kind;

    public b1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            new Thread(() -> ProfileInstaller.writeProfile((Context) target)).start();
        }
    }
}
