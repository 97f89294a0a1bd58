/*
 * Wraps one nullable template as an approval-list row and carries the six UI flags selected,
 * active, expandable, read, pinned and seen. The row implements ApprovalRowData for the list and
 * Parcelable for saving and restoring. writeToParcel writes the template followed by one byte per
 * flag, and the parcel constructor must read them in that sequence. isSameItem matches rows by
 * approval item id, while hashCode depends only on the wrapped template.
 */
package com.banking.bankinglibrary.adapters.approval

import android.os.Parcel
import android.os.Parcelable
import app.approval.touch.ApprovalRowData
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer

class ApprovalRowTemplate (val data: BusinessPaymentApprovalsDataContainer.Template?) : ApprovalRowData, Parcelable {
    @JvmField
    var active: Boolean = false

    // Flags are read in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<BusinessPaymentApprovalsDataContainer.Template>(ApprovalRowTemplate::class.java.classLoader)
    ) {
        // One byte per flag; zero reads as false, anything else as true.
        selected = parcel.readByte() != 0.toByte()
        active = parcel.readByte() != 0.toByte()
        expandable = parcel.readByte() != 0.toByte()
        read = parcel.readByte() != 0.toByte()
        pinned = parcel.readByte() != 0.toByte()
        seen = parcel.readByte() != 0.toByte()
    }

    /**
     * Every template row returns 1 here, so rows of this class share one id and are matched by
     * isSameItem.
     */
    override fun getRowId(): Long {
        return 1 // Template ID
    }

    @JvmField
    var read: Boolean = false
    @JvmField
    var selected: Boolean = false
    @JvmField
    var expandable: Boolean = false
    @JvmField
    var pinned: Boolean = false
    @JvmField
    var seen: Boolean = false

    override fun markSeen() {
        seen = true
    }


    override fun isSelected(): Boolean {
        return selected
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Template first, flags after; a null template survives the round trip as null.
        parcel.writeParcelable(data, flags)
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeByte(if (expandable) 1 else 0)
        parcel.writeByte(if (read) 1 else 0)
        parcel.writeByte(if (pinned) 1 else 0)
        parcel.writeByte(if (seen) 1 else 0)
    }

    override fun isActive(): Boolean {
        return active
    }

    /**
     * 0 signals no file descriptors in the parcelled content.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun isSeen(): Boolean {
        return seen
    }

    override fun isExpandable(): Boolean {
        return expandable
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun getCategory(): String {
        return "TEMPLATE"
    }

    /**
     * Returns the wrapped template, possibly null.
     */
    override fun getTarget(): Any? {
      return data
    }

    override fun getType(): Int {
        return DEFAULT_TYPE
    }

    override fun getApprovalType(): String {
       // An absent template or absent approval type both yield an empty string.
       return data?.approvalType ?:""
    }

    override fun isRead(): Boolean {
        return read
    }

    override fun isPinned(): Boolean {
        return pinned
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
    }

    override fun setPinned(pinned: Boolean) {
        this.pinned = pinned
    }

    override fun setRead(read: Boolean) {
        this.read = read
    }

    /**
     * Rows of another class never match. Same-class rows match when approvalItemId values are
     * equal, including when both are null.
     */
    override fun isSameItem(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val row = other as ApprovalRowTemplate
        return data?.approvalItemId.equals(row.data?.approvalItemId)
    }

    override fun getApprovalItemId(): String {
        return data?.approvalItemId ?: ""
    }

    /**
     * Depends only on the template object; flags are ignored and a null template gives 0.
     */
    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        const val DEFAULT_TYPE = 1
        /**
         * Android reads this static CREATOR field to rebuild rows from a Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApprovalRowTemplate> {
            override fun createFromParcel(parcel: Parcel): ApprovalRowTemplate {
                return ApprovalRowTemplate(parcel)
            }

            override fun newArray(size: Int): Array<ApprovalRowTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
