/*
 * Shows eBills as plain text rows in a RecyclerView and reports taps. Each row is a padded
 * TextView built in code and filled with the bill's payee name, amount due and due date. A tap
 * hands that row's EBill to the listener given at construction. The list is kept by reference, so
 * changes to it appear only after the adapter is notified.
 */
package com.banking.bankinglibrary.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import java.util.List;

/** The eBills, a row each (payee, amount due, due date); a tap picks the eBill. */
public class EBillAdapter extends RecyclerView.Adapter<EBillAdapter.Row> {
    public interface OnEBillClickListener {
        void onEBillClick(EBill eBill);
    }

    private final List<EBill> eBills;
    private final OnEBillClickListener listener;

    public EBillAdapter(List<EBill> eBills, OnEBillClickListener listener) {
        this.eBills = eBills;
        this.listener = listener;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 16 dp converted to pixels by the screen density and rounded; at density 2.0 this gives
        // 32 px on each side.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        EBill eBill = eBills.get(position);
        ((TextView) row.itemView).setText(eBill.getPayeeName() + "  " + eBill.getDueAmount() + "  " + eBill.getDueDate());
        // The lambda captures this position's EBill, and each rebind of a recycled row replaces
        // it, so a tap reports the bill currently shown.
        row.itemView.setOnClickListener(view -> listener.onEBillClick(eBill));
    }

    @Override
    public int getItemCount() {
        return eBills.size();
    }

    static final class Row extends RecyclerView.ViewHolder {
        Row(TextView text) {
            super(text);
        }
    }
}
