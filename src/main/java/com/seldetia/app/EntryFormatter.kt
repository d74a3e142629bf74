package com.seldetia.app

/**
 * Wraps the map's entry formatting as a one-argument function, for example for joining entries.
 */
class EntryFormatter(val formatter: BaseMap) : ArityLambda(1), (Map.Entry<*, *>) -> String {

    override fun invoke(it: Map.Entry<*, *>): String {
        return BaseMap.entryToString(formatter, it)
    }
    
}
