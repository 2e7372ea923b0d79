/*
 * Collects one migration request's result Type, endpoint name and string parameters through
 * setters that return the builder for chaining, and exposes them through getters.
 */
package cn.zalvelio.www.ezonrunning.migrate.api

import java.lang.reflect.Type

/**迁移接口请求参数构建*/
class RequestBuilder {
    /**
     * Calling getType or getInterfaceName before the matching setter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: Type
    private lateinit var interfaceName: String
    /**
     * Keeps insertion order; adding an existing key overwrites its value in place.
     */
    private val params = LinkedHashMap<String, String>()

    fun setInterfaceName(string: String): RequestBuilder {
        this.interfaceName = string
        return this
    }

    fun addParam(key: String, value: String): RequestBuilder {
        this.params[key] = value
        return this
    }

    fun setType(type: Type): RequestBuilder {
        this.type = type
        return this
    }

    fun getInterfaceName(): String {
        return interfaceName
    }

    fun getParams(): Map<String, String> {
        return params
    }

    fun getType(): Type {
        return type
    }
}
