/*
 * Immutable named benchmark with start and end strings and a keep flag.
 */
package com.priverio.rest.model.diagnostics

data class Benchmark(val start: String, val end: String, val name: String, val keep: Boolean)
