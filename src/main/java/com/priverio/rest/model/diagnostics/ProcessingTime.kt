/*
 * Records an event with start and end held as unparsed strings.
 */
package com.priverio.rest.model.diagnostics

data class ProcessingTime(val start: String, val end: String, val event: String)
