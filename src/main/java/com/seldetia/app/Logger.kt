/*
 * Level-filtered wrapper over android.util.Log. Every method compares the one shared level with
 * its own fixed threshold and logs only when level is at least that threshold. Thresholds run from
 * verbose 1 up to error 5, so a higher level lets more through. The default of 5 lets all five
 * kinds out, and NONE (0) silences them all. For example, setLevel(3) keeps verbose, debug and
 * info but drops warn and error.
 */
package com.seldetia.app

import android.util.Log

class Logger {

    companion object Printer {

        const val NONE = 0
        private var verboseLevel = 1
        private var debugLevel = 2
        private var infoLevel = 3
        private var warnLevel = 4
        private var errorLevel = 5

        /**
         * Shared by every call and changed only through setLevel, which accepts any Int without
         * clamping.
         */
        private var level = errorLevel

        /**
         * Tag used by the single-argument overloads; the two-argument overloads take their tag
         * from the caller instead.
         */
        private var tag = "SampleLog"

        fun setLevel(level: Int) {
            Printer.level = level
        }

        fun error(message: String) {
            if (level >= errorLevel) {
                Log.e(tag, message)
            }
        }

        fun info(message: String) {
            if (level >= infoLevel) {
                Log.i(tag, message)
            }
        }

        fun verbose(message: String) {
            if (level >= verboseLevel) {
                Log.v(tag, message)
            }
        }

        fun warn(message: String) {
            if (level >= warnLevel) {
                Log.w(tag, message)
            }
        }

        fun debug(message: String) {
            if (level >= debugLevel) {
                Log.d(tag, message)
            }
        }

        /**
         * The overloads from here on apply the same thresholds but log under the caller's tag.
         */
        fun error(tag: String, message: String) {
            if (level >= errorLevel) {
                Log.e(tag, message)
            }
        }

        fun info(classname: String, messages: String) {
            if (level >= infoLevel) {
                Log.i(classname, messages)
            }
        }

        fun verbose(classname: String, messages: String) {
            if (level >= verboseLevel) {
                Log.v(classname, messages)
            }
        }

        fun warn(classname: String, messages: String) {
            if (level >= warnLevel) {
                Log.w(classname, messages)
            }
        }

        fun debug(classname: String, messages: String) {
            if (level >= debugLevel) {
                Log.d(classname, messages)
            }
        }
    }
}
