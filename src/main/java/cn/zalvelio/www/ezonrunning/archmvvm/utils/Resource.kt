package cn.zalvelio.www.ezonrunning.archmvvm.utils

/**
 * Status is 1 for success, 0 for loading and -1 for error. Only error carries a message.
 */
class Resource<T> private constructor(val status: Int, val data: T?, val message: String?) {

    companion object ResultFactory {
        fun <T> success(data: T? = null): Resource<T> {
            return Resource(1, data, null)
        }

        fun <T> error(msg: String, data: T? = null): Resource<T> {
            return Resource(-1, data, msg)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(0, data, null)
        }

    }


    override fun toString(): String {
        return "Resource(status=$status, data=$data, message=$message)"
    }


}
