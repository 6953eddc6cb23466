package com.evdanix.guide.popwindow

import android.content.DialogInterface
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.guide.bean.GuideInfoBean.GuidePopOptionBean
import com.evdanix.guide.bean.PopWindowBean
import com.google.gson.reflect.TypeToken

/** Space under each option of the first pop-up's single column. */
class FirstItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = SizeUtils.dp2px(15f)
    }
}

/** Back does not close a guide pop-up: the user has to choose. */
class FirstKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK
}

class ProfessionKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK
}

/** The saved pop-up's type: its options are the guide's options. */
class FirstTypeToken : TypeToken<PopWindowBean<GuidePopOptionBean>>()

class ProfessionTypeToken : TypeToken<PopWindowBean<GuidePopOptionBean>>()
