package com.banking.bankinglibrary.model.JSON.navigation.widget;

/** A widget listing navigation items in one or two columns. */
public class NavigationListWidget extends Widget {
    public enum ColumnCount {
        ONE_COLUMN,
        TWO_COLUMN
    }

    private ColumnCount columnCount = ColumnCount.ONE_COLUMN;

    public ColumnCount getColumnCount() {
        return columnCount;
    }
}
