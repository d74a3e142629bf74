package com.seldetia.app

/** Registry of callbacks; each registration is a Handle that is released when done. */
class CallbackRegistry {
    fun interface Handle {
        fun release()
    }
}
