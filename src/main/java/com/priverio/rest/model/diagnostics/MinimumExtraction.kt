/*
 * Immutable record of a field with its result and log strings.
 */
package com.priverio.rest.model.diagnostics

data class MinimumExtraction(val field: String, val result: String, val log: String)
