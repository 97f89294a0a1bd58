/*
 * Tracks which checkable children of a group are checked, by view id, in the set b, while the map
 * a finds the item behind an id. When flag d is set, a first unchecks the item that c reports, so
 * one id replaces another. Method e removes an id unless the caller requires a selection and it is
 * the last one. Method b lists the checked ids in child order, and d passes a change on to the
 * owning ChipGroup's listener.
 */
package com.google.android.material.internal;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.chip.ChipGroup$a;
import com.google.android.material.chip.ChipGroup$b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class b_2<T extends g_2<T>> {
    /**
     * Listener told of changes by d; d only acts when it is set and is a ChipGroup$a.
     */
    public a_2 c;
    /**
     * Single selection flag: when false, c returns -1 and a unchecks nothing before adding.
     */
    public boolean d;
    public boolean e;
    /**
     * Id to checkable item; a looks up the previously checked item here.
     */
    public final HashMap a = new HashMap();
    /**
     * Ids currently checked, kept in step with each item's own checked state by a and e.
     */
    public final HashSet b = new HashSet();

    public interface a_2 {
    }

    // Checks the item, first unchecking the currently checked one in single selection mode.
    public final boolean a(g_2<T> checkable) {
        int id = checkable.getId();
        HashSet checkedIds = this.b;
        if (checkedIds.contains(Integer.valueOf(id))) {
            return false;
        }
        // Outside single selection mode c() gives -1, so only an item stored under -1 would be
        // unchecked here.
        g_2 previous = (g_2) this.a.get(Integer.valueOf(c()));
        if (previous != null) {
            // Passes false so the keep-one rule in e cannot block removing the previous item.
            e(previous, false);
        }
        boolean add = checkedIds.add(Integer.valueOf(id));
        // Touches the view only when its state differs, so an item that is already checked is not
        // set again.
        if (!checkable.isChecked()) {
            checkable.setChecked(true);
        }
        return add;
    }

    // Ids of the group's checkable children that are currently checked, in child order.
    public final ArrayList b(ViewGroup viewGroup) {
        // Iterates a copy; the order of the result comes from the child loop, not from the hash
        // set.
        HashSet checkedIds = new HashSet(this.b);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            // Skips children that are not checkable and ignores ids with no matching child.
            if ((childAt instanceof g_2) && checkedIds.contains(Integer.valueOf(childAt.getId()))) {
                arrayList.add(Integer.valueOf(childAt.getId()));
            }
        }
        return arrayList;
    }

    // The single checked id in single selection mode, otherwise -1.
    public final int c() {
        if (!this.d || this.b.isEmpty()) {
            return -1;
        }
        // In single selection mode a leaves at most one id in the set, so the first one found is
        // the checked id.
        return ((Integer) this.b.iterator().next()).intValue();
    }

    public final void d() {
        a_2 listener = this.c;
        if (listener != null) {
            new HashSet(this.b);
            ChipGroup chipGroup = ((ChipGroup$a) listener).this$0;
            ChipGroup.d_2 checkedChangeListener = chipGroup.p;
            if (checkedChangeListener != null) {
                chipGroup.q.b(chipGroup);
                ChipGroup outerGroup = ((ChipGroup$b) checkedChangeListener).this$0;
                if (outerGroup.q.d) {
                    outerGroup.getCheckedChipId();
                    throw null;
                }
            }
        }
    }

    // Unchecks the item; when required, the last checked item stays checked.
    public final boolean e(g_2<T> checkable, boolean z) {
        int id = checkable.getId();
        HashSet checkedIds = this.b;
        if (!checkedIds.contains(Integer.valueOf(id))) {
            return false;
        }
        // With z set, removing the only checked id is refused: the view is checked again and false
        // reports no change.
        if (z && checkedIds.size() == 1 && checkedIds.contains(Integer.valueOf(id))) {
            checkable.setChecked(true);
            return false;
        }
        boolean remove = checkedIds.remove(Integer.valueOf(id));
        // As in a, the view is only changed when its state differs from the target.
        if (checkable.isChecked()) {
            checkable.setChecked(false);
        }
        return remove;
    }
}
