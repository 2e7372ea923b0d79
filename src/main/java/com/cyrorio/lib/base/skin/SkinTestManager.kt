/*
 * Keeps one lazily created, synchronized shared instance that records each registered attribute
 * id, mapped to itself and to the resource id passed to register.
 */
package com.cyrorio.lib.base.skin

import kotlin.LazyThreadSafetyMode

class SkinTestManager private constructor() {
    private val indexMap = mutableMapOf<Int, Int>()
    private val valueMap = mutableMapOf<Int, Int>()
    private val items = mutableListOf<Any>()
    private var enabled: Boolean = true

    /**
     * Registering the same attrName again overwrites both of its map entries.
     */
    fun register(attrName: Int, convertedValueResId: Int) {
        indexMap[attrName] = attrName
        valueMap[attrName] = convertedValueResId
    }

    companion object {
        val Instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SkinTestManager()
        }
    }
}
