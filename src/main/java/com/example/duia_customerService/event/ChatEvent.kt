package com.example.duia_customerService.event

/** The user chose an option (its id; -2 or lower: none); refreshType 1 redraws every row. */
data class ChatEvent(val optionId: Int, val text: String = "", val refreshType: Int = 0)
