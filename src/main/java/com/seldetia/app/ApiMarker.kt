package com.seldetia.app

/** Marks an interface as part of the app's API. */
@Target(AnnotationTarget.CLASS)
annotation class ApiMarker

/** Marks an interface that is used as a type marker only. */
@Target(AnnotationTarget.CLASS)
annotation class TypeMarker

/** Marks an annotation class, as an annotation of annotations. */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MetaMarker

/** Marks a function meant only to be inlined at its call sites. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class InlineOnlyApi

