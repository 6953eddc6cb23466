/*
 * Drives a customer-service chat. parseIntent reads the entry number, scene, position and title.
 * start subscribes to the event subject and posts the opening request. Each option event echoes
 * the user's text and then posts an answer request. A reply updates the shared chat id and the
 * chat type, then shows as a service message, followed by an options message when options exist.
 * The view is held only between attach and detach, and replies that arrive without a view are
 * dropped.
 */
package com.example.duia_customerService

import android.content.Intent
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.qbankapp.appqbank.api.AQbankHttp
import com.evdanix.tool_core.helper.ApplicationHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.example.duia_customerService.base.Presenter
import com.example.duia_customerService.bean.ChatMessage
import com.example.duia_customerService.bean.ChatReply
import com.example.duia_customerService.event.ChatEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import unnamed.ChatSession

/**
 * The chat with the service: its greeting and options from the server, and the reply to each
 * option the user chooses. A reply that hands over to a person needs a login first.
 */
class ChatPresenter(private val disposables: CompositeDisposable) : Presenter<ChatView> {
    private var view: ChatView? = null
    private var entNumber = 0
    private var scene: String? = null
    private var position: String? = null
    private var chatType = 0
    /**
     * A PublishSubject doesn't replay, so events emitted before start subscribes are lost.
     */
    private val events: PublishSubject<ChatEvent> = PublishSubject.create()
    override var title: String? = null
        private set

    override fun attachView(view: ChatView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun parseIntent(intent: Intent) {
        entNumber = intent.getIntExtra("entNumber", 0)
        scene = intent.getStringExtra("scene")
        position = intent.getStringExtra("position")
        title = intent.getStringExtra("title")
    }

    override fun getEntNumber(): Int = entNumber

    override fun setEntNumber(entNumber: Int) {
        this.entNumber = entNumber
    }

    override fun start() {
        // The subscription joins the shared disposables, so clear() ends it.
        disposables.add(events.subscribe { answer(it) })
        // The opening request passes no event, so the login check never applies to it.
        ask("/chat/start", hashMapOf("entNumber" to entNumber.toString(), "skuId" to getSkuId().toString()), null)
    }

    private fun answer(event: ChatEvent) {
        // Option ids of -2 or lower are neither echoed nor sent.
        if (event.optionId <= -2) return
        // Type 2 is the user's own text, drawn at the end of the row.
        view?.onMessageReceived(ChatMessage(2, event.text))
        ask("/chat/answer", hashMapOf("entNumber" to entNumber.toString(), "optionId" to event.optionId.toString()), event)
    }

    private fun ask(path: String, params: HashMap<String, String>, event: ChatEvent?) {
        AQbankHttp.post(path, params, ChatReply::class.java, object : MVPModelCallbacks<ChatReply> {
            override fun onSuccess(data: ChatReply?) {
                val v = view ?: return
                if (data == null) return
                // A chat id of 0 keeps the id already held in ChatSession.
                if (data.chatId != 0L) ChatSession.chatId = data.chatId
                chatType = data.chatType
                // When a person takes over and nobody is logged in, the view gets the event and
                // nothing is shown. restoreChat can later send that event through answer again.
                if (data.human == 1 && event != null && !AccountManager.isLogin()) {
                    v.openChat(event)
                    return
                }
                // A null text is shown as an empty message.
                v.onMessageReceived(ChatMessage(0, data.text ?: ""))
                if (!data.options.isNullOrEmpty()) v.onMessageReceived(ChatMessage(1, data.options))
            }

            override fun onError(e: Throwable?) {
                view?.onMessageReceived(ChatMessage(0, "网络不给力，请稍后再试"))
            }

            // A failed model is handled like a network error, with the same message.
            override fun onException(model: BaseModel<*>?) {
                onError(null)
            }
        })
    }

    /**
     * The option type is always 1.
     */
    override fun getOptionType(): Int = 1

    override fun getChatType(): Int = chatType

    override fun clear() {
        disposables.clear()
    }

    override fun eventSubject(): Subject<ChatEvent> = events

    override fun restoreChat(event: ChatEvent?) {
        // A null event is ignored.
        if (event != null) answer(event)
    }

    override fun getChatId(): Long = ChatSession.chatId

    override fun getScene(): String? = scene

    override fun getPosition(): String? = position

    override fun getSkuId(): Long = SkuHelper.getSkuId(ApplicationHelper.getApplication())
}
