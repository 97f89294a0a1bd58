package com.priverio.core.persistence.draftreceipt

enum class DraftReceiptState(
    /*
    The below is somewhat of a mapping to the QueueStates.  This is not intended to map one, but represents
    QueueStates that may trigger this DraftReceiptState. For example Pending,
    QueueState can be INITIALIZING, QUEUED, PROCESSING, INCOMPLETE
     */
    private vararg val represents: QueueState
) {
    /* The draft receipt is waiting for the queueservice to occur
	 */
    PENDING(
        QueueState.INITIALIZING, QueueState.QUEUED,
        QueueState.PROCESSING, QueueState.INCOMPLETE
    ),

    /*
	the draft receipt queue service has failed or was stopped.
	*/
    ERROR(QueueState.FAILED, QueueState.STOPPED),

    /*
	 the draft receipt was successful in the creation process but is still waiting for the receipt id
	 to become available for patching additional process.
	*/
    CREATED,

    /*
	the draft receipt has successfully patch a receipt id but still lacking information such as
	step support meta data.
	*/
    PENDING_META_DATA,

    /*
	the draft receipt is complete from the queue service.
	*/
    COMPLETED(QueueState.COMPLETED),

    /*
	An unknown state or not represented.
	*/
    UNKNOWN;

    companion object {
        /**
         * Returns the first constant, in declaration order, whose list contains the state. Null
         * and any state listed nowhere give UNKNOWN. CREATED and PENDING_META_DATA list nothing,
         * so they are never returned here.
         */
        fun fromQueueState(queueState: QueueState?): DraftReceiptState {
            for (drs in entries) {
                if (drs.represents.contains(queueState)) {
                    return drs
                }
            }
            return UNKNOWN
        }
    }
}
