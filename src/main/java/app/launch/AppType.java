/*
 * Maps two facts, whether the session is a business app and whether DeviceUtils reports a tablet,
 * to one of four app-name strings. getAppName and getAppLabel compute the same mapping, so they
 * return the same string for the same session and device state.
 */
package app.launch;

import session.AppSession;

public final class AppType {
    static {
        new Object() {};
    }

    public static final String getAppName() {
        byte bizFlag;
        boolean isTablet;
        int combinedFlags;

        if (AppSession.getInstance().isBusinessApp) {
            bizFlag = 2;
        } else {
            bizFlag = 0;
        }
        if (DeviceUtils.isTablet()) {
            isTablet = true;
        } else {
            isTablet = false;
        }
        // The business flag counts 2 and the tablet flag counts 1, which gives codes 0 to 3. For
        // example, a business app on a tablet gives 2 + 1 = 3 and returns
        // "AndroidTabBizBankingApp".
        combinedFlags = bizFlag + (isTablet ? 1 : 0);

        if (combinedFlags == 0) {
            return "AndroidBankingApp";
        }
        if (combinedFlags == 1) {
            return "AndroidTabletBankingApp";
        }
        if (combinedFlags == 2) {
            return "AndroidBizBankingApp";
        }
        if (combinedFlags == 3) {
            return "AndroidTabBizBankingApp";
        }
        return "AndroidBankingApp";
    }

    public static final String getAppLabel() {
        byte bizFlag;
        boolean isTablet;
        int combinedFlags;

        if (AppSession.getInstance().isBusinessApp) {
            bizFlag = 2;
        } else {
            bizFlag = 0;
        }
        if (DeviceUtils.isTablet()) {
            isTablet = true;
        } else {
            isTablet = false;
        }
        // Same code scheme as getAppName: a phone in the consumer app gives 0 + 0 = 0, which
        // returns "AndroidBankingApp".
        combinedFlags = bizFlag + (isTablet ? 1 : 0);

        if (combinedFlags == 0) {
            return "AndroidBankingApp";
        }
        if (combinedFlags == 1) {
            return "AndroidTabletBankingApp";
        }
        if (combinedFlags == 2) {
            return "AndroidBizBankingApp";
        }
        if (combinedFlags == 3) {
            return "AndroidTabBizBankingApp";
        }
        return "AndroidBankingApp";
    }
}
