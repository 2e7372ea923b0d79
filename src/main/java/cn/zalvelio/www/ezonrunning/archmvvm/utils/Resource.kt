/*
 * Pairs an optional value with a status and is built only through the companion's functions,
 * because the constructor is private.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

/**
 * Status is 0 for success, 1 for loading and -1 for error (see [Status]). Only error carries a message.
 */
class Resource<T> private constructor(val status: Int, val data: T?, val message: String?) {

    object Status {
        const val SUCCESS = 0
        const val LOADING = 1
        const val ERROR = -1
    }

    companion object ResultFactory {
        /**
         * Exposes the companion object itself as a static field, so Java code can reach the
         * builders through it.
         */
        @JvmField
        val factory = this

        /**
         * JvmOverloads also gives Java callers a no-argument form that passes null data.
         */
        @JvmStatic @JvmOverloads
        fun <T> success(data: T? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        @JvmStatic @JvmOverloads
        fun <T> error(msg: String?, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        @JvmStatic @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

    }


    override fun toString(): String {
        return "Resource(status=$status, data=$data, message=$message)"
    }


}
