/*
 * Declares an empty interface that only carries annotations and has no members.
 */
package com.seldetia.app

@SinceKotlin("1.3")
@ApiMarker
@TypeMarker
interface MarkerType
