/*
 * Queue stages of a draft receipt, each tied to a lowercase text form.
 */
package com.priverio.core.persistence.draftreceipt

enum class QueueState(private val stateText: String) {
  UNKNOWN("unknown"),
  INITIALIZING("initializing"),
  QUEUED("queued"),
  PROCESSING("processing"),
  COMPLETED("completed"),
  FAILED("failed"),
  INCOMPLETE("incomplete"),
  STOPPED("stopped");

  /**
   * Gives the lowercase text that fromString reads back.
   */
  override fun toString(): String = stateText

  companion object {
    /**
     * Matches ignoring case, so "QUEUED" gives QUEUED; unmatched text gives null, not UNKNOWN.
     */
    fun fromString(value: String): QueueState? {
      return QueueState.values()
        .firstOrNull { it.stateText.equals(value, ignoreCase = true) }
    }
  }
}
