package com.evdanix.qbank_transfer.bean

/** A piece of the AI tutor's advice on a report: its title and text. */
data class AiInfoEntity(val title: String? = null, val content: String? = null)
