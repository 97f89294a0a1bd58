package com.priverio.rest.model;

import java.util.List;

/** What an export is made of: the receipts, the file formats and a title. */
public class ExportOptions {
    private final SBSearchCriteria searchCriteria;
    private final List<String> formats;
    private final String title;

    public ExportOptions(SBSearchCriteria searchCriteria, List<String> formats) {
        this(searchCriteria, formats, null);
    }

    public ExportOptions(SBSearchCriteria searchCriteria, List<String> formats, String title) {
        this.searchCriteria = searchCriteria;
        this.formats = formats;
        this.title = title;
    }
}
