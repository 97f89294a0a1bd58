package app.ui.dialog

import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

/** A payments web page shown as a pop-up over another. */
class PopupDialog : BridgeFragment()
