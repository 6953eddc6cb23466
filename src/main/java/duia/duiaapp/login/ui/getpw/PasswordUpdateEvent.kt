package duia.duiaapp.login.ui.getpw

/** Posted when the password was reset; the password screens still open close on it. */
class PasswordUpdateEvent
