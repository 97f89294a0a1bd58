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
    public static TradingWidgetModel tradingWidget;
    public static RegistrationWidgetModel registrationWidget;
    public static FeatureConfigsModel featureConfigs;
    public static UserTradeConfigsModel userTradeConfigs;
    /** The signed-in customer's crypto user, as last fetched (none yet: no id, no accounts). */
    public static CryptoUserResponseModel cryptoUser = new CryptoUserResponseModel();
    public static String regSupportText = "";
    public static String genericSupportText = "";
    public static String sellAllCutOffPercentage = "";
    public static String fiName = "";

    private k_2() {
    }
}
