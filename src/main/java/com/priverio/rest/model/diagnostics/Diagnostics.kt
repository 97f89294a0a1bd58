/*
 * Aggregates raw text, a Socr value and lists of diagnostic records into one immutable value.
 */
package com.priverio.rest.model.diagnostics

import com.priverio.rest.model.diagnostics.socr.Socr

/**
 * Affinity algorithms and data cleaners are List<Any>, so their elements are untyped.
 */
data class Diagnostics(
        val rawText: String,
        val socr: Socr,
        val affinityAlgorithms: List<Any>,
        val dataCleaners: List<Any>,
        val benchmarks: List<Benchmark>,
        val minimumExtractions: List<MinimumExtraction>,
        val classifiers: List<Classifier>)
