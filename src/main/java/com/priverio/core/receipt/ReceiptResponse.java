/*
 * Defines the object tree that Gson fills from a receipt JSON response, reached through getReceipt
 * and then Receipt, Content, and the lists of items and their details. Gson matches JSON keys to
 * field names unless @SerializedName says otherwise, and the private no-argument constructors
 * allow Gson to create these objects while other code cannot. The SOURCE-retention annotations and
 * the string constants label the values expected in some String fields but are dropped at compile
 * time, so nothing checks incoming values against them.
 */
package com.priverio.core.receipt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ReceiptResponse {

    /**
     * Constant groups whose prefixes match the annotation types below; no field or method in this
     * class reads them.
     */
    private static final String LIFECYCLE_STATUS_PENDING_VALIDATION = "pending_validation";
    private static final String LIFECYCLE_STATUS_ACTIVE = "active";
    private static final String LIFECYCLE_STATUS_DELETE = "delete";
    private static final String ITEM_FORMAT_PDF = "pdf";
    private static final String ITEM_FORMAT_HTML = "html";
    private static final String ITEM_FORMAT_TEXT = "text";
    private static final String ITEM_FORMAT_IMAGE = "image";
    private static final String DELIVERY_TYPE_SHIPPING = "shipping";
    private static final String DELIVERY_TYPE_PICKUP = "pickup";
    private static final String DELIVERY_TYPE_DELIVERY = "delivery";
    private static final String CONFIDENCE_VALUE_HIGH = "HIGH";
    private static final String CHANNEL_ONLINE = "online";
    private static final String CHANNEL_PHYSICAL = "physical";
    private static final String CONFIDENCE_VALUE_LOW = "LOW";
    private static final String CONFIDENCE_VALUE_MEDIUM = "MEDIUM";
    private static final String ITEM_TYPE_ITEM_RECEIPT = "item_receipt";
    private static final String ITEM_TYPE_BILL = "bill";
    private static final String ITEM_TYPE_INVOICE = "invoice";
    private static final String ITEM_TYPE_PAYMENT = "payment_receipt";
    private static final String TAX_TYPE_PST = "PST";
    private static final String TAX_TYPE_QST = "QST";

    private static final String TAX_TYPE_LOCAL = "Local";
    private static final String TAX_TYPE_GST = "GST";
    private static final String TAX_TYPE_HST = "HST";
    private static final String TAX_TYPE_HST_ON = "HST ON";
    private static final String TAX_TYPE_SALES = "Sales";
    private static final String EXPENSE_TYPE_BUSINESS = "business";
    private static final String EXPENSE_TYPE_PERSONAL = "personal";

    /**
     * Each annotation has no members and SOURCE retention, so it exists only in source and changes
     * neither parsing nor runtime behaviour.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemFormat {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TaxType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ExpenseType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfidenceValue {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeliveryType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LifecycleStatus {

    }

    /**
     * Root of the parsed tree; it stays null when the JSON has no "receipt" key.
     */
    private Receipt receipt;

    public Receipt getReceipt() {
        return receipt;
    }
    /**
     * The nested fields are package-private, so only code in this package can read them after
     * parsing.
     */
    public static class Receipt {
        String arrivalDateTime;
        /**
         * Declared as Object, so Gson fills it with whatever JSON appears: maps, lists, strings,
         * booleans, or numbers as Double.
         */
        Object clientPrivateMetaData;
        Content content;

        private Receipt() {}
    }

    public static class MatchCriteria {
        String maskedAccountNumber;
        String transactionDate;
        String merchantName;
        String currencyCode;
        /**
         * Boxed number types stay null when the key is missing, while primitive fields such as
         * UserMetadata.isNew default to false.
         */
        Double amount;
        String postedDate;
        String summary;

        private MatchCriteria() {}
    }

    public static class Duration {
        String duration;

        private Duration() {}
    }

    public static class Courier {
        String name;
        String serviceLevel;

        private Courier() {}
    }

    public static class Delivery {
        @DeliveryType
        String deliveryType;
        List<String> items;
        String name;
        List<String> addressLines;
        String telephoneNumber;
        Courier courier;
        String trackingNumber;
        String trackingUrl;
        String expectedShipmentDate;

        private Delivery() {}
    }

    public static final class SourceDocument {
        String url;
        @ItemFormat
        String format;

        private SourceDocument() {}
    }

    /**
     * Adds percent and methodCode to the BaseDiscount fields; Gson fills these only where the
     * declared field type is Discount, as it is for Content.discounts.
     */
    public static class Discount extends BaseDiscount {
        Integer percent;
        String methodCode;

        private Discount() {}
    }

    public static class BaseDiscount {
        String type;
        String description;
        Double amount;

        private BaseDiscount() {}
    }


    public static class MatchedAccountTransaction {
        String transactionId;
        MatchCriteria matchCriteria;

        private MatchedAccountTransaction() {}
    }

    public static class Fee {
        String type;
        String description;
        Double amount;

        private Fee() {}
    }

    public static class Tender {
        String maskedCardNumber;
        String type;
        Double amount;

        private Tender() {}
    }

    public static class Status {
        String lastUpdateDateTime;
        String getLifecycleStatus;
        @LifecycleStatus
        String lifecycleStatus;
        List<String> duplicated;
        List<String> missingRequiredContent;

        private Status() {}
    }


    public static class Customer {
        List<String> billingAddressLines;
        String customerID;
        String telephoneNumbeR;
        String name;
        String email;

        private Customer() {}
    }

    public static class Merchant {
        String storeName;
        List<String> addressLines;
        String name;
        String channel;
        String url;
        String telephone;
        String categoryCode;
        String storeId;
        String email;
        String geoLocation;
        String returnPolicyUrl;
        String exchangePolicyUrl;
        String warrantyPolicyUrl;
        String contactUrl;

        private Merchant() {}
    }

    public static class Tax {
        @TaxType
        String type;
        Double amount;
        String taxIdNumber;
        Double percent;

        private Tax() {}
    }

    public static class Property {
        String name;
        String value;

        private Property() {}
    }

    public static class UserMetadata {
        @ReceiptResponse.ExpenseType
        String expenseType;
        boolean isNew;
        MatchedAccountTransaction matchedAccountTransaction;

        private UserMetadata() {}
    }

    public static class Item {
        String id;

        List<Delivery> deliveries;
        /**
         * Gson creates list elements from the declared type BaseDiscount, so percent and
         * methodCode in these JSON entries are not read.
         */
        List<BaseDiscount> discounts;
        List<Fee> fees;
        List<Tender> tenders;
        Status status;
        Merchant merchant;
        List<Tax> taxes;
        Integer unitQuantity;
        Double unitPrice;
        Double subTotalAmount;
        Double totalPrice;
        Double tipAmount;
        SourceDocument sourceDocument;
        List<Property> property;
        UserMetadata userMetadata;
        Confidence confidence;

        // "return" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("return")
        Duration returnPolicy;
        Duration warranty;

        @ItemType
        String type;

        String languageCode;
        String exchange;
        String itemId;
        String serialNumber;
        String sku;
        String unitOfMesure;
        String imageUrl;
        String accountURL;
        String orderURL;
        String purchaseDate;
        String purchaseTime;
        String buyLink;
        String brand;
        String name;

        private Item() {}
    }

    /**
     * Has no fields, so Gson accepts a confidence object but keeps none of its contents.
     */
    public static class Confidence {

        private Confidence() {}
    }

    public static class Barcode {
        String text;
        String type;

        private Barcode() {}
    }

    /**
     * currencyCode and countryCode apply to the whole receipt, and each Item in items carries its
     * own prices and taxes.
     */
    public static class Content {
        String currencyCode;
        String countryCode;
        Double grandtotalAmount;
        List<Barcode> barcodes;
        Customer customer;

        List<Item> items;
        /**
         * fees and discounts are single objects here, not lists, so the JSON must give each of
         * them as an object.
         */
        Fee fees;
        Discount discounts;

        private Content() {}
    }

}
