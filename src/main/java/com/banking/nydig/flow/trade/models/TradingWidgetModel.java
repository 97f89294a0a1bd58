/*
 * Carries seven trade widget texts, read through getters. The two-argument constructor copies
 * another model. Five display texts go through the resolver's replacePlaceholders, while the
 * support text and the sell-all cut-off percentage are copied unchanged. Null texts stay null.
 */
package com.banking.nydig.flow.trade.models;

import app.config.ConfigTextResolver;

/**
 * The trade widget's texts; the copy made with a resolver has their placeholders filled.
 */
public class TradingWidgetModel {
    private String genericSupportText;
    private String sellAllCutOffPercentage;
    private String amountExceedsBalanceErrorText;
    private String balanceHeadingText;
    private String balanceTooltip;
    private String actionRestrictedButtonText;
    private String loadTransactionErrorText;

    /**
     * Leaves every field null.
     */
    public TradingWidgetModel() {
    }

    /**
     * The source model is not modified; only the new object holds the resolved texts.
     */
    public TradingWidgetModel(ConfigTextResolver resolver, TradingWidgetModel model) {
        genericSupportText = model.genericSupportText;
        sellAllCutOffPercentage = model.sellAllCutOffPercentage;
        amountExceedsBalanceErrorText = resolve(resolver, model.amountExceedsBalanceErrorText);
        balanceHeadingText = resolve(resolver, model.balanceHeadingText);
        balanceTooltip = resolve(resolver, model.balanceTooltip);
        actionRestrictedButtonText = resolve(resolver, model.actionRestrictedButtonText);
        loadTransactionErrorText = resolve(resolver, model.loadTransactionErrorText);
    }

    private static String resolve(ConfigTextResolver resolver, String text) {
        // Skips the resolver for null text, so a configuration missing a text yields null rather
        // than calling replacePlaceholders with null.
        return text == null ? null : resolver.replacePlaceholders(text);
    }

    public String getGenericSupportText() {
        return genericSupportText;
    }

    public String getSellAllCutOffPercentage() {
        // Returned as the raw string it was stored as; nothing here parses it as a number.
        return sellAllCutOffPercentage;
    }

    public String getAmountExceedsBalanceErrorText() {
        return amountExceedsBalanceErrorText;
    }

    public String getBalanceHeadingText() {
        return balanceHeadingText;
    }

    public String getBalanceTooltip() {
        return balanceTooltip;
    }

    public String getActionRestrictedButtonText() {
        return actionRestrictedButtonText;
    }

    public String getLoadTransactionErrorText() {
        return loadTransactionErrorText;
    }
}
