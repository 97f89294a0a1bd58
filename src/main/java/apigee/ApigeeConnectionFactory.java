package apigee;

import android.content.Context;

import com.banking.apigeeconnectionmodule.HttpApigeeConnection;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;

/** The quick-balance gateway's connection for the mode ("REGULAR_MODE" or "DEMO_MODE"). */
public final class ApigeeConnectionFactory {
    private ApigeeConnectionFactory() {
    }

    public static ApigeeConnection create(Context context, String mode) {
        return new HttpApigeeConnection(mode);
    }
}
