package androidx.appcompat.widget;

import com.banking.nydig.flow.registration.models.RegistrationWidgetModel;
import com.banking.nydig.flow.trade.models.TradingWidgetModel;
import com.banking.nydig.network.models.response.CryptoUserResponseModel;
import com.banking.nydig.network.models.response.FeatureConfigsModel;
import com.banking.nydig.network.models.response.UserTradeConfigsModel;

/**
 * The crypto configuration and user the app has fetched, kept for its screens: the widgets' models and the texts that fill
 * the [genericSupportText], [regSupportText], [sellAllCutOffPercentage] and [fiName] placeholders.
 */
public final class k_2 {
    public static TradingWidgetModel k;
    public static RegistrationWidgetModel l;
    public static FeatureConfigsModel m;
    public static UserTradeConfigsModel n;
    /** The signed-in customer's crypto user, as last fetched (none yet: no id, no accounts). */
    public static CryptoUserResponseModel cryptoUser = new CryptoUserResponseModel();
    public static String p = "";
    public static String q = "";
    public static String r = "";
    public static String s = "";

    private k_2() {
    }
}
