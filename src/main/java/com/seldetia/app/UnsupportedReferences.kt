/*
 * Both functions always throw UnsupportedOperationException for local property references, and the
 * getter variant delegates to the access one.
 */
package com.seldetia.app

internal object UnsupportedReferences {
    fun throwUnsupportedLocalGetter(): Nothing = throwUnsupportedLocalAccess()
    fun throwUnsupportedLocalAccess(): Nothing = throw UnsupportedOperationException("Not supported for local property reference.")
}
