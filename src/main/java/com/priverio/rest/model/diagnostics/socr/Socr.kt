/*
 * Pairs a Benchmark record with an attempt count; both fields are required.
 */
package com.priverio.rest.model.diagnostics.socr

data class Socr(
    val benchmark: Benchmark,
    val attempts: Int
)
