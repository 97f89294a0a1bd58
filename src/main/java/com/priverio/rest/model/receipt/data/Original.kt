/*
 * Holds a format, defaulting to UNKNOWN, and a nullable URL.
 */
package com.priverio.rest.model.receipt.data

import java.net.URL

data class Original(

	var format : OriginalFormat = OriginalFormat.UNKNOWN,
	var url : URL? = null
)
