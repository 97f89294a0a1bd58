/*
 * Wraps a ReceiptModel together with a MutableReceiptImpl built from it, so that edits collect
 * apart from the receipt they started from. Every getter and setter goes to the changes object,
 * and the original is read only by save, delete and the equality methods. save reports whether the
 * two differ. delete goes through the ReceiptDataProvider only while the id has not been edited,
 * then passes the provider's callback on to the caller's listener.
 */
package com.priverio.core.receipt;

import com.priverio.core.Listener;
import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBReceipt;

import java.io.Serializable;

/**
 * Provides a wrapper for an immutable receipt object and a mutable changes object.
 */
public class EditableReceiptImpl implements EditableReceipt, Serializable {

    /**
     * Receipt as passed to the constructor; no method here writes to it.
     */
    private ReceiptModel mReceiptOriginal;
    /**
     * Receives all edits; getters read from here, so they return edited values.
     */
    private MutableReceipt mReceiptChanges;
    /**
     * Used only by delete to remove the receipt remotely.
     */
    private ReceiptDataProvider mReceiptProvider;

    public EditableReceiptImpl(ReceiptModel receipt, ReceiptDataProvider receiptProvider) {
        mReceiptOriginal = receipt;
        // The changes object is built from the same receipt, so it begins with its values.
        mReceiptChanges = new MutableReceiptImpl(receipt);
        mReceiptProvider = receiptProvider;
    }

    @Override
    public void refresh(Listener<Boolean> listener) {

    }

    @Override
    public void save(Listener<Boolean> listener) {
        // Calls onSucceed(false) when the original equals the changes and onSucceed(true)
        // otherwise; the listener must be non-null.
        if (mReceiptOriginal.equals(mReceiptChanges)) {
            listener.onSucceed(false);
        } else {
            listener.onSucceed(true);
        }
    }

    @Override
    public void delete(final Listener<Boolean> listener) {
        // Deletion needs an unchanged id: if the original id is "a" and setId("b") was called, the
        // provider is never called and the listener gets false.
        if (mReceiptOriginal.getId().equals(mReceiptChanges.getId())) {
            new SBReceipt().setId(getId());
            // Deletes by the current id, which equals the original here; the callback checks for a
            // null listener before reporting success or failure.
            mReceiptProvider.deleteReceipt(getId(), new DataProviderCallback<Void>() {
                @Override
                public void onRetrieved(Void unused) {
                    if (listener != null) {
                        listener.onSucceed(true);
                    }
                }

                @Override
                public void onFailed(SBError sbError) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        } else {
            // Unlike the callback above, this call does not check the listener for null.
            listener.onSucceed(false);
        }
    }

    @Override
    public String getCurrency() {
        return mReceiptChanges.getCurrency();
    }

    @Override
    public String getDate() {
        return mReceiptChanges.getDate();
    }

    /**
     * Comes from the changes object, so setId changes what delete compares against.
     */
    @Override
    public String getId() {
        return mReceiptChanges.getId();
    }

    @Override
    public String getMerchant() {
        return mReceiptChanges.getMerchant();
    }

    @Override
    public Double getTotal() {
        return mReceiptChanges.getTotal();
    }

    @Override
    public void setCurrency(String currency) {
        mReceiptChanges.setCurrency(currency);
    }

    @Override
    public void setDate(String date) {
        mReceiptChanges.setDate(date);

    }

    @Override
    public void setId(String id) {
        mReceiptChanges.setId(id);

    }

    @Override
    public void setMerchant(String merchant) {
        mReceiptChanges.setMerchant(merchant);
    }

    @Override
    public void setTotal(Double total) {
        mReceiptChanges.setTotal(total);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EditableReceiptImpl that = (EditableReceiptImpl) o;
        // Equal only when both the original and the changes match, each compared in a null-safe
        // way.
        if (mReceiptOriginal != null ? !mReceiptOriginal.equals(that.mReceiptOriginal) : that.mReceiptOriginal != null) {
            return false;
        }
        return mReceiptChanges != null ? mReceiptChanges.equals(that.mReceiptChanges) : that.mReceiptChanges == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields with the 31 multiplier, keeping it consistent with equals.
        int result = mReceiptOriginal != null ? mReceiptOriginal.hashCode() : 0;
        result = 31 * result + (mReceiptChanges != null ? mReceiptChanges.hashCode() : 0);
        return result;
    }
}
