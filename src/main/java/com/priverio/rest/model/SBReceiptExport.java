package com.priverio.rest.model;

/** An export of receipts made by the server: its file's address, and once downloaded, the file's name and type. */
public class SBReceiptExport {
    private String id;
    private String status;
    private String fileURL;
    private String fileName;
    private String contentType;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getFileURL() {
        return fileURL;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
