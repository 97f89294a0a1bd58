/*
 * Speed categories for draft processing, each written as a lowercase text value.
 */
package com.priverio.core.persistence.draftreceipt

enum class ProcessingTime(private val stateText: String) {
  UNKNOWN("unknown"),
  FAST("fast"),
  MEDIUM("medium"),
  SLOW("slow");

  override fun toString(): String {
    return stateText
  }

  companion object {
    /**
     * Matches text ignoring case, so "Slow" gives SLOW, but unmatched text gives null rather than
     * UNKNOWN.
     */
    fun fromString(value: String): ProcessingTime? {
      return ProcessingTime.values()
        .firstOrNull { it.stateText.equals(value, ignoreCase = true) }
    }
  }
}
