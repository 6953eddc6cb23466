package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankPaperListAdapter
import com.evdanix.qbank.api.SkuConfig
import com.evdanix.qbank.listener.ChapterItemClickListener
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList.PaperListItem
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * A home module's list screen: [load] asks the question bank lists' models for its groups or
 * papers (bound to this screen's lifecycle); a tapped group asks [loadPapers] for its papers, and a
 * tapped paper opens the answer page as the module's type.
 */
abstract class QbankPaperListActivity(private val titleText: String, private val type: Int) : RxAppCompatActivity() {

    protected lateinit var adapter: QbankPaperListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_activity_module)
        findViewById<TextView>(R.id.qbank_module_title).text = titleText
        findViewById<RecyclerView>(R.id.qbank_module_rv).layoutManager = LinearLayoutManager(this)
        load()
    }

    /** Asks for the groups (shown by [showGroups]) or the papers (shown by [showPapers]). */
    protected abstract fun load()

    /** Asks for the papers of the group, shown by adapter.setPapers. */
    protected open fun loadPapers(groupId: Long) {}

    /** A request's parameters: the subject, and these. */
    protected fun params(vararg more: Pair<String, Any>) = hashMapOf<String, Any>("subjectId" to SkuConfig.getSubjectId(), *more)

    /** Gives a list answer's data (null when it failed) to onData. */
    protected fun <T> answer(onData: (T?) -> Unit) = object : Observer<BaseModle<T>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(model: BaseModle<T>) = onData(if (model.state == 0) model.resInfo else null)
        override fun onError(e: Throwable) {
            e.printStackTrace()
            onData(null)
        }
        override fun onComplete() {}
    }

    /** Shows the groups (id, name); a tapped group opens to its papers. */
    protected fun showGroups(groups: List<Pair<Long, String>>) = show(ArrayList(groups.map { (id, name) ->
        PaperListItem().also { it.id = id; it.name = name }
    }), object : ChapterItemClickListener {
        override fun onItemClick(id: Long, pos: Int) = loadPapers(id)
    })

    /** Shows the papers alone. */
    protected fun showPapers(papers: List<PaperListItem>?) = show(ArrayList(papers.orEmpty()), null)

    private fun show(rows: ArrayList<PaperListItem>, listener: ChapterItemClickListener?) {
        adapter = QbankPaperListAdapter(rows, listener, type)
        findViewById<RecyclerView>(R.id.qbank_module_rv).adapter = adapter
    }
}
