package com.priverio.rest.model

/** Tips the server has for the user. */
class SBTipsResponse(val tips: List<SBTip>? = null)
