package com.example.duia_customerService.bean

/** An option the user may choose. */
data class ChatOption(val id: Int = 0, val text: String? = null)

/** The service's reply: its text, the options that follow, and human 1 when a person takes over. */
data class ChatReply(
    val chatId: Long = 0, val chatType: Int = 0, val text: String? = null,
    val options: List<ChatOption>? = null, val human: Int = 0
)
