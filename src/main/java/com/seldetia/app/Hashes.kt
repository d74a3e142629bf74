/*
 * Null-tolerant hash code: null gives 0, anything else its own hashCode.
 */
package com.seldetia.app

internal fun Any?.hashOf(): Int = this?.hashCode() ?: 0
