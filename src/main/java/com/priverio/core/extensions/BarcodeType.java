/*
 * Maps each supported barcode symbology to a fixed string code and back. getValue gives a
 * constant's code, fromValue finds the constant whose code equals a string, and isValid tests a
 * string against the codes without throwing.
 */
package com.priverio.core.extensions;

import java.util.ArrayList;

public enum BarcodeType {

    CODE_39("BT_Code39"),
    EAN_13("BT_EAN13"),
    CODE_128("BT_Code128"),
    EAN_8("BT_EAN8"),
    CODABAR("BT_Codabar"),
    UPCE("BT_UPCE"),
    CODE_93("BT_Code93"),
    DATA_MATRIX("BT_DataMatrix"),
    QR("BT_QRCode"),
    UPCA("BT_UPCA"),
    INTERLEAVED_2_OF_5("BT_Interleaved25"),
    AZTEC("BT_Aztec"),
    PDF_417("BT_PDF417");

    private String value;

    BarcodeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans values() in declaration order and compares codes exactly, so case matters; a null or
     * unknown string matches nothing and ends in IllegalArgumentException, so check with isValid
     * first when input may be arbitrary.
     */
    public static BarcodeType fromValue(String value) {
        for (BarcodeType barcodeType : values()) {
            if (barcodeType.getValue().equals(value)) {
                return barcodeType;
            }
        }
        throw new IllegalArgumentException("No enum constant for " + value);
    }

    /**
     * Builds a list of every code and tests membership; since no code is null, a null or unknown
     * string simply returns false.
     */
    public static boolean isValid(String value){
        ArrayList<String> list = new ArrayList<String>();
        for (BarcodeType barcodeType : values()) {
            list.add(barcodeType.getValue());
        }
        return list.contains(value);
    }
}
