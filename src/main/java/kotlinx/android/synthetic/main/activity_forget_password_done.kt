// The views of layout activity_forget_password_done, as the screens that set it name them.
package kotlinx.android.synthetic.main.activity_forget_password_done

import android.app.Activity
import android.view.View
import android.widget.*
import duia.duiaapp.login.R

/**
 * Every access searches the activity's view tree; none of these properties keeps the view.
 */
val Activity.cl_forget_pwd_done: View get() = findViewById(R.id.cl_forget_pwd_done)
val Activity.iv_forget_pwd_done_back: ImageView get() = findViewById(R.id.iv_forget_pwd_done_back)
val Activity.tv_forget_pwd_hint: TextView get() = findViewById(R.id.tv_forget_pwd_hint)
/**
 * Declared non-null, so a layout without this id makes the read throw instead of returning null.
 */
val Activity.et_update_pwd_ver: EditText get() = findViewById(R.id.et_update_pwd_ver)
val Activity.iv_update_pwd_clean: ImageView get() = findViewById(R.id.iv_update_pwd_clean)
val Activity.tv_update_pwd_count_down: TextView get() = findViewById(R.id.tv_update_pwd_count_down)
val Activity.et_update_new_pwd: EditText get() = findViewById(R.id.et_update_new_pwd)
val Activity.iv_update_new_pwd_clean: ImageView get() = findViewById(R.id.iv_update_new_pwd_clean)
/**
 * Its type argument comes from ImageView, and a view of another class under this id makes the cast
 * fail.
 */
val Activity.iv_update_new_pwd_show: ImageView get() = findViewById(R.id.iv_update_new_pwd_show)
val Activity.btn_update_pwd_Done: Button get() = findViewById(R.id.btn_update_pwd_Done)
