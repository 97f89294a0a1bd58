/*
 * Models a folder record with an id, name, hex color string, item count, update time and
 * per-currency Total entries, and is Serializable so it can go through Java serialization. The
 * selection flag and the parsed color are transient, so both reset after deserialization:
 * isSelected to false and colorInt to null, which getColorInt recomputes from color on its first
 * call. equals and hashCode include isSelected but not colorInt.
 */
package com.priverio.rest.model;

import android.graphics.Color;

import java.io.Serializable;
import java.util.List;

public final class SBFolder implements Serializable {

    private String id;
    private String name;
    private String color;
    private int count;

    private String updatedAt;
    private List<Total> totals = null;

    /**
     * Because this flag is part of equals and hashCode, a folder stored in a HashSet or used as a
     * HashMap key can no longer be found after setIsSelected changes it.
     */
    private transient boolean isSelected;

    /*
     * A cached, computed field that we won't serialize or persist. Not final so
     * that we can initialize it one time, but remains immutable after an
     * initial assign.
     */
    private transient Integer colorInt;

    public SBFolder() {
    }

    public SBFolder(String name, String color){
        this.name = name;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    /**
     * @return a color native integer based upon the given hex color string
     */
    public int getColorInt() {

        // color is stored without the leading #, so "FF0000" becomes "#FF0000" and parses to
        // 0xFFFF0000. Color.parseColor throws IllegalArgumentException for text it cannot read,
        // including a null color, which becomes "#null". Nothing is cached in that case, so every
        // later call throws again. color has no setter, so the cached value cannot go stale.
        if (this.colorInt == null) {
            this.colorInt = Color.parseColor("#" + this.color);
        }

        return this.colorInt;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public boolean getIsSelected(){
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public List<Total> getTotals() {
        return totals;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected){
        this.isSelected = isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SBFolder SBFolder = (SBFolder) o;

        if (count != SBFolder.count)
            return false;
        if (isSelected != SBFolder.isSelected)
            return false;
        if (id != null ? !id.equals(SBFolder.id) : SBFolder.id != null)
            return false;
        if (name != null ? !name.equals(SBFolder.name) : SBFolder.name != null)
            return false;
        if (color != null ? !color.equals(SBFolder.color) : SBFolder.color != null)
            return false;
        if (updatedAt != null ? !updatedAt.equals(SBFolder.updatedAt) : SBFolder.updatedAt != null)
            return false;
        // The totals lists are compared element by element, and Total does not override equals.
        // Two folders whose lists hold separately created but identical entries are therefore
        // unequal; only null lists, empty lists or lists sharing the same Total objects match.
        if (totals != null ? !totals.equals(SBFolder.totals) : SBFolder.totals != null)
            return false;
        return true;

    }

    /**
     * Covers the same seven fields as equals. A field added to one must be added to the other, or
     * equal folders could hash differently.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (totals != null ? totals.hashCode() : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }


    @Override
    public String toString() {
        // Prints colorInt, which is null until getColorInt has run, and leaves totals out.
        return "SBFolder{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", color='" + color + '\'' +
                ", count=" + count +
                ", updatedAt='" + updatedAt + '\'' +
                ", isSelected=" + isSelected +
                ", colorInt=" + colorInt +
                '}';
    }

    /**
     * Must be Serializable because the totals list is part of SBFolder's serialized form.
     */
    public static class Total implements Serializable {

        private String currencyCode;
        private double amount;
        private String displayAmount;
        private int count;

        public int getCount() {
            return count;
        }

        public String getDisplayAmount() {
            return displayAmount;
        }
    }
}
