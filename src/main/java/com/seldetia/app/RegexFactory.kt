/*
 * Static factories that Java can call as RegexFactory.create, building a Regex with no option, one
 * option, or a set of options.
 */
package com.seldetia.app

open class RegexFactory {
    companion object {

        @JvmStatic
        fun create(pattern: String, option: RegexOption): Regex {
            return Regex(pattern, option)
        }

        @JvmStatic
        fun create(pattern: String): Regex {
            return Regex(pattern)
        }

        @JvmStatic
        fun create(pattern: String, options: Set<RegexOption>): Regex {
            return Regex(pattern, options)
        }

    }
}
