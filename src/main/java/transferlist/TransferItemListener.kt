package transferlist

import transfer.TransferItem

/** Told the account picked in the transfer form's lists. */
interface TransferItemListener {
    fun onTransferItemSelected(item: TransferItem)
}
