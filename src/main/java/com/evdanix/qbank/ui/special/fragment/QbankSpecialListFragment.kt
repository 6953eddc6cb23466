/*
 * Shows the special practice list. Creating the view model starts a top-level loadList.
 * listObserver then either swaps in a new SpecialListAdapter or reports an error or empty state,
 * and accuracyObserver feeds the child rows of the clicked entry into that adapter. An item click
 * stores chapterId and selectedPosition and then requests that entry's children, and onResume
 * repeats that request with the stored chapterId. The reset button asks the view model to clear
 * records after a login check and a confirmation. The arguments supply the no-data listener, the
 * VIP flag and whether the title bar shows.
 */
package com.evdanix.qbank.ui.special.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.special.SpecialListAdapter
import com.evdanix.qbank.api.QbankApi
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.listener.ChapterItemClickListener
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.special.viewmodel.QbankSpecialViewModel
import com.evdanix.qbank.utils.QbankEventUtils
import com.evdanix.qbank.view.ConfirmDialog
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 专项练习列表
 * */
class QbankSpecialListFragment : QbankBaseFragment() {
    /**
     * Assigned in initViewModel, and every load and state change goes through it, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: QbankSpecialViewModel
    lateinit var llSpecialLayout: ConstraintLayout
    lateinit var vipImage: ImageView
    lateinit var resetImage: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var specialLinearLayout: LinearLayout
    //是否是VIP卡
    var vipState: Boolean = false
    //回调值
    private var notDataListener: QbankHomeNotDataListener? = null
    //当前点击的chapterId
    var chapterId = 0L
    //记录当前点击的position位置
    var selectedPosition: Int = 0
    //是否显示Title
    var showTitle = true
    //专项list
    var specialList = arrayListOf<SpecialListEntity>()
    /**
     * Placeholder built with an empty list, no click listener and vipState still false.
     * listObserver replaces it only when a non-empty list arrives, and until then it is not
     * attached to recyclerView.
     */
    var adapter: SpecialListAdapter = SpecialListAdapter(arrayListOf(), null, vipState, fragmentManager)

    override fun getContentLayoutId() = R.layout.nqbank_fragment_list_special

    override fun getEmptyLayoutId() = R.layout.nqbank_fragment_not_title

    override fun initData() {}

    override fun initListener() {
        // Only the first click in each 1000 ms window passes, so a quick double tap opens one
        // dialog.
        RxView.clicks(resetImage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Logged-out users are sent to the login flow instead of seeing the dialog.
                    if (AccountManager.isLogin()){
                        // Throws KotlinNullPointerException when the fragment has no context.
                        val confirmDialog = ConfirmDialog(context ?: throw KotlinNullPointerException())
                        confirmDialog.run {
                            setContent("本操作不可恢复，您确定删除\n" + "本模块做题记录？")
                            setContentLines(2)
                            setCancelText("取消")
                            setShowCancel(true)
                            setConfirmText("确定")
                            setDialogListener(object : ConfirmDialog.ConfirmDialogListener {
                                override fun onConfirm() {
                                    // Nothing is reloaded here. The list reloads when the view
                                    // model posts the refresh event observed in initViewModel.
                                    viewModel.resetRecord(QbankApi.SkuConfig.getSku(),8)
                                }

                                // Cancel sends no request.
                                override fun onCancel() {

                                }
                            })
                            show()
                        }
                    }else{
                        QbankEventUtils.toLogin("r_ztmkzczx_tikuregister")
                    }
                }
    }

    override fun initSavedState(bundle: Bundle?) {

    }

    override fun initView(view: View) {
        llSpecialLayout = view.findViewById(R.id.ll_special_layout)
        vipImage = view.findViewById(R.id.qbank_gv_vip)
        resetImage = view.findViewById(R.id.qbank_list_special_reset)
        // The catch keeps a bad argument bundle from breaking view setup, and any field assigned
        // before the failure keeps its value.
        try {
            arguments?.let {
                // If the listener is missing or of another type, notDataListener stays null and
                // vipState is still read below.
                notDataListener = it.getParcelable<Parcelable>("flistener") as? QbankHomeNotDataListener
                vipState = it.getBoolean("model_vip_state",false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Defaults to true when there are no arguments or the key is absent.
        showTitle = arguments?.getBoolean("showTitle", true) ?: true
        if (showTitle){
            llSpecialLayout.visibility = View.VISIBLE
        }else{
            llSpecialLayout.visibility = View.GONE
        }
        //vip徽标
        if(vipState){
            vipImage.visibility = View.VISIBLE
        }else{
            vipImage.visibility = View.GONE
        }

        recyclerView = view.findViewById(R.id.qbank_fragment_list_special_rv)
        specialLinearLayout = view.findViewById(R.id.qbank_fragment_special_ll)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        statusHelper.setMarginTop(150f)
    }

    override fun initViewModel(): QbankBasePresenter {
        viewModel = ViewModelProviders.of(this)[QbankSpecialViewModel::class.java]
        viewModel.run {
            // Observers are tied to the fragment's lifecycle, so updates are delivered only while
            // it is at least started.
            getSpecialListData().observe(this@QbankSpecialListFragment, listObserver)
            getChildListData().observe(this@QbankSpecialListFragment, accuracyObserver)
            getRefreshEvent().observe(this@QbankSpecialListFragment, Observer { success ->
                //刷新列表
                viewModel.loadList(QbankApi.SkuConfig.getSku(),0,1)
            })
            // Initial top-level request with id 0 and last argument 1, the same call that the
            // refresh event and onRetry make.
            loadList(QbankApi.SkuConfig.getSku(),0,1)
        }
        return viewModel
    }

    private val listObserver = Observer<ArrayList<SpecialListEntity>?> {list->
        if (list == null){
            // The view model's error state is shown only when the title bar is hidden. In every
            // null case the list area is hidden and the no-data listener, if one was passed, is
            // told.
            if (!showTitle){
                viewModel.showError()
            }
            specialLinearLayout.visibility = View.GONE
            useStatusLayout()?.onNoData()
        }else{
            // Kept even when empty, because accuracyObserver reads the selected entry from it.
            specialList = list
            if (list.size == 0){
                if (!showTitle){
                    viewModel.showEmpty()
                }
                specialLinearLayout.visibility = View.GONE
                useStatusLayout()?.onNoData()
            }else{
                viewModel.showContent()
                specialLinearLayout.visibility = View.VISIBLE
                // A fresh adapter each time, carrying the item click listener and the current VIP
                // flag, so child rows set on the previous adapter are dropped.
                adapter = SpecialListAdapter(list,observeViewModel(),vipState,fragmentManager)
                recyclerView.adapter = adapter
            }
        }
    }

    //当前正确率
    private val accuracyObserver = Observer<ArrayList<SpecialListEntity>?> { list->
        try {
            // A null or empty child list is ignored, and the adapter keeps its current rows.
            if (list != null && list.size>0){
                // selectedPosition is 0 until an item is clicked. An index out of range throws, the
                // catch swallows it, and the child list is not applied. A null accuracy counts as 0.
                adapter.setChildList(list,specialList[selectedPosition]?.accuracy?.toInt() ?: 0)
                adapter.notifyDataSetChanged()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private val itemListener: ChapterItemClickListener = object : ChapterItemClickListener {
        // For example, tapping row 3 with id 42 sets selectedPosition to 3 and chapterId to 42, so
        // accuracyObserver later pairs the child list with specialList[3].
        override fun onItemClick(id: Long, position: Int) {
            chapterId = id
            selectedPosition = position
            viewModel.loadList(QbankApi.SkuConfig.getSku(),id,2)
        }
    }

    fun observeViewModel() = itemListener

    fun useStatusLayout() = notDataListener

    override fun onResume() {
        super.onResume()
        // Re-requests the children of the last clicked chapter on each resume. Before any click,
        // chapterId is 0.
        viewModel.loadList(QbankApi.SkuConfig.getSku(),chapterId,2)
    }

    override fun onRetry() {
        super.onRetry()
        // Retry reloads the top list with the same arguments as the first load.
        viewModel.loadList(QbankApi.SkuConfig.getSku(),0,1)
    }

    /**
     * initView reads the bundle back under the keys flistener, model_vip_state and showTitle.
     */
    fun newInstance(bundle: Bundle): QbankSpecialListFragment {
        val fragment = QbankSpecialListFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
