package com.priverio.core.receipt;

import com.priverio.core.Listener;

/** A receipt whose changes are kept apart from it until saved. */
public interface EditableReceipt extends MutableReceipt {
    void refresh(Listener<Boolean> listener);

    void save(Listener<Boolean> listener);

    void delete(Listener<Boolean> listener);
}
