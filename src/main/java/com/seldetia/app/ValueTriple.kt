/*
 * An immutable serializable triple whose string form is its three values in parentheses.
 */
package com.seldetia.app

import java.io.Serializable

data class ValueTriple<out A, out B, out C>(val first: A, val second: B, val third: C) : Serializable {

    override fun toString(): String = "($first, $second, $third)"
}
