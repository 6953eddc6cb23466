package com.example.duia_customerService.bean

/** One message of the chat: type 0 the service's text, 1 options to choose, 2 the user's text,
 * -1 none to show. */
data class ChatMessage<T>(val type: Int, val data: T)
