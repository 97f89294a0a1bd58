/*
 * Decides how many grid spans each item of the More-menu list takes. It finds the first list
 * widget on the "More" navigation page and reads its column count. Only a two-column list lets
 * items shrink to one span. In that list, items of view type 2 keep span 2, and so do type-1 items
 * whose section title is empty or whose section holds one item.
 */
package com.banking.bankinglibrary.activities.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.banking.bankinglibrary.adapters.MoreMenuAdapter;
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.navigation.NavigationManager;

import java.util.LinkedHashMap;
import java.util.List;

import session.AppSession;
import sections.Section;
import sections.SectionMapper;

public final class ColumnSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MoreMenuAdapter adapter;

    public ColumnSpanSizeLookup(MoreMenuAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(int position) {
        // The session flag picks which widget map to search, and the ids listed on the More page
        // are looked up in that map.
        LinkedHashMap<String, Widget> widgets = AppSession.getInstance().useSecondaryNavigation
                ? NavigationManager.secondaryWidgets : NavigationManager.primaryWidgets;
        List<String> widgetIds = ((PageItem) NavigationManager.findItem("More")).getWidgetIds();

        // Column count of the first list widget on the "More" page
        NavigationListWidget.ColumnCount columnCount = null;
        // A null or empty id list leaves the column count null, so every item keeps span 2.
        if (widgetIds != null && !widgetIds.isEmpty()) {
            for (String widgetId : widgetIds) {
                Widget widget = widgets.get(widgetId);
                if (widget instanceof NavigationListWidget) {
                    columnCount = ((NavigationListWidget) widget).getColumnCount();
                    break;
                }
            }
        }

        // Span 2 holds for any column count other than TWO_COLUMN, including when no list widget
        // was found.
        int spanSize = 2;
        if (columnCount == NavigationListWidget.ColumnCount.TWO_COLUMN) {
            MoreMenuAdapter menuAdapter = this.adapter;
            SectionMapper sectionMapper = menuAdapter.sectionMapper;
            Section item = sectionMapper.getSection(sectionMapper.getSectionIndex(position));

            int viewType = menuAdapter.getItemViewType(position);

            if (viewType == 1) {
                String title = item.getTitle();

                // A null title does not count as empty here. Only an empty string or a one-item
                // section keeps span 2 for a type-1 item.
                if ((title != null && (title.length() == 0) == true) || item.getItemCount() == 1) {
                    return spanSize;
                }
            }

            // View type 2 keeps span 2, and every other type gets 1, including a type-1 item that
            // missed the check above. E.g. in a two-column list, a type-1 item in a three-item
            // section titled "Cards" gets span 1.
            if (menuAdapter.getItemViewType(position) != 2) {
                spanSize = 1;
            }
        }

        return spanSize;
    }
}
