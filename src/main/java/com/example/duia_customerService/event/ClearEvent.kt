package com.example.duia_customerService.event

/** Starts the chat over. */
class ClearEvent {
    var done = false
        private set

    fun reset() {
        done = true
    }
}
