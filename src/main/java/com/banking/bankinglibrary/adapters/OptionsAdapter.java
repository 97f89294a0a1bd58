/*
 * Shows delivery options as padded text rows in a RecyclerView and reports taps. The item list is
 * untyped. A StandardOptionItem row shows its delivery method, an ExpeditedOptionItem row shows
 * its method and payment fee, and any other object gets a blank row. A tap passes the row's view,
 * the item and the row's current adapter position to the listener.
 */
package com.banking.bankinglibrary.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import items.ExpeditedOptionItem;
import items.StandardOptionItem;

/** The delivery options, a row each (method, and the fee of an expedited one); a tap picks the option. */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.Row> {
    public interface OnOptionClickListener {
        void onOptionClick(android.view.View view, Object item, int position);
    }

    private final List<?> items;
    private final OnOptionClickListener listener;

    public OptionsAdapter(List<?> items, OnOptionClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 16 dp in pixels, rounded; at density 3.0 this is 48 px per side.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Object item = items.get(position);
        // Starts empty so that an item of neither option type still binds, as a blank row.
        String label = "";
        if (item instanceof StandardOptionItem) {
            label = ((StandardOptionItem) item).option.getDeliveryMethod();
        } else if (item instanceof ExpeditedOptionItem) {
            label = ((ExpeditedOptionItem) item).option.getDeliveryMethod() + "  " + ((ExpeditedOptionItem) item).option.getPaymentFee();
        }
        ((TextView) row.itemView).setText(label);
        // The position is read from the holder at tap time rather than captured at bind, so it
        // stays right after items shift; it is RecyclerView.NO_POSITION (-1) while the row is
        // being removed.
        row.itemView.setOnClickListener(view -> listener.onOptionClick(view, item, row.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Row extends RecyclerView.ViewHolder {
        Row(TextView text) {
            super(text);
        }
    }
}
