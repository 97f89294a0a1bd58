package com.banking.bankinglibrary.adapters;

import androidx.recyclerview.widget.RecyclerView;

import sections.SectionMapper;

/** The More menu's list: its sections, each a header (view type 2) followed by its items (view type 1). */
public abstract class MoreMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SectionMapper sectionMapper;

    protected MoreMenuAdapter(SectionMapper sectionMapper) {
        this.sectionMapper = sectionMapper;
    }

    @Override
    public int getItemViewType(int position) {
        int header = 0;
        for (int index = 0; index < sectionMapper.getSectionIndex(position); index++) {
            header += 1 + sectionMapper.getSection(index).getItemCount();
        }
        return position == header ? 2 : 1;
    }
}
