package com.evdanix.qbank.utils

/** Judges a user's answers. */
object AnswerUtils {

    /** The same answers in any order, blanks and case ignored; no answer is never right. */
    @JvmStatic
    fun isSameAnswer(answers: List<String>?, userAnswers: List<String>?): Boolean {
        if (answers.isNullOrEmpty() || userAnswers.isNullOrEmpty()) return false
        val right = answers.map { it.trim().lowercase() }.sorted()
        val user = userAnswers.map { it.trim().lowercase() }.sorted()
        return right == user
    }
}
