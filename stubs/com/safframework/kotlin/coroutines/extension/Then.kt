// Stand-in for SAF-Kotlin-Coroutines-Utils' then (not served): hands a Deferred's result to a block
// on the main thread once it is ready.
package com.safframework.kotlin.coroutines.extension

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun <T> Deferred<T>.then(block: (T) -> Unit): Job =
    GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.DEFAULT) {
        val result = await()
        Handler(Looper.getMainLooper()).post { block(result) }
    }
