package duia.duiaapp.login.ui.userlogin.login.view

/** What the one-tap login sheet asks of its host screen. */
interface ISyLoginView {
    fun finish()
    fun loginOneKey()
    fun otherLogin()
    fun showPrivacyHint()
}
