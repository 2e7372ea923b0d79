/*
 * Pairs a loading flag with an optional message, empty by default.
 */
package com.cyrorio.lib.base.ui.base.mvvm

data class LoadingStatus(val isLoading: Boolean, val msg: String = "")
