package com.banking.bankinglibrary.notifications.ns

/** Keeps track of the notification-service requests under way; each one is a [PendingTask] until it finishes. */
class NSCoordinator {
    private val pending = ArrayList<PendingTask>()

    /** One request under way for [event]; it counts as pending from its creation until [finish]. */
    inner class PendingTask(val event: NSEventEnum) {
        init {
            synchronized(pending) { pending.add(this) }
        }

        fun finish() {
            synchronized(pending) { pending.remove(this) }
        }
    }
}
