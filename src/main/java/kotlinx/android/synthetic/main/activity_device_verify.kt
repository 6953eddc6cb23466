// The views of layout activity_device_verify, as the screens that set it name them.
package kotlinx.android.synthetic.main.activity_device_verify

import android.app.Activity
import android.view.View
import android.widget.*
import duia.duiaapp.login.R

/**
 * Each read runs findViewById anew and nothing is cached; an activity whose layout lacks the id
 * throws, because the non-null type gets a null check.
 */
val Activity.cl_decive_verify: View get() = findViewById(R.id.cl_decive_verify)
val Activity.tv_verify_hint: TextView get() = findViewById(R.id.tv_verify_hint)
/**
 * The view type is inferred from the declared type, so a view of another class under that id
 * throws ClassCastException.
 */
val Activity.btn_verity_login: Button get() = findViewById(R.id.btn_verity_login)
val Activity.iv_verify_clean: ImageView get() = findViewById(R.id.iv_verify_clean)
val Activity.et_verify_code: EditText get() = findViewById(R.id.et_verify_code)
val Activity.iv_device_verify_back: ImageView get() = findViewById(R.id.iv_device_verify_back)
val Activity.tv_verify_count_down: TextView get() = findViewById(R.id.tv_verify_count_down)
val Activity.tv_get_phone_ver: TextView get() = findViewById(R.id.tv_get_phone_ver)
