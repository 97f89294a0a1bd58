package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.ArrayList;
import java.util.List;

/** The user configuration's quick links: each link's token and the page it opens, and the expired-link message. */
public class QuickLinksConfiguration {
    public static class QuickLink {
        private String token;
        private String pageId;
        private String linkName;

        public String getToken() {
            return token;
        }

        public String getPageId() {
            return pageId;
        }

        public String getLinkName() {
            return linkName;
        }
    }

    private List<QuickLink> tokens = new ArrayList<>();
    private String expiredLinkErrorMessage;

    public List<QuickLink> getTokens() {
        return tokens;
    }

    public String getExpiredLinkErrorMessage() {
        return expiredLinkErrorMessage;
    }
}
