package com.evdanix.qbank.utils

/** Tells the answer pages on screen that a second of answering went by. */
class AnswerTimer private constructor() {

    interface Listener {
        fun addUseTime()
    }

    private val listeners = LinkedHashSet<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun tick() {
        ArrayList(listeners).forEach { it.addUseTime() }
    }

    companion object {
        private val instance = AnswerTimer()

        @JvmStatic
        fun getInstance() = instance
    }
}
