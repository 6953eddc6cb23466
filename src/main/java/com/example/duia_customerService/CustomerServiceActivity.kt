/*
 * Runs a customer-service chat screen. `start()` launches it with entry number, scene, position
 * and title extras, and `onCreate` builds the presenter, hands it the intent, attaches a
 * `ChatAdapter` to the RecyclerView and starts the presenter. The presenter pushes messages back
 * through `onMessageReceived`, which appends them to the adapter and scrolls to the bottom.
 * Main-thread EventBus handlers collect selected option ids, report them on a `SkuEvent`, and flag
 * an account change so that `onResume` can restore the chat after login. The presenter and adapter
 * fields are set in `onCreate` and shared by every handler.
 */
package com.example.duia_customerService

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.base.BasicActivity
import com.example.duia_customerService.base.Presenter
import com.example.duia_customerService.login.LoginManager
import com.example.duia_customerService.adapter.ChatAdapter
import com.example.duia_customerService.event.ChatEvent
import com.example.duia_customerService.event.ClearEvent
import com.example.duia_customerService.event.SkuEvent
import com.example.duia_customerService.bean.ChatMessage
import com.example.duia_customerService.statistics.helper.StatisticsHelper
import com.example.duia_customerService.utils.StatusBarUtils
import com.jaeger.library.StatusBarUtil
import duia.duiaapp.login.base.bus.model.event.AuthLoginSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChatSession

class CustomerServiceActivity : BasicActivity(), ChatView {

    override val content: Context
        get() = this

    private lateinit var presenter: Presenter<ChatView>
    /**
     * Filled from `ChatEvent`s; sent as a comma-joined string in `openChat`, and reported then
     * emptied on `SkuEvent`.
     */
    private var optionIds = mutableListOf<Int>()
    /**
     * Set by `AuthLoginSuccessEvent` and used up once in `onResume`.
     */
    private var mChangeAccount = false
    /**
     * The last event passed to `openChat`, replayed through `restoreChat` after login.
     */
    private var mChatEvent: ChatEvent? = null
    private var adapter: ChatAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context, entNumber: Int, position: String?, scene: String?, title: String?) {
            val intent: Intent = Intent(context, CustomerServiceActivity::class.java).also {
                // The new-task flag lets callers pass a non-Activity context, such as the
                // application context.
                it.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                it.putExtra("entNumber", entNumber)
                it.putExtra("scene", scene)
                it.putExtra("position", position)
                it.putExtra("title", title)
            }
            context.startActivity(intent)
        }
    }

    // close
    private fun setupCloseButton() {
        findViewById<ImageView>(R.id.close).setOnClickListener({ finish() })
    }

    // 获取intent
    private fun handleIntent() {
        val intent: Intent = getIntent()
        presenter.parseIntent(intent)
    }

    // title绑定
    private fun bindTitle() {
        val title: TextView = findViewById(R.id.tv_title)
        title.text = presenter.title
        presenter.setEntNumber(presenter.getEntNumber())
        // Runs last in `onCreate`, after the adapter field is assigned, so messages the presenter
        // delivers through `onMessageReceived` find a non-null adapter.
        presenter.start()
    }


    override fun onMessageReceived(data: ChatMessage<Any>) {
        // Messages of type -1 are not shown, but they still trigger the scroll below.
        if (data.type != -1) {
            adapter!!.addMessage(
                data,
                presenter.getOptionType(),
                presenter.getChatType()
            )
        }
        // Posting defers the scroll until the RecyclerView has laid out the new row, so
        // `fullScroll` reaches the real bottom.
        findViewById<RecyclerView>(R.id.main_recyclerview).post (Runnable {
            findViewById<NestedScrollView>(R.id.scrollVieww).fullScroll(View.FOCUS_DOWN)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置全面屏
        setContentView(R.layout.customerservice_activity)
        StatusBarUtil.setColor(this, Color.TRANSPARENT);
        StatusBarUtil.setTransparent(this);
        // With the status bar made transparent, the root is padded by the bar's height so content
        // starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val root: ConstraintLayout = findViewById(R.id.root)
            var top: Int = StatusBarUtils.getStatusBarHeight(this);
            root!!.setPadding(0, top, 0, 0);
        }
        // Paired with `unregister` in `onDestroy`; the `@Subscribe` methods receive nothing until
        // this call.
        EventBus.getDefault().register(this);
        val m2 = io.reactivex.disposables.CompositeDisposable()
        presenter = ChatPresenter(m2)
        presenter.attachView(this)
        handleIntent()

        findViewById<RecyclerView>(R.id.main_recyclerview).layoutManager =
            LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)


        // `also` stores the same adapter in the field so event handlers and `onMessageReceived`
        // can reach it.
        findViewById<RecyclerView>(R.id.main_recyclerview).adapter =
            ChatAdapter(this, presenter.getEntNumber()).also { adapter = it }


        bindTitle()
        setupCloseButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        presenter.clear()
        ChatSession.release()
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(chatEvent: ChatEvent) {
        // Only ids above -2 are kept, so -1 is recorded and -2 is skipped; duplicates are kept.
        if (chatEvent.optionId > -2) optionIds.add(chatEvent.optionId)
        if (chatEvent.refreshType == 1) adapter?.let {
            it.notifyDataSetChanged()
        }
        // Every `ChatEvent` reaches the presenter, whatever its optionId or refreshType.
        presenter.eventSubject().onNext(chatEvent)
    }

    override fun onResume() {
        super.onResume()
        // Restores at most once per login, because the flag is cleared right after the replay.
        if (mChangeAccount) {
            presenter.restoreChat(mChatEvent)
            mChangeAccount = false
        }
    }


    /**
     * Hands chat context to the registered login callback; if none is registered, the safe call
     * skips it and nothing happens.
     */
    override fun openChat(event: ChatEvent) {
        mChatEvent = event
        val bundle = Bundle().also {
            it.putString("chatId", presenter.getChatId().toString())
            // For example, ids [3, 7] become "3,7".
            it.putString("optionIds", optionIds.joinToString(","))
            it.putString("scene", presenter.getScene())
            it.putString("position", presenter.getPosition())
        }
        LoginManager.getLoginCallback()?.login(bundle)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sku: SkuEvent) {
        // Reports only when ids exist, then clears them so the next `SkuEvent` does not report the
        // same ids again.
        if (optionIds.size > 0) {
            StatisticsHelper.reportOptions(
                presenter.getSkuId(),
                presenter.getScene(),
                presenter.getPosition(),
                presenter.getChatId().toString(),
                optionIds
            )
            optionIds.clear()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clear: ClearEvent) {
        presenter.clear()
        adapter!!
        clear.reset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuthLoginSuccessEvent) {
        // Defers the chat restore to `onResume`, which runs when this screen comes back after
        // login.
        mChangeAccount = true

        adapter!!.notifyDataSetChanged()
    }
}
