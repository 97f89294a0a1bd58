/*
 * Wraps the detail answer: the receipt, a Display tree for drawing it and an Edit part. Display
 * holds the original's URL, a list of sections each made of rows, and a summary listing tender
 * icons. The lists are created empty when an object is constructed, so code that builds these
 * objects without setting them sees empty lists rather than null.
 */
package com.priverio.rest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A receipt's detail as the server gives it: the receipt, how to display it, and its editable amounts. */
public class SBReceiptDetailResponse implements Serializable {
    private SBReceiptDetail receipt;
    private Display display;
    private Edit edit;

    public SBReceiptDetail getReceipt() {
        return receipt;
    }

    public Display getDisplay() {
        return display;
    }

    public Edit getEdit() {
        return edit;
    }

    /**
     * Shares its name with SBReceipt.Display but holds the drawing tree instead of a validation
     * flag, so code that imports both must qualify one of them.
     */
    public static class Display implements Serializable {
        private Original original;
        private List<Section> sections = new ArrayList<>();
        private Summary summary;

        public Original getOriginal() {
            return original;
        }

        public List<Section> getSections() {
            return sections;
        }

        public Summary getSummary() {
            return summary;
        }
    }

    /**
     * The address is kept as a plain string and is neither checked nor parsed here.
     */
    public static class Original implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Section implements Serializable {
        private List<Row> rows = new ArrayList<>();

        public List<Row> getRows() {
            return rows;
        }
    }

    public static class Row implements Serializable {
        private String icon;
        private String iconDescription;

        public String getIcon() {
            return icon;
        }

        public String getIconDescription() {
            return iconDescription;
        }

        /**
         * The only setter in this response, so a row's description can be replaced after the
         * answer is parsed. Every other value stays as received.
         */
        public void setIconDescription(String iconDescription) {
            this.iconDescription = iconDescription;
        }
    }

    public static class Summary implements Serializable {
        private List<TenderIcon> tenderIcons = new ArrayList<>();

        public List<TenderIcon> getTenderIcons() {
            return tenderIcons;
        }
    }

    /**
     * Both fields are nullable strings with no setters, so an icon reads exactly as the server
     * sent it.
     */
    public static class TenderIcon implements Serializable {
        private String url;
        private String name;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
