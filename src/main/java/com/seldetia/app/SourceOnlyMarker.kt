/*
 * A marker for type usages; SOURCE retention drops it before bytecode.
 */
package com.seldetia.app

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class SourceOnlyMarker
