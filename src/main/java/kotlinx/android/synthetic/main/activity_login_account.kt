// The views of layout activity_login_account, as the screens that set it name them.
package kotlinx.android.synthetic.main.activity_login_account

import android.app.Activity
import android.view.View
import android.widget.*
import duia.duiaapp.login.R

/**
 * Typed only as View, so any method beyond View's needs a cast where it is used.
 */
val Activity.cl_account_login: View get() = findViewById(R.id.cl_account_login)
/**
 * Each property here calls findViewById on every read and stores nothing. It finds its view only
 * after the activity has set a layout holding that id, and every read searches the view tree
 * again, so keep the result in a local when it is used several times.
 */
val Activity.tv_forget_pw: TextView get() = findViewById(R.id.tv_forget_pw)
val Activity.iv_account_login_back: ImageView get() = findViewById(R.id.iv_account_login_back)
val Activity.tv_account_changing_mode: TextView get() = findViewById(R.id.tv_account_changing_mode)
val Activity.iv_account_phone_clean: ImageView get() = findViewById(R.id.iv_account_phone_clean)
val Activity.et_accont_phone: EditText get() = findViewById(R.id.et_accont_phone)
val Activity.iv_account_pwd_clean: ImageView get() = findViewById(R.id.iv_account_pwd_clean)
val Activity.iv_account_pwd_show: ImageView get() = findViewById(R.id.iv_account_pwd_show)
val Activity.et_account_pwd: EditText get() = findViewById(R.id.et_account_pwd)
val Activity.btn_login_pwd: Button get() = findViewById(R.id.btn_login_pwd)
val Activity.tv_account_read_hint1: TextView get() = findViewById(R.id.tv_account_read_hint1)
val Activity.iv_account_read_state: ImageView get() = findViewById(R.id.iv_account_read_state)
val Activity.tv_account_read_hint2: TextView get() = findViewById(R.id.tv_account_read_hint2)
val Activity.tv_account_read_hint4: TextView get() = findViewById(R.id.tv_account_read_hint4)
