/*
 * Maps payment tender codes to constants by a linear scan over the declared constants, returning
 * UNKNOWN for any code that none carries.
 */
package com.priverio.rest.model.receipt.data

enum class TenderType(val code : String?) {
    /**
     * Codes here are mixed-case, unlike the lowercase codes of the other enums in this package.
     */
    AMEX("Amex"),
    CASH("Cash"),
    CHECK("Check"),
    COUPON("Coupon"),
    CREDIT("Credit"),
    CREDIT_DEBIT("CreditDebit"),
    CUSTOMER_ACCOUNT("CustomerAccount"),
    DEBIT("Debit"),
    DINERS_CLUB("DinersClub"),
    FLEET("Fleet"),
    GIFT_CARD("GiftCard"),
    GIFT_CERTIFICATE("GiftCertificate"),
    HOUSE_ACCOUNT("HouseAccount"),
    INTERAC("Interac"),
    INTERNATIONAL_MAESTRO("InternationalMaestro"),
    LOYALTY("Loyalty"),
    MASTERCARD("MasterCard"),
    PAYPAL("Paypal"),
    PREPAID("Prepaid"),
    STORE_CARD("StoreCard"),
    STORED_VALUE("StoredValue"),
    TRAVELERS_CHECK("TravelersCheck"),
    UK_MAESTRO("UKMaestro"),
    VISA("Visa"),
    VISA_CREDIT("VisaCredit"),
    VISA_DEBIT("VisaDebit"),
    VOUCHER("Voucher"),
    UNKNOWN(null);

    companion object {
        fun fromCode(code: String?): TenderType {
            TenderType.values().forEach {
                // Matching is exact and case-sensitive: "Visa" gives VISA, but "visa" or "VISA"
                // gives UNKNOWN.
                if (it.code == code) return it
            }
            return TenderType.UNKNOWN
        }
    }
}
