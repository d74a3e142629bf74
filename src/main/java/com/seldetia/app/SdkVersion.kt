/*
 * Android API-level checks. Each property reads Build.VERSION.SDK_INT on every access and is true
 * on the named release or any later one.
 */
package com.seldetia.app

import android.os.Build

class SdkVersion {

    companion object SdkVersionChecks {
        /**
         * Q is API 29 and KitKat is API 19. For example, on API 27 isOreoMr1 and every older check
         * are true, while isQ is false.
         */
        val isQ: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        val isOreoMr1: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

        val isOreo: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        val isNougat: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

        val isMarshmallow: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        val isLollipop: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        val isKitKat: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }
}
