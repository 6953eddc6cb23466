package unnamed

/** The open chat: its id, given by the server, until the screen closes. */
object ChatSession {
    @JvmStatic
    var chatId: Long = 0

    @JvmStatic
    fun release() {
        chatId = 0
    }
}
