package duia.duiaapp.login.ui.userlogin.login.view

/** The answer to the login privacy dialog. */
interface PrivacyCallback {
    fun privacyAgree()
    fun privacyDisagree()
}
