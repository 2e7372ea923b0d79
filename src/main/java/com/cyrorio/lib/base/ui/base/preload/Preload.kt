package com.cyrorio.lib.base.ui.base.preload

/** The preload tasks PreLoaderManager starts when the annotated activity is about to open. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Preload(val preloadCmdId: IntArray)
