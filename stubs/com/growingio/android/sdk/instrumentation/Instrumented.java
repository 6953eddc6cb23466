/*
 * Stand-in for com.growingio.android.sdk.instrumentation.Instrumented (the GrowingIO analytics
 * SDK, not served): the mark on a click handler that the SDK's build plugin instruments; nothing
 * here reads it.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
