package com.cyrorio.lib.base.aspect

/** Marks a method whose calls are traced (timed and logged) in debug builds. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class DebugTrace
