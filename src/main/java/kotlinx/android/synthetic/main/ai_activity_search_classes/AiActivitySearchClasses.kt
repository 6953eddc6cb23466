// The views of layout ai_activity_search_classes, as the Android extensions' synthetic
// properties name them, found in the activity.
package kotlinx.android.synthetic.main.ai_activity_search_classes

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Each read calls findViewById on the activity again; nothing is cached between reads.
 */
val Activity.et_search: EditText get() = findViewById(R.id.et_search)

val Activity.iv_del: ImageView get() = findViewById(R.id.iv_del)

val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)

val Activity.cl_history: View get() = findViewById(R.id.cl_history)

val Activity.iv_search_his_del: ImageView get() = findViewById(R.id.iv_search_his_del)

/**
 * The declared type is checked on each read: if the layout's view with this id is of another
 * class, the read throws ClassCastException.
 */
val Activity.tfl_tag: TagFlowLayout get() = findViewById(R.id.tfl_tag)

val Activity.cl_result: View get() = findViewById(R.id.cl_result)

val Activity.rlv_search_classes: RecyclerView get() = findViewById(R.id.rlv_search_classes)

/**
 * ProgressFrameLayout comes from tool_core, so the layout must declare that same class under this
 * id for the read to succeed.
 */
val Activity.state_search: ProgressFrameLayout get() = findViewById(R.id.state_search)
