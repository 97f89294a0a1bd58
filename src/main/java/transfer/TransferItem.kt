package transfer

import com.banking.bankinglibrary.model.datacontainer.common.Account

/** One account in the transfer form's lists: [type] 0 the account from, any other the account to. */
class TransferItem(val type: Int, val account: Account) {
    var isSelected = false
}
