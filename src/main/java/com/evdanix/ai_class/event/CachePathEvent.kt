/*
 * Carries a single string, tip, as an immutable data-class event payload.
 */
package com.evdanix.ai_class.event

data class CachePathEvent(val tip: String)
