// The views of layout activity_forget_password, as the screens that set it name them.
package kotlinx.android.synthetic.main.activity_forget_password

import android.app.Activity
import android.view.View
import android.widget.*
import duia.duiaapp.login.R

/**
 * Looked up again on each access; reading it before the layout is set throws, as findViewById then
 * finds nothing.
 */
val Activity.cl_forget_pwd: View get() = findViewById(R.id.cl_forget_pwd)
val Activity.iv_forget_pw: ImageView get() = findViewById(R.id.iv_forget_pw)
val Activity.et_phone: EditText get() = findViewById(R.id.et_phone)
val Activity.iv_phone_clean: ImageView get() = findViewById(R.id.iv_phone_clean)
val Activity.btn_get_verify_code: Button get() = findViewById(R.id.btn_get_verify_code)
/**
 * Typed as LinearLayout, so the view under this id must be one or a subclass.
 */
val Activity.ll_verify_read_hint: LinearLayout get() = findViewById(R.id.ll_verify_read_hint)
