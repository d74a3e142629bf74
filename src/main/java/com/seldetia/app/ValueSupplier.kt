/*
 * A functional interface that reads a property value with the same signature as a delegate's
 * getValue.
 */
package com.seldetia.app

import kotlin.reflect.KProperty

internal fun interface ValueSupplier<R, T> {
    fun getValue(thisRef: R, property: KProperty<*>): T
}
