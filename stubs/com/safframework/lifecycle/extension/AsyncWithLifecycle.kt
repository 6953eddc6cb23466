// Stand-in for SAF-Kotlin-Coroutines-Utils' asyncWithLifecycle (not served): runs the block in the
// context given and cancels it when the owner is destroyed.
package com.safframework.lifecycle.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

fun <T> CoroutineScope.asyncWithLifecycle(
    owner: LifecycleOwner,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val deferred = async(context) { block() }
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            deferred.cancel()
        }
    })
    return deferred
}
