/*
 * Maps a receipt detail response into the ReceiptData model, in the DTO-to-model direction.
 * convertFromDto takes the response's receipt and reads most fields from its content block;
 * status, sourceDocument, userMetadata and accountMetadata supply the rest. Each model field is
 * built by a private helper that returns the matching model type, and the helpers nest: list
 * fields go through convertListWithNullableItems, money values through convertAmountField (which
 * also converts tax lists), and link strings through convertURLField. Coded strings become model
 * types through their fromCode functions. The object has no fields, so no state is kept between
 * calls.
 */
package com.priverio.rest.helper

import com.priverio.rest.model.receipt.data.Amount
import com.priverio.rest.model.receipt.data.BarcodesItem
import com.priverio.rest.model.receipt.data.Contacts
import com.priverio.rest.model.receipt.data.Courier
import com.priverio.rest.model.receipt.data.Customer
import com.priverio.rest.model.receipt.data.DeliveriesItem
import com.priverio.rest.model.receipt.data.DeliveryType
import com.priverio.rest.model.receipt.data.DiscountType
import com.priverio.rest.model.receipt.data.DiscountsItem
import com.priverio.rest.model.receipt.data.FeeType
import com.priverio.rest.model.receipt.data.FeesItem
import com.priverio.rest.model.receipt.data.ItemsItem
import com.priverio.rest.model.receipt.data.Merchant
import com.priverio.rest.model.receipt.data.MerchantChannel
import com.priverio.rest.model.receipt.data.Original
import com.priverio.rest.model.receipt.data.OriginalFormat
import com.priverio.rest.model.receipt.data.PropertiesItem
import com.priverio.rest.model.receipt.data.ReceiptData
import com.priverio.rest.model.receipt.data.ReceiptExpenseType
import com.priverio.rest.model.receipt.data.ReceiptStatus
import com.priverio.rest.model.receipt.data.ReceiptType
import com.priverio.rest.model.receipt.data.Reward
import com.priverio.rest.model.receipt.data.TaxesItem
import com.priverio.rest.model.receipt.data.TenderType
import com.priverio.rest.model.receipt.data.TendersItem
import com.priverio.rest.model.receipt.data.Transaction
import com.priverio.rest.model.receipt.dto.LoyaltyRewards
import com.priverio.rest.model.receipt.dto.Receipt
import com.priverio.rest.model.receipt.dto.ReceiptDetailDataResponse
import com.priverio.rest.model.receipt.dto.SourceDocument

import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Stateless singleton for the Converter contract, with the DTO type as the first type argument and
 * the model type as the second.
 */
object ReceiptDataConverter :
    Converter<ReceiptDetailDataResponse?, ReceiptData?> {
    override fun convertFromEntity(entity: ReceiptData?): ReceiptDetailDataResponse? {
        return null
    }

    override fun convertFromDto(dto: ReceiptDetailDataResponse?): ReceiptData? {
        // A null dto, or a dto without a receipt, gives null before any field is read.
        val receipt = dto?.receipt ?: return null
        // content may be null. Helpers that read it then get null and return null for lists,
        // amounts, customer, merchant and rewards. Status, type, expense type, original,
        // transaction and notes come from other parts of the receipt, so they are still filled.
        val content = receipt.content
        // The raw purchaseDate and purchaseTime strings are kept next to the parsed
        // purchasedAt. Also, accountURL is read from the DTO's accountURL, not from the
        // merchant.
        return ReceiptData(
            id = receipt.id,
            arrivedAt = receipt.arrivalDateTime,
            barcodes = convertFieldBarcodes(receipt),
            countryCode = content?.countryCode,
            currencyCode = content?.currencyCode,
            customer = convertFieldCustomer(receipt),
            languageCode = content?.languageCode,
            items = convertFieldItems(receipt),
            totalBeforeDiscountsFeesTips = convertAmountField(
                amount = content?.totalBeforeDiscountsFeesTips
            ),
            discounts = convertFieldDiscounts(discounts = content?.discounts),
            fees = convertFieldFees(fees = content?.fees),
            totalBeforeTips = convertAmountField(amount = content?.totalBeforeTips),
            tips = convertFieldTips(receipt),
            total = convertAmountField(amount = content?.total),
            savings = content?.savings,
            purchasedAt = convertFieldPurchaseAt(receipt),
            purchaseDateString = content?.purchaseDate,
            purchaseTimeString = content?.purchaseTime,
            rewards = convertFieldRewards(loyaltyRewards = content?.loyaltyRewards),
            orderURL = convertURLField(urlString = content?.orderURL),
            accountURL = convertURLField(urlString = content?.accountURL),
            merchant = convertFieldMerchant(receipt),
            tenders = convertFieldTenders(receipt),
            deliveries = convertFieldDeliveries(receipt),
            updatedAt = receipt.status?.lastUpdateDateTime,
            status = convertFieldStatus(receipt),
            original = convertFieldOriginal(receipt),
            type = convertFieldType(receipt),
            expenseType = convertFieldExpenseType(receipt),
            transaction = convertFieldTransaction(receipt),
            notes = receipt.userMetadata?.notes
        )
    }

    /**
     * Both layers define an Amount, so the DTO one is written with its full package name. A null
     * amount gives null; otherwise beforeTax and afterTax are copied, and the tax list is
     * converted item by item through convertFieldTaxes.
     */
    private fun convertAmountField(amount: com.priverio.rest.model.receipt.dto.Amount?): Amount? {
        return amount?.let {
            com.priverio.rest.model.receipt.data.Amount(
                beforeTax = it.beforeTax,
                taxes = convertFieldTaxes(it.taxes),
                afterTax = it.afterTax
            )
        }
    }

    /**
     * A missing barcode list stays null. Null entries stay in place, so the result has the same
     * size and order as the source.
     */
    private fun convertFieldBarcodes(receipt: Receipt): List<BarcodesItem?>? {
        return convertListWithNullableItems(receipt.content?.barcodes) {
            convertFieldBarcodesItem(barcodesItem = it)
        }
    }

    /**
     * Text and type are copied unchanged; type stays a raw value and is not mapped through a
     * fromCode lookup.
     */
    private fun convertFieldBarcodesItem(barcodesItem: com.priverio.rest.model.receipt.dto.BarcodesItem): BarcodesItem {
        return barcodesItem.let {
            BarcodesItem(
                text = it.text,
                type = it.type
            )
        }
    }

    /**
     * A customer exists in the model only when the content has one. customerID becomes id, and the
     * remaining customer fields are grouped into a Contacts value.
     */
    private fun convertFieldCustomer(receipt: Receipt): Customer? {
        return receipt.content?.customer?.let {
            Customer(id = it.customerID, contacts = convertFieldCustomerContacts(it))
        }
    }

    /**
     * billingAddressLines fills the shared address slot and telephoneNumber fills telephone.
     * geoLocation and url are set to null here.
     */
    private fun convertFieldCustomerContacts(customer: com.priverio.rest.model.receipt.dto.Customer): Contacts {
        return customer.let {
            Contacts(
                address = it.billingAddressLines,
                email = it.email,
                name = it.name,
                telephone = it.telephoneNumber,
                geoLocation = null,
                url = null
            )
        }
    }

    /**
     * Each non-null delivery is converted by convertFieldDeliveriesItem; a null list or null entry
     * is kept as null.
     */
    private fun convertFieldDeliveries(receipt: Receipt): List<DeliveriesItem?>? {
        return convertListWithNullableItems(receipt.content?.deliveries) {
            convertFieldDeliveriesItem(it)
        }
    }

    /**
     * Delivery contacts carry addressLines, name and telephoneNumber. email, geoLocation and url
     * are set to null here.
     */
    private fun convertFieldDeliveriesContacts(deliveriesItem: com.priverio.rest.model.receipt.dto.DeliveriesItem): Contacts {
        return deliveriesItem.let {
            Contacts(
                address = it.addressLines,
                email = null,
                name = it.name,
                telephone = it.telephoneNumber,
                geoLocation = null,
                url = null
            )
        }
    }

    /**
     * A null courier gives null, so the model's courier is optional while contacts and type are
     * always built.
     */
    private fun convertFieldDeliveriesCourier(deliveriesItem: com.priverio.rest.model.receipt.dto.DeliveriesItem): Courier? {
        return deliveriesItem.courier?.let {
            Courier(
                name = it.name,
                serviceLevel = it.serviceLevel
            )
        }
    }

    /**
     * expectedShipmentDate is copied unchanged as expectedShippedAt, without any date parsing.
     */
    private fun convertFieldDeliveriesItem(deliveriesItem: com.priverio.rest.model.receipt.dto.DeliveriesItem): DeliveriesItem {
        return deliveriesItem.let {
            DeliveriesItem(
                contacts = convertFieldDeliveriesContacts(it),
                courier = convertFieldDeliveriesCourier(it),
                type = convertFieldDeliveryType(it),
                expectedShippedAt = it.expectedShipmentDate,
                trackingNumber = it.trackingNumber
            )
        }
    }

    /**
     * The raw deliveryType string is passed to DeliveryType.fromCode; the declared return type is
     * non-null.
     */
    private fun convertFieldDeliveryType(deliveriesItem: com.priverio.rest.model.receipt.dto.DeliveriesItem): DeliveryType {
        return deliveriesItem.let {
            DeliveryType.fromCode(it.deliveryType)
        }
    }

    /**
     * The DTO keeps beforeTax, taxes and afterTax as flat fields. They are wrapped into a DTO
     * Amount so the shared amount converter applies, which means amount is never null even when
     * all three are null. The model's percent is the DTO's percent.
     */
    private fun convertFieldDiscountItem(discountItem: com.priverio.rest.model.receipt.dto.DiscountsItem): DiscountsItem {
        return discountItem.let {
            DiscountsItem(
                amount = convertAmountField(
                    amount = com.priverio.rest.model.receipt.dto.Amount(
                        beforeTax = it.beforeTax, taxes = it.taxes, afterTax = it.afterTax
                    )
                ),
                summary = it.description,
                type = convertFieldDiscountType(it),
                percent = it.percent
            )
        }
    }

    /**
     * The raw type string of the discount is passed to DiscountType.fromCode; the declared return
     * type is non-null.
     */
    private fun convertFieldDiscountType(discountsItem: com.priverio.rest.model.receipt.dto.DiscountsItem): DiscountType {
        return discountsItem.let {
            DiscountType.fromCode(it.type)
        }
    }

    /**
     * Used both for receipt-level discounts and for the discounts of each line item.
     */
    private fun convertFieldDiscounts(discounts: List<com.priverio.rest.model.receipt.dto.DiscountsItem?>?): List<DiscountsItem?>? {
        return convertListWithNullableItems(discounts) {
            convertFieldDiscountItem(it)
        }
    }

    /**
     * The expense type is read from the user's metadata, not from the receipt content. A missing
     * userMetadata passes null to fromCode.
     */
    private fun convertFieldExpenseType(receipt: Receipt): ReceiptExpenseType {
        return ReceiptExpenseType.fromCode(receipt.userMetadata?.expenseType)
    }

    /**
     * The raw fee type string goes unchanged to FeeType.fromCode.
     */
    private fun convertFieldFeeType(type: String?): FeeType {
        return FeeType.fromCode(type)
    }

    /**
     * Shared by receipt-level fees and line-item fees. A null list stays null, and null entries
     * stay at their positions.
     */
    private fun convertFieldFees(fees: List<com.priverio.rest.model.receipt.dto.FeesItem?>?): List<FeesItem?>? {
        return convertListWithNullableItems(fees) { convertFieldFeesItem(it) }
    }

    /**
     * Fees are shaped like discounts: the flat beforeTax, taxes and afterTax are wrapped in a DTO
     * Amount, so amount is never null even when all three are null. description becomes summary.
     */
    private fun convertFieldFeesItem(feesItem: com.priverio.rest.model.receipt.dto.FeesItem): FeesItem {
        return feesItem.let {
            FeesItem(
                amount = convertAmountField(
                    amount = com.priverio.rest.model.receipt.dto.Amount(
                        beforeTax = feesItem.beforeTax,
                        taxes = feesItem.taxes,
                        afterTax = feesItem.afterTax
                    )
                ),
                type = convertFieldFeeType(feesItem.type),
                summary = feesItem.description
            )
        }
    }

    /**
     * A null item list stays null. Each non-null item is converted with all of its nested lists
     * and amounts.
     */
    private fun convertFieldItems(receipt: Receipt): List<ItemsItem?>? {
        return convertListWithNullableItems(receipt.content?.items) {
            convertFieldItemsItem(it)
        }
    }

    /**
     * Field names differ between the layers: description becomes summary, buyLink becomes
     * purchaseURL and loyaltyRewards becomes rewards.
     */
    private fun convertFieldItemsItem(itemsItem: com.priverio.rest.model.receipt.dto.ItemsItem): ItemsItem {
        return itemsItem.let {
            // An item nests the same helpers as the receipt: each of its five price fields goes
            // through convertAmountField, and its discounts and fees through the shared list
            // converters. imageUrl and buyLink are parsed as URLs, so a malformed link becomes
            // null without affecting the rest of the item.
            ItemsItem(
                name = it.name,
                summary = it.description,
                brand = it.brand,
                imageURL = convertURLField(it.imageUrl),
                purchaseURL = convertURLField(it.buyLink),
                sku = it.sku,
                serialNumbers = it.serialNumbers,
                properties = convertFieldProperties(it.properties),
                unitOfMeasure = it.unitOfMeasure,
                unitQuantity = it.unitQuantity,
                unitListPrice = convertAmountField(it.unitListPrice),
                unitPrice = convertAmountField(it.unitPrice),
                listPrice = convertAmountField(it.listPrice),
                priceBeforeDiscountsFees = convertAmountField(it.priceBeforeDiscountsFees),
                discounts = convertFieldDiscounts(it.discounts),
                fees = convertFieldFees(it.fees),
                price = convertAmountField(it.price),
                rewards = convertFieldRewards(it.loyaltyRewards)
            )
        }
    }

    /**
     * A merchant exists in the model only when the content has one. merchantID becomes id, storeID
     * becomes storeId and taxIdNumber becomes taxNumber.
     */
    private fun convertFieldMerchant(receipt: Receipt): Merchant? {
        return receipt.content?.merchant?.let {
            Merchant(
                channel = convertFieldMerchantChannel(it),
                categoryCode = it.categoryCode,
                contacts = convertFieldMerchantContacts(it),
                id = it.merchantID,
                storeId = it.storeID,
                taxNumber = it.taxIdNumber
            )
        }
    }

    /**
     * The raw channel string is mapped through MerchantChannel.fromCode.
     */
    private fun convertFieldMerchantChannel(merchant: com.priverio.rest.model.receipt.dto.Merchant): MerchantChannel {
        return merchant.let {
            MerchantChannel.fromCode(it.channel)
        }
    }

    /**
     * Unlike customer and delivery contacts, merchant contacts fill all six Contacts fields. The
     * merchant's url string is parsed, so an invalid one becomes null.
     */
    private fun convertFieldMerchantContacts(merchant: com.priverio.rest.model.receipt.dto.Merchant): Contacts {
        return merchant.let {
            Contacts(
                address = it.addressLines,
                email = it.email,
                name = it.name,
                telephone = it.telephone,
                geoLocation = it.geoLocation,
                url = convertURLField(it.url)
            )
        }
    }

    /**
     * Original is built only when the receipt has a sourceDocument. Its format string is mapped
     * through OriginalFormat.fromCode, and its url string is parsed into a URL.
     */
    private fun convertFieldOriginal(receipt: Receipt): Original? {
        return receipt.sourceDocument?.let {
            Original(
                format = convertFieldOriginalFormat(sourceDocument = it),
                url = convertURLField(urlString = it.url)
            )
        }
    }

    /**
     * The format string of the source document goes unchanged to OriginalFormat.fromCode.
     */
    private fun convertFieldOriginalFormat(sourceDocument: SourceDocument): OriginalFormat {
        return sourceDocument.let {
            OriginalFormat.fromCode(it.format)
        }
    }

    /**
     * Item properties are converted as name-value pairs; a null list or null entry is kept as
     * null.
     */
    private fun convertFieldProperties(properties: List<com.priverio.rest.model.receipt.dto.PropertiesItem?>?): List<PropertiesItem?>? {
        return convertListWithNullableItems(properties) {
            convertFieldPropertiesItem(it)
        }
    }

    /**
     * name and value are copied unchanged.
     */
    private fun convertFieldPropertiesItem(propertiesItem: com.priverio.rest.model.receipt.dto.PropertiesItem): PropertiesItem {
        return propertiesItem.let {
            PropertiesItem(
                name = it.name,
                value = it.value
            )
        }
    }

    /**
     * Only purchaseDate is parsed; purchaseTime takes no part in purchasedAt.
     */
    private fun convertFieldPurchaseAt(receipt: Receipt): Date? {
        val purchaseDateStr = receipt.content?.purchaseDate
        return purchaseDateStr?.let {
            // A new SimpleDateFormat is created on every call because SimpleDateFormat is not
            // thread-safe, and this shared singleton must not hold one across calls.
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            // With the zone set to UTC, a year-month-day string is read as midnight UTC of that
            // day, whatever the server's default zone.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // parse reads the pattern from the start of the string and ignores any trailing text,
            // so a value with a time part after the date still gives that day's midnight.
            dateFormat.parse(purchaseDateStr)
        }
    }

    /**
     * Shared by the receipt level and the item level.
     */
    private fun convertFieldRewards(loyaltyRewards: LoyaltyRewards?): Reward? {
        // A null loyaltyRewards gives a null Reward; otherwise all five fields are copied
        // unchanged.
        return loyaltyRewards?.let {
            Reward(
                accountNumber = it.accountNumber,
                programName = it.programName,
                pointsAwarded = it.pointsAwarded,
                currentBalance = it.currentBalance,
                nextRewardLevel = it.nextRewardLevel
            )
        }
    }

    /**
     * The status comes from the receipt's status block, not from its content.
     */
    private fun convertFieldStatus(from: Receipt): ReceiptStatus {
        val status = from.status
        // When the status block is missing, fromCode receives a null code.
        return ReceiptStatus.fromCode(code = status?.lifecycleStatus)
    }

    /**
     * Called from convertAmountField, so every converted amount has its tax list handled here.
     */
    private fun convertFieldTaxes(taxesList: List<com.priverio.rest.model.receipt.dto.TaxesItem?>?): List<TaxesItem?>? {
        return convertListWithNullableItems(taxesList) {
            convertFieldTaxesItem(it)
        }
    }

    /**
     * The model's value is the DTO's amount, and type and percent are copied as they are.
     */
    private fun convertFieldTaxesItem(taxItem: com.priverio.rest.model.receipt.dto.TaxesItem): TaxesItem {
        return taxItem.let {
            TaxesItem(
                value = it.amount,
                type = it.type,
                percent = it.percent
            )
        }
    }

    /**
     * Tenders follow the same list rule as the other list fields: a null list or null entry is
     * kept as null.
     */
    private fun convertFieldTenders(receipt: Receipt): List<TendersItem?>? {
        return convertListWithNullableItems(receipt.content?.tenders) {
            convertFieldTendersItem(it)
        }
    }

    /**
     * amount becomes value. The masked card number, currency and the cash-back and change fields
     * are copied unchanged.
     */
    private fun convertFieldTendersItem(tendersItem: com.priverio.rest.model.receipt.dto.TendersItem): TendersItem {
        return tendersItem.let {
            TendersItem(
                type = convertFieldTendersType(it),
                value = it.amount,
                maskedCardNumber = it.maskedCardNumber,
                currencyCode = it.currencyCode,
                cashBack = it.cashBack,
                changeDue = it.changeDue,
                changeIssued = it.changeIssued,
                changeAdjustment = it.changeAdjustment
            )
        }
    }

    /**
     * The tender type string goes to TenderType.fromCode as its named code argument.
     */
    private fun convertFieldTendersType(tendersItem: com.priverio.rest.model.receipt.dto.TendersItem): TenderType {
        return tendersItem.let {
            TenderType.fromCode(code = it.type)
        }
    }

    /**
     * Tips are a list of DTO Amounts, each converted with convertAmountField; the type arguments
     * are inferred from that helper.
     */
    private fun convertFieldTips(receipt: Receipt): List<com.priverio.rest.model.receipt.data.Amount?>? {
        return convertListWithNullableItems(receipt.content?.tips) {
            convertAmountField(it)
        }
    }

    /**
     * The transaction comes from accountMetadata, not from the receipt content. A missing block at
     * either level gives null.
     */
    private fun convertFieldTransaction(receipt: Receipt): Transaction? {
        // Several fields are renamed: amount becomes value, transactionDate becomes date,
        // postedDate becomes postedAt, and merchantName becomes merchant.
        return receipt.accountMetadata?.transaction?.let {
            Transaction(
                summary = it.summary,
                value = it.amount,
                id = it.id,
                date = it.transactionDate,
                currencyCode = it.currencyCode,
                maskedAccountNumber = it.maskedAccountNumber,
                postedAt = it.postedDate,
                merchant = it.merchantName
            )
        }
    }

    /**
     * The receipt type comes from the top-level receipt, not from its content.
     */
    private fun convertFieldType(receipt: Receipt): ReceiptType {
        return ReceiptType.fromCode(code = receipt.type)
    }

    // Null entries stay null; only non-null entries are passed to transform.
    private fun <D, M> convertListWithNullableItems(
        list: List<D?>?,
        transform: (D) -> M
    ): List<M?>? {
        // For a list of a, null and b, the result is transform(a), null, transform(b): size and
        // order are kept, and transform never receives null.
        return list?.map { it?.let { transform(it) } }
    }

    /**
     * Used for every link field: order, account, item image and purchase, merchant, and original.
     */
    private fun convertURLField(urlString: String?): URL? {
        return try {
            // A string that the URL constructor rejects, such as one without a protocol, gives
            // null instead of failing the whole conversion.
            URL(urlString)
        } catch (ex: MalformedURLException) {
            null
        }
    }
}
