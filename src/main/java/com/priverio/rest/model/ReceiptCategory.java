/*
 * A receipt category with a code, a name, an icon and a selection flag. Both this class and the
 * nested Icon offer plain setters and fluent with* methods. Each with* method changes the same
 * instance and returns it for chaining.
 */
package com.priverio.rest.model;

import java.io.Serializable;

public class ReceiptCategory implements Serializable {

    /**
     * Holds two variant strings, one for dark and one for light.
     */
    public static class Icon implements Serializable {

        private String dark;

        private String light;

        public String getDark() {
            return dark;
        }

        public String getLight() {
            return light;
        }

        public void setDark(String dark) {
            this.dark = dark;
        }

        public void setLight(String light) {
            this.light = light;
        }

        public Icon withDark(String dark) {
            this.dark = dark;
            return this;
        }

        public Icon withLight(String light) {
            this.light = light;
            return this;
        }
    }

    private String code;

    private Icon icon;

    private boolean isSelected;

    private String name;

    public String getCode() {
        return code;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // The icon is left out of this text.
        return "ReceiptCategory{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Changes this instance rather than returning a copy, so calling it on a shared category
     * changes it for every holder.
     */
    public ReceiptCategory withCode(String code) {
        this.code = code;
        return this;
    }

    public ReceiptCategory withIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public ReceiptCategory withName(String name) {
        this.name = name;
        return this;
    }
}
