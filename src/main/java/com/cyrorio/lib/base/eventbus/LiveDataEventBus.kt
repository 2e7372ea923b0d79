/*
 * Keeps one process-wide map from channel name to a CustomEventMutableLiveData, created on first
 * request, so every caller asking for the same name gets the same object.
 */
package com.cyrorio.lib.base.eventbus

import androidx.lifecycle.CustomEventMutableLiveData

class LiveDataEventBus private constructor() {
    private val channels = mutableMapOf<String,CustomEventMutableLiveData<Any>>()

    fun getChannel(channelName: String):CustomEventMutableLiveData<Any>{
        return getChannel(channelName,Any::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getChannel(channelName: String, type: Class<T>):CustomEventMutableLiveData<T>{
        if (!channels.containsKey(channelName))
        {
            channels[channelName] = CustomEventMutableLiveData()
        }
        // The cast is unchecked: one name asked for with two different types returns the same
        // instance, so callers must agree on one type per channel.
        return channels[channelName] as CustomEventMutableLiveData<T>
    }

    companion object
    {
        private val lazyInstance = lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            LiveDataEventBus()
        }
        @JvmStatic
        val instance by lazyInstance
    }

}
