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

/** Marks an API that may still change: using it warns unless opted in. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalApi

/** Marks a time API that may still change: using it warns unless opted in. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalTimeApi

/** Marks a builder lambda parameter whose receiver's type argument is inferred from its calls. */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class BuilderInferred
