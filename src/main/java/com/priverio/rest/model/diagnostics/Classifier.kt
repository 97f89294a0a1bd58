/*
 * Immutable value grouping log, field and classifier strings; equality compares all three.
 */
package com.priverio.rest.model.diagnostics

data class Classifier(val log: String, val field: String, val classifier: String)
