package com.example.duia_customerService

import android.content.Context
import com.example.duia_customerService.bean.ChatMessage
import com.example.duia_customerService.event.ChatEvent

/** The chat screen, as its presenter calls it. */
interface ChatView {
    val content: Context

    fun onMessageReceived(data: ChatMessage<Any>)

    /** The user chose to chat with a person: the chat needs a login. */
    fun openChat(event: ChatEvent)
}
