// The views of layout ai_dialog_main_study_reocrd, as the Android extensions' synthetic
// properties name them, found in the fragment's view.
package kotlinx.android.synthetic.main.ai_dialog_main_study_reocrd

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evdanix.ai_class.R

/**
 * Every property here goes through requireView(), which throws IllegalStateException when the
 * fragment has no view. Read them only between the view's creation and onDestroyView; each read
 * also repeats the findViewById search.
 */
val Fragment.main_study_record_cl2: View get() = requireView().findViewById(R.id.main_study_record_cl2)

val Fragment.main_study_record_cl3: View get() = requireView().findViewById(R.id.main_study_record_cl3)

val Fragment.main_study_record_hint: TextView get() = requireView().findViewById(R.id.main_study_record_hint)

/**
 * The look_time, totle_time and progress properties each come unsuffixed and with 2 and 3, every
 * one reading its own id, so code that fills one group must use the properties with the same
 * suffix.
 */
val Fragment.main_study_record_look_time: TextView get() = requireView().findViewById(R.id.main_study_record_look_time)

val Fragment.main_study_record_look_time2: TextView get() = requireView().findViewById(R.id.main_study_record_look_time2)

val Fragment.main_study_record_look_time3: TextView get() = requireView().findViewById(R.id.main_study_record_look_time3)

/**
 * Typed as ProgressBar; a view of another class under this id makes the read throw
 * ClassCastException.
 */
val Fragment.main_study_record_progress: ProgressBar get() = requireView().findViewById(R.id.main_study_record_progress)

val Fragment.main_study_record_progress2: ProgressBar get() = requireView().findViewById(R.id.main_study_record_progress2)

val Fragment.main_study_record_progress3: ProgressBar get() = requireView().findViewById(R.id.main_study_record_progress3)

val Fragment.main_study_record_totle_time: TextView get() = requireView().findViewById(R.id.main_study_record_totle_time)

val Fragment.main_study_record_totle_time2: TextView get() = requireView().findViewById(R.id.main_study_record_totle_time2)

val Fragment.main_study_record_totle_time3: TextView get() = requireView().findViewById(R.id.main_study_record_totle_time3)

val Fragment.main_study_record_tv1: TextView get() = requireView().findViewById(R.id.main_study_record_tv1)

/**
 * Typed only as View, so a caller gets no TextView methods from it without a cast.
 */
val Fragment.main_study_recpord_close: View get() = requireView().findViewById(R.id.main_study_recpord_close)

val Fragment.main_study_recpord_title: TextView get() = requireView().findViewById(R.id.main_study_recpord_title)
