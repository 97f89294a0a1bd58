package com.banking.bankinglibrary.adapters;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.activities.ItemPredicate;
import com.banking.bankinglibrary.activities.fragment.ColumnSpanSizeLookup;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem;
import com.banking.bankinglibrary.navigation.NavigationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sections.Section;
import sections.SectionMapper;

/**
 * The More menu's list: its sections, each a header (view type 2) followed by its items (view type 1). The first
 * section, without a title, holds the items that no section item lists (the section items among them); then each
 * section item's items under its label. The More page itself is left out. Items are shown and opened as the
 * landing pages show and open theirs.
 */
public class MoreMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SectionMapper sectionMapper;
    /** The items' rows in the list's order, headers left out. */
    private final LandingPageAdapter rows;

    public MoreMenuAdapter(List<Item> navigation) {
        Set<String> listed = new HashSet<>();
        for (Item item : navigation) {
            if (item instanceof SectionItem) {
                listed.addAll(((SectionItem) item).getItemIds());
            }
        }
        ArrayList<Item> unlisted = new ArrayList<>();
        for (Item item : navigation) {
            if (!listed.contains(item.getId()) && !new ItemPredicate(0).test(item)) {
                unlisted.add(item);
            }
        }
        List<Section> sections = new ArrayList<>();
        ArrayList<Item> all = new ArrayList<>(unlisted);
        if (!unlisted.isEmpty()) {
            sections.add(new Section("", unlisted));
        }
        for (Item item : navigation) {
            if (item instanceof SectionItem) {
                ArrayList<Item> items = NavigationManager.findItems(((SectionItem) item).getItemIds());
                sections.add(new Section(item.fetchLabel(), items));
                all.addAll(items);
            }
        }
        sectionMapper = new SectionMapper(sections);
        rows = new LandingPageAdapter(all);
    }

    /** Shows the user's navigation in the list: a grid of two spans, each row's span from ColumnSpanSizeLookup. */
    public static void showIn(RecyclerView list) {
        MoreMenuAdapter adapter = new MoreMenuAdapter(NavigationManager.getNavigationItems());
        GridLayoutManager grid = new GridLayoutManager(list.getContext(), 2);
        grid.setSpanSizeLookup(new ColumnSpanSizeLookup(adapter));
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return sectionMapper.sections.size() + rows.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = 0;
        for (int index = 0; index < sectionMapper.getSectionIndex(position); index++) {
            header += 1 + sectionMapper.getSection(index).getItemCount();
        }
        return position == header ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 2) {
            return rows.onCreateViewHolder(parent, viewType);
        }
        TextView header = new TextView(parent.getContext());
        header.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, 0);
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int sectionIndex = sectionMapper.getSectionIndex(position);
        if (getItemViewType(position) != 2) {
            // Before the item: one header for each section up to its own.
            rows.onBindViewHolder(holder, position - sectionIndex - 1);
            return;
        }
        String title = sectionMapper.getSection(sectionIndex).getTitle();
        ((TextView) holder.itemView).setText(title);
        // An untitled section's header takes no room.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                TextUtils.isEmpty(title) ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
