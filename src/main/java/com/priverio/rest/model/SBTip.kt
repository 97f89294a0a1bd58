package com.priverio.rest.model

/** One tip's text. */
class SBTip(val text: String)
