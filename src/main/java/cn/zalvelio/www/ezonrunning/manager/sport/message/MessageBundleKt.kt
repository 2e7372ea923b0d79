/*
 * These extensions set a Message's what code and read or write typed values in its data Bundle.
 * Each setter returns the same Message so calls can be chained.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.message

import android.os.Bundle
import android.os.Message
import android.os.Parcelable

/**
 * 设置消息指令类型
 */
fun Message.build(what: Int): Message {
    this.what = what
    return this
}

fun Message.putFloat(key: String, value: Float): Message {
    if (this.data == null) {
        this.data = Bundle()
    }
    this.data.putFloat(key, value)
    return this
}

fun Message.putInt(key: String, value: Int): Message {
    if (this.data == null) {
        this.data = Bundle()
    }
    this.data.putInt(key, value)
    return this
}

fun Message.putParcelable(key: String, value: Parcelable): Message {
    if (this.data == null) {
        this.data = Bundle()
    }
    this.data.putParcelable(key, value)
    return this
}

fun Message.putString(key: String, value: String): Message {
    if (this.data == null) {
        this.data = Bundle()
    }
    this.data.putString(key, value)
    return this
}

fun Message.putBoolean(key: String, value: Boolean): Message {
    if (this.data == null) {
        this.data = Bundle()
    }
    this.data.putBoolean(key, value)
    return this
}

/**
 * For a missing key, Bundle returns false, 0f or 0 for the primitive types and null for strings
 * and Parcelables. So an absent primitive still reaches the caller as its default value.
 */
fun Message.getBoolean(key: String) = this.data?.getBoolean(key)

fun Message.getFloat(key: String) = this.data?.getFloat(key)

fun Message.getInt(key: String) = this.data?.getInt(key)

/**
 * The caller must set data.classLoader to the loader of T before calling this, as
 * SportClient.handleMessage does, or unparcelling a class sent from another process can fail.
 */
fun <T : Parcelable> Message.getParcelable(key: String) = this.data?.getParcelable<T>(key)

fun Message.getString(key: String) = this.data?.getString(key)
