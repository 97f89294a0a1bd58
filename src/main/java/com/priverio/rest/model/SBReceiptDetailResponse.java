package com.priverio.rest.model;

import java.io.Serializable;

/**
 * A receipt's details as the receipts endpoint returns them; the receipt cache keeps it serialized.
 * Its fields come with the receipt data provider.
 */
public class SBReceiptDetailResponse implements Serializable {
}
