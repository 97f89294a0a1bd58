// Stand-in for the app's service around the vendor chat SDK (Glia, not served here): a plain Android
// service that binds nothing.
package com.banking.bankinglibrary.helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GliaService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
