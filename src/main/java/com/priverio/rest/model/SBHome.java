/*
 * Holds a service status record: boot time, environment, status, name, hostname, base URL and
 * version as strings, plus one nested SBEndpoints. It has plain accessors only, with no checks or
 * defaults. toString prints every field and nests the SBEndpoints dump.
 */
package com.priverio.rest.model;

public class SBHome {
    private String booted_at;

    private String environment;

    private String status;

    /**
     * The field shares its type's name. Where the simple name SBEndpoints appears in an expression
     * inside this class, Java resolves it to this field rather than to the class.
     */
    private SBEndpoints SBEndpoints;

    private String name;

    private String hostname;

    private String base_url;

    private String version;

    public String getBase_url() {
        return base_url;
    }

    public String getBooted_at() {
        return booted_at;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getHostname() {
        return hostname;
    }

    public String getName() {
        return name;
    }

    public com.priverio.rest.model.SBEndpoints getSBEndpoints() {
        return SBEndpoints;
    }

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setBooted_at(String booted_at) {
        this.booted_at = booted_at;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSBEndpoints(com.priverio.rest.model.SBEndpoints SBEndpoints) {
        this.SBEndpoints = SBEndpoints;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ClassPojo [");
        builder.append("booted_at = ");
        builder.append(booted_at);
        // The label reads mEnvironment while the field is environment, so search logs for that
        // label.
        builder.append(", mEnvironment = ");
        builder.append(environment);
        builder.append(", status = ");
        builder.append(status);
        builder.append(", SBEndpoints = ");
        // Appends the result of SBEndpoints.toString(), or null when the field is unset, so the
        // dump can contain a second ClassPojo [ ... ] block inside this one.
        builder.append(SBEndpoints);
        builder.append(", name = ");
        builder.append(name);
        builder.append(", hostname = ");
        builder.append(hostname);
        builder.append(", base_url = ");
        builder.append(base_url);
        builder.append(", version = ");
        builder.append(version);
        builder.append("]");
        return builder.toString();
    }
}
