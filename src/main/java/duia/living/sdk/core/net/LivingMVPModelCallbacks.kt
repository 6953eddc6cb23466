package duia.living.sdk.core.net

/** The end of a live module request: its data, a failure, or the server's refusal. */
interface LivingMVPModelCallbacks<T> {
    fun onSuccess(data: T?)

    fun onError(e: Throwable?)

    fun onException(model: LivingBaseModel<out Any>?)
}
