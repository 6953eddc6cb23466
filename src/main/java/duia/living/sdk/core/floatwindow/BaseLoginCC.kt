/*
 * Builds a viewer token by DES-encrypting the signed-in user's id; an id of 0 or -1 gives an empty
 * token.
 */
package duia.living.sdk.core.floatwindow

import com.evdanix.frame.AccountManager
import duia.living.sdk.core.helper.common.LivingUtils

open class BaseLoginCC {
    /**
     * 获取token值
     */
    val viewerToken: String

        get() {
            var token = ""
            val useId = AccountManager.getUserId().toInt()
            // 有效的userID加密后作为token
            if (0 != useId && -1 != useId) {
                token = LivingUtils.DESEncrypt(useId.toString() + "", "YOUR_DES_KEY")
            }
            return token
        }

}
