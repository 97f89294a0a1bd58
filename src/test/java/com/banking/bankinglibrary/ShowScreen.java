package com.banking.bankinglibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import bankingserver.BankingServer;
import com.banking.home.controllers.HomePageController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import receiptsserver.ReceiptsServer;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * The program's start under Robolectric (README): starts the stand-in servers of stubs/, then launches the manifest's
 * LAUNCHER activity, or the activity named by -Dactivity=... (a class name, or Home or a navigation item's id: demo logs
 * in and the home page opens, where the item is tapped), prints the texts that its screen shows and writes a
 * screenshot to target/screenshots/.
 * Not a test of its own: surefire runs it only when named (scripts/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        // The device's key store, which the SDK's encrypted stores need, stands in as stubs/' provider.
        AndroidKeyStoreProvider.install();
        // Activities get their own display-bound contexts, as on a device (the capture screens read the display).
        System.setProperty("robolectric.createActivityContexts", "true");
        BankingServer bankingServer = new BankingServer(8085);
        bankingServer.addUser("demo", "demo123", false, false);
        bankingServer.addUser("mfa", "mfa123", false, true);
        bankingServer.addUser("temp", "temp123", true, false);
        bankingServer.start();
        ReceiptsServer receiptsServer = new ReceiptsServer(8086);
        receiptsServer.addClient("demo-key", "demo-secret");
        receiptsServer.addUser("demo", "Demo-pass1", false, "demo@example.com");
        receiptsServer.start();
        try {
            show(System.getProperty("activity", ""));
        } finally {
            receiptsServer.stop();
            bankingServer.stop();
        }
    }

    private void show(String name) throws Exception {
        Intent intent = null;
        Activity activity = null;
        if (!name.isEmpty() && !name.contains(".")) {
            // Home, or a navigation item's id: demo logs in on the log-in screen, the home page opens and the item
            // is tapped in its menu; the screen it opens is shown, or the home page with the page it shows.
            BankingHost.INSTANCE.logIn("demo", "demo123");
            HomePageController home = BankingHost.INSTANCE.home();
            if (!name.equals("Home")) {
                BankingHost.INSTANCE.tapItem(home, name);
                intent = Shadows.shadowOf(home).getNextStartedActivity();
            }
            activity = intent == null ? home : null;
            name = intent == null ? home.getClass().getName() : intent.getComponent().getClassName();
        } else if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            name = found.get(0).activityInfo.name;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        if (activity == null) {
            activity = Robolectric.buildActivity(type, intent).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        // What the screen posted or asked the server for while starting (pages, dialogs, the layout they ask for)
        // runs before it is shown.
        int[] passes = {0};
        BankingHost.INSTANCE.runServices(() -> ++passes[0] > 20);
        System.out.println("== " + name + " shows:");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
