/*
 * Marker annotation for classes and properties, stored in bytecode but hidden from reflection.
 */
package com.seldetia.app

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
@MetaMarker
annotation class ClassPropertyMarker
