/*
 * Starts as a field-by-field copy of a ReceiptModel, and each setter then writes straight to the
 * inherited protected field, so edits change this copy and not the source.
 */
package com.priverio.core.receipt;

/** The changes to a receipt, starting from its values. */
public class MutableReceiptImpl extends ReceiptModel implements MutableReceipt {
    /**
     * Because this class is a ReceiptModel, an unedited copy equals its source, and any edit makes
     * equals return false.
     */
    public MutableReceiptImpl(ReceiptModel receipt) {
        super(receipt.getId(), receipt.getMerchant(), receipt.getDate(), receipt.getTotal(), receipt.getCurrency());
    }

    @Override
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    @Override
    public void setTotal(Double total) {
        this.total = total;
    }
}
