/*
 * Pairs an event key with a payload that may be omitted.
 */
package com.cyrorio.lib.base.eventbus

data class LiveDataEventData @JvmOverloads constructor(
    val eventKey : String,
    val data : Any = ""
)
