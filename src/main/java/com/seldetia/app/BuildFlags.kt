/*
 * Reads the debuggable flag from the held application context.
 */
package com.seldetia.app

import android.content.pm.ApplicationInfo

class BuildFlags {
    companion object {
        /**
         * True when the running app is debuggable.
         */
        fun isDebug(): Boolean {
            val info = AppContextHolder.context?.applicationInfo ?: return false
            // FLAG_DEBUGGABLE is a single bit of flags, so masking tests it.
            return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }
    }
}
