package com.seldetia.app

/** Holds flags that lambdas capture and update. */
object FlagHolder {
    /** Starts false and is set true once its event has happened. */
    class OnceFlag {
        var value = false
    }
}
