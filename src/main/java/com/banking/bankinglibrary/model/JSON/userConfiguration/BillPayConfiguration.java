package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The user's bill-pay configuration: the institution's part (its fi_configuration section) and what the server
 * sends for the user (answer to 1077), after which it is complete.
 */
public class BillPayConfiguration {
    public enum BillPayPaymentModel { SEND_ON, DELIVER_BY }

    private String paymentDateModel;
    private boolean expeditedPaymentEnabled;
    private BillPayRegistrationConfig registration;
    private transient boolean completeConfigurationReceived;

    public String getPaymentDateModel() {
        return paymentDateModel;
    }

    public boolean isExpeditedPaymentEnabled() {
        return expeditedPaymentEnabled;
    }

    public BillPayRegistrationConfig getRegistration() {
        return registration;
    }

    public boolean isCompleteConfigurationReceived() {
        return completeConfigurationReceived;
    }

    public void setCompleteConfigurationReceived(boolean received) {
        completeConfigurationReceived = received;
    }

    public static class BillPayRegistrationConfig {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
