/*
 * Declares what a chat screen calls on its presenter: attaching and detaching the view, reading
 * the launch intent, starting the chat, the subject for option events, and getters for the chat's
 * entry number, ids, scene and position.
 */
package com.example.duia_customerService.base

import android.content.Intent
import com.example.duia_customerService.event.ChatEvent
import io.reactivex.subjects.Subject

/** A chat's presenter. */
interface Presenter<V> {
    val title: String?

    fun attachView(view: V)
    fun detachView()
    fun parseIntent(intent: Intent)
    fun getEntNumber(): Int
    fun setEntNumber(entNumber: Int)
    fun start()
    fun getOptionType(): Int
    fun getChatType(): Int
    fun clear()
    fun eventSubject(): Subject<ChatEvent>
    fun restoreChat(event: ChatEvent?)
    fun getChatId(): Long
    fun getScene(): String?
    fun getPosition(): String?
    fun getSkuId(): Long
}
