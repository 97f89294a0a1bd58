/*
 * Holds one engine run's start and end strings and a list of ProcessingTime entries.
 */
package com.priverio.rest.model.diagnostics.socr

import com.priverio.rest.model.diagnostics.ProcessingTime

data class Benchmark(
    val end: String,
    val start: String,
    val processingTimes: List<ProcessingTime>,
    val engine: String
)
