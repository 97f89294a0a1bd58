/*
 * Network event listener whose onMessage only reads QuickLinkRouter.destinationMap and does
 * nothing else.
 */
package app.launch;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;

import java.util.HashMap;

public final class NoOpNetworkListener implements NetworkEventListener {

    @Override
    public final void onMessage(Message msg) {
        HashMap eventKey = QuickLinkRouter.destinationMap;
    }
}
