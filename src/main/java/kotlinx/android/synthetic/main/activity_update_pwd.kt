// The views of layout activity_update_pwd, as the screens that set it name them.
package kotlinx.android.synthetic.main.activity_update_pwd

import android.app.Activity
import android.view.View
import android.widget.*
import duia.duiaapp.login.R

/**
 * Every property here repeats the findViewById search of the activity's current layout on each
 * read, and this one is typed only as View.
 */
val Activity.cl_update_pwd: View get() = findViewById(R.id.cl_update_pwd)
val Activity.iv_update_pwd_back: ImageView get() = findViewById(R.id.iv_update_pwd_back)
/**
 * Shares its name and id with a property in the activity_verify_code_login package; a file that
 * imports both by name needs an import alias for one of them.
 */
val Activity.tv_verify_hint: TextView get() = findViewById(R.id.tv_verify_hint)
val Activity.et_update_pwd_ver: EditText get() = findViewById(R.id.et_update_pwd_ver)
val Activity.iv_update_pwd_clean: ImageView get() = findViewById(R.id.iv_update_pwd_clean)
val Activity.tv_update_pwd_count_down: TextView get() = findViewById(R.id.tv_update_pwd_count_down)
val Activity.et_update_new_pwd: EditText get() = findViewById(R.id.et_update_new_pwd)
val Activity.iv_update_new_pwd_clean: ImageView get() = findViewById(R.id.iv_update_new_pwd_clean)
val Activity.iv_update_new_pwd_show: ImageView get() = findViewById(R.id.iv_update_new_pwd_show)
val Activity.btn_update_pwd_Done: Button get() = findViewById(R.id.btn_update_pwd_Done)
