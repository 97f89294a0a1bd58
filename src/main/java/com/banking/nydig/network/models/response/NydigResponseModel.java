package com.banking.nydig.network.models.response;

import com.banking.nydig.flow.trade.models.TradingWidgetModel;

/**
 * The crypto back end's configuration answer; each request names the section it wants (src), and only that one is
 * filled.
 */
public class NydigResponseModel {
    private RegWidgetConfigs regWidgetConfigs;
    private FeatureConfigsModel featureConfigs;
    private AgreementsModel agreements;
    private UserRegConfigs userRegConfigs;
    private TradingWidgetModel tradeWidgetConfigs;
    private UserTradeConfigsModel userTradeConfigs;

    /** The texts of the crypto registration widget. */
    public static class RegWidgetConfigs {
        private String regSupportText;
        private String regTitleText;

        public String getRegSupportText() {
            return regSupportText;
        }

        public String getRegTitleText() {
            return regTitleText;
        }
    }

    /** Whether the signed-in user may register for crypto, and why not. */
    public static class UserRegConfigs {
        private boolean eligible;
        private String ineligibleReason;

        public boolean isEligible() {
            return eligible;
        }

        public String getIneligibleReason() {
            return ineligibleReason;
        }
    }

    public RegWidgetConfigs getRegWidgetConfigs() {
        return regWidgetConfigs;
    }

    public FeatureConfigsModel getFeatureConfigs() {
        return featureConfigs;
    }

    public AgreementsModel getAgreements() {
        return agreements;
    }

    public UserRegConfigs getUserRegConfigs() {
        return userRegConfigs;
    }

    public TradingWidgetModel getTradeWidgetConfigs() {
        return tradeWidgetConfigs;
    }

    public UserTradeConfigsModel getUserTradeConfigs() {
        return userTradeConfigs;
    }
}
