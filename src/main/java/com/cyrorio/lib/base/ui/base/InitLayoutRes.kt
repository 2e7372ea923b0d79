package com.cyrorio.lib.base.ui.base

/** A page's layout, title bar id and status-bar mode, read by ActivityInitHelper; 0 means none. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class InitLayoutRes(
    val layoutId: Int = 0,
    val titleBarId: Int = 0,
    val translucentStatusBar: Boolean = false
)
