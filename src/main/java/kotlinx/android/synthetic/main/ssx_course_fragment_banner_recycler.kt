// The views of layout ssx_course_fragment_banner_recycler, as the course pages name them.
package kotlinx.android.synthetic.main.ssx_course_fragment_banner_recycler

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.R
import com.android.duia.courses.customize.RectAngleIndicator
import com.android.duia.courses.customize.banner.Banner
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each property reads through requireView(), so it throws IllegalStateException when the fragment
 * has no view, and it searches that view again on every read.
 */
val Fragment.ssx_course_refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.ssx_course_refresh)
val Fragment.ssx_course_rv: RecyclerView get() = requireView().findViewById(R.id.ssx_course_rv)
/**
 * Banner and RectAngleIndicator are this module's own view classes; the layout must use them under
 * these ids.
 */
val Fragment.ssx_course_bn: Banner get() = requireView().findViewById(R.id.ssx_course_bn)
val Fragment.ssx_course_indicator: RectAngleIndicator get() = requireView().findViewById(R.id.ssx_course_indicator)
