// Stand-in for SAF-Kotlin-Coroutines-Utils' IO (not served): the coroutine context of blocking work.
package com.safframework.kotlin.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

val IO: CoroutineContext = Dispatchers.IO
