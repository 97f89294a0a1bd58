/*
 * Parcelable set of screens that can be asked for. Each subtype fixes a screen name and, for some,
 * an argument map. createNavigation copies both into a Navigation model. The argument map is
 * written to and read from the parcel through JsonMapParceler.
 */
package com.priverio.web.data.configuration

import android.os.Parcelable
import com.priverio.web.data.models.Navigation
import com.priverio.web.utilities.parcel.JsonMapParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

@Parcelize
sealed class NavigationIntent(private val screenName: String, private val screenArguments: @WriteWith<JsonMapParceler> Map<String, Any>? = null) : Parcelable {

    /**
     * Objects pass no arguments, so their Navigation gets null arguments.
     */
    internal fun createNavigation(): Navigation {
        return Navigation(screenName, screenArguments)
    }

    @Parcelize
    object DASHBOARD : NavigationIntent("DASHBOARD")

    @Parcelize
    object RECEIPT_LIST : NavigationIntent("RECEIPT_LIST")

    /**
     * ReceiptDetail("r1") yields screen "RECEIPT_DETAILS" with arguments {"receiptId": "r1"}.
     * FolderDetail works the same way with "folderId".
     */
    @Parcelize
    class ReceiptDetail(private val receiptId: String) : NavigationIntent("RECEIPT_DETAILS", mapOf("receiptId" to receiptId))

    @Parcelize
    object FOLDER_LIST : NavigationIntent("FOLDER_LIST")

    @Parcelize
    class FolderDetail(private val folderId: String) : NavigationIntent("FOLDER_DETAILS", mapOf("folderId" to folderId))

    @Parcelize
    object EXPORT_LIST : NavigationIntent("EXPORT_LIST")

    @Parcelize
    object TIPS : NavigationIntent("TIPS")

    @Parcelize
    object ACHIEVEMENTS : NavigationIntent("ACHIEVEMENTS")

    /**
     * A null list gives null arguments rather than an empty map. An empty list still gives
     * {"localIds": []}.
     */
    @Parcelize
    class MetadataEdit(private val localIds: List<String>? = null) : NavigationIntent("METADATA_EDIT", localIds?.let { mapOf("localIds" to localIds) })
}
