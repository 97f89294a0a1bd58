package com.priverio.web.utilities

/**
 * Records the messages exchanged with the web app since the web view was last created.
 */
object DebugMessageMonitor {

    enum class MessageDirection { SDK_TO_SPA }

    data class MessageInfo(val direction: MessageDirection, val message: String)

    private val recorded = mutableListOf<MessageInfo>()

    val messages: List<MessageInfo>
        @Synchronized get() = recorded.toList()

    @Synchronized
    fun addMessage(info: MessageInfo) {
        recorded += info
    }

    @Synchronized
    fun reset() = recorded.clear()
}
