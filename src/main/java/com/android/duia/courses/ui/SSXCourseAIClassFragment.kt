/*
 * Shows the signed-in user's AI classes in a pull-to-refresh list, with empty, error and login
 * hints when there is nothing to show. A load fetches the class list through AiClassFrameHelper,
 * keeps only entries whose skuId is in skuIds (and, unless isShowAllClasses is set, only
 * courseType 1), and refills classList, which ClassAdapter also holds. A load starts when skuIds
 * is assigned, on activity creation if the fragment is already visible, on becoming visible once
 * the view exists, and on pull-to-refresh.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.ClassAdapter
import com.evdanix.frame.AccountManager
import com.evdanix.library.duia_utils.DpUtils
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.StringUtils2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class SSXCourseAIClassFragment : BaseFragment(), com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    private var adapter: ClassAdapter? = null
    /**
     * ClassAdapter holds this same list instance, so it is only cleared and refilled in place,
     * then followed by notifyDataSetChanged, never reassigned.
     */
    private val classList = ArrayList<ClassListBean>()
    /**
     * Set at the end of onViewCreated and cleared in onDestroyView, so setUserVisibleHint only
     * loads while views and the adapter exist.
     */
    private var viewCreated = false
    var skuIds: List<Int>? = null
        set(value) {
            // Assigning skuIds reloads at once; a null value makes the filter reject every class,
            // so the list ends empty.
            field = value
            loadData()
        }

    private fun showEmptyLayout() {
        showEmptyHint(
            R.drawable.ssx_course_ic_ai_class_empty_data,
            R.string.ssx_course_ai_class_empty_data, R.drawable.ssx_course_ic_select_class
        ) {
            // The empty-state button acts only inside CoursesMainFragment; the topic tab wins over
            // the combined topic/system tab, and with neither present the click does nothing.
            if (parentFragment is CoursesMainFragment) {
                if (CoursesMainFragment.hasTopicTab()) {
                    (parentFragment as CoursesMainFragment).selectTabByTitle("专题课")
                } else if (CoursesMainFragment.hasTopicSystemTab()) {
                    (parentFragment as CoursesMainFragment).selectTabByTitle("专题/系统课")
                }
            }
        }
    }

    private fun loadClassList() {
        // Logged-out users get a login prompt instead of a request; its button sends a local
        // "COURSE_LOGIN_ACTION" broadcast for whatever receiver is registered.
        if (AccountManager.isLogin()) {
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any> {
                // Error and exception paths behave the same: stop the spinner, drop stale rows and
                // offer a retry that calls loadClassList again.
                override fun onError(throwable: Throwable?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout)
                        ?.finishRefresh()
                    classList.clear()
                    adapter?.notifyDataSetChanged()
                    showEmptyHint(
                        R.drawable.ssx_course_net_error, R.string.ssx_course_net_error,
                        R.drawable.ssx_course_click_retry
                    ) { loadClassList() }
                }

                override fun onException(baseModel: BaseModel<*>?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout)
                        ?.finishRefresh()
                    classList.clear()
                    adapter?.notifyDataSetChanged()
                    showEmptyHint(
                        R.drawable.ssx_course_net_error, R.string.ssx_course_net_error,
                        R.drawable.ssx_course_click_retry
                    ) { loadClassList() }
                }

                override fun onSuccess(o: Any?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout)
                        ?.finishRefresh()
                    classList.clear()
                    // The callback argument is ignored; the result is read back from
                    // AiClassFrameHelper after the request finishes.
                    val list = AiClassFrameHelper.getClassList()
                    if (list != null) {
                        // Example: skuIds [3, 7] keeps a class with skuId 7 and drops one with
                        // skuId 5; the set is rebuilt for each bean.
                        val filterList = list.filterTo(ArrayList()) { bean ->
                            skuIds?.toSet()?.contains(bean.skuId) ?: false
                        }
                        // While isShowAllClasses is false, the default, only courseType 1 classes
                        // stay.
                        if (isShowAllClasses) {
                            classList.addAll(filterList)
                        } else {
                            val appNewClassList = filterList.filterTo(ArrayList()) {
                                it.courseType == 1
                            }
                            classList.addAll(appNewClassList)
                        }
                        adapter?.notifyDataSetChanged()
                        // Example: two matching classes both of courseType 2 with isShowAllClasses
                        // false leave classList empty, so the empty layout appears.
                        if (StringUtils2.isNotEmpty(classList)) hideEmptyHint() else showEmptyLayout()
                    } else {
                        // A null list from the helper shows the same empty layout as having no
                        // matching classes.
                        showEmptyLayout()
                    }
                }
            })
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout)?.finishRefresh()
            showEmptyHint(
                R.drawable.ssx_course_not_login, R.string.ssx_course_not_login,
                R.drawable.ssx_course_click_login
            ) {
                val intent = Intent("COURSE_LOGIN_ACTION")
                context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            }
        }
    }

    override fun loadData() = loadClassList()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Covers a fragment that is already visible when created; later visibility changes go
        // through setUserVisibleHint.
        if (userVisibleHint) {
            loadClassList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateEmptyHint(R.id.course_container)
        val container: ConstraintLayout? = findView(R.id.course_container)
        // The cast requires the container's parent to be a FrameLayout; the same params object is
        // reassigned on the next message-queue pass, which requests a fresh layout.
        val params = container
            ?.layoutParams as FrameLayout.LayoutParams
        view.post {
            container?.layoutParams = params
        }

        adapter = ClassAdapter(classList)
        val recyclerView = view.findViewById<RecyclerView>(
            R.id.ssx_course_recycler
        )
        recyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager

        // Only pull-down refresh is enabled, and it is routed to onRefresh.
        view.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout).setEnableLoadMore(false)
        view.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout).setOnRefreshListener(this)
        view.findViewById<RecyclerView>(R.id.ssx_course_recycler).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position =
                    parent.getChildLayoutPosition(view)
                val currentAdapter = adapter
                // Items overlap by 50dp, except the last one
                if (currentAdapter == null || position != currentAdapter.itemCount - 1) {
                    // Example: with 4 items, positions 0 to 2 get a negative 50dp bottom offset
                    // and position 3 gets none; with no adapter every item is offset.
                    outRect.bottom = -DpUtils.dip2px(context, 50f)
                }
            }
        })

        viewCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads only on becoming visible after the view is set up, not when hidden.
        if (isVisibleToUser && viewCreated) {
            loadClassList()
        }
    }

    override fun getPageName(): String {
        return "我的班级"
    }

    override fun onDestroyView() {
        // Cleared before super so visibility changes after this point do not trigger loads against
        // a destroyed view.
        viewCreated = false
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }


    companion object {
        /**
         * Writable only inside this class; it decides whether loads keep every matching class or
         * only courseType 1.
         */
        var isShowAllClasses = false
            private set
    }
}
