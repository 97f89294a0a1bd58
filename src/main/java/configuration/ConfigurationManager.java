/*
 * Hands out one eagerly created instance through which configuration sections are read. The
 * business payment approvals section is looked up by its class and cast to that class.
 */
package configuration;

import androidx.core.view.c1_2;

import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsConfiguration;

/**
 * The institution's configuration sections; a section the configuration lacks is null.
 */
public final class ConfigurationManager {
    private static final ConfigurationManager INSTANCE = new ConfigurationManager();

    public static ConfigurationManager getInstance() {
        return INSTANCE;
    }

    public BusinessPaymentApprovalsConfiguration getBusinessPaymentApprovals() {
        return (BusinessPaymentApprovalsConfiguration) c1_2.institutionSection(BusinessPaymentApprovalsConfiguration.class);
    }
}
