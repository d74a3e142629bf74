package com.seldetia.app

object FragmentLoader {
    /** The class of that name from the loader, or null when the name is null or unknown. */
    fun loadFragmentClass(classLoader: ClassLoader, name: String?): Class<*>? {
        if (name == null) return null
        return try {
            Class.forName(name, false, classLoader)
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
