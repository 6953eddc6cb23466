package com.evdanix.qbank.adpater.points

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.QbankRowHolder
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.TestingPointsListener

/**
 * The knowledge points. Tapping a top-level point opens it (the listener is asked to load its
 * children, which come back through updatePointsStatus); tapping its progress, or a child, starts it.
 */
class TestingPointsAdapter(private var points: ArrayList<TestingPointsEntity>,
                           private val listener: TestingPointsListener) : RecyclerView.Adapter<QbankRowHolder>() {

    private var recyclerView: RecyclerView? = null
    private var openId = -1L
    private var children = ArrayList<TestingPointsEntity>()

    fun setData(list: ArrayList<TestingPointsEntity>) {
        points = list
    }

    /** The whole list again: the points, and the open point's children among them. */
    fun resetData(list: ArrayList<TestingPointsEntity>) {
        points = ArrayList(list.filter { it.parentId == 0L })
        updatePointsStatus(list, null)
        notifyDataSetChanged()
    }

    /** The children of the open point, with their states. */
    fun updatePointsStatus(list: ArrayList<TestingPointsEntity>, listener: TestingPointsListener?) {
        children = ArrayList(list.filter { it.parentId == openId })
        notifyDataSetChanged()
    }

    private fun rows(): List<Pair<Int, TestingPointsEntity>> {
        val rows = ArrayList<Pair<Int, TestingPointsEntity>>()
        for (point in points) {
            rows.add(0 to point)
            if (point.id == openId) children.forEach { rows.add(1 to it) }
        }
        return rows
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QbankRowHolder(parent)

    override fun onBindViewHolder(holder: QbankRowHolder, position: Int) {
        val (level, point) = rows()[position]
        holder.bind(level, point.name, point.doCount, point.titleCount, View.OnClickListener {
            if (level == 1) {
                listener.onChildItemClick(point)
            } else if (openId == point.id) {
                openId = -1L
                notifyDataSetChanged()
            } else {
                openId = point.id
                children = ArrayList()
                listener.onPointsExpand(point.id, recyclerView ?: return@OnClickListener, true)
                notifyDataSetChanged()
            }
        })
        // A row's progress is its button: it starts the point, or the child.
        holder.progress.setOnClickListener { if (level == 0) listener.onParentButtonClick(point) else listener.onChildProgressClick(point) }
    }
}
