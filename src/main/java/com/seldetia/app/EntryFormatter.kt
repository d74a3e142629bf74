/*
 * Lambda object that renders one map entry through BaseMap.entryToString for the captured map.
 */
package com.seldetia.app

import kotlin.jvm.internal.Lambda

class EntryFormatter(val map: BaseMap) : Lambda<String>(1), (Map.Entry<*, *>) -> String {

    override fun invoke(it: Map.Entry<*, *>): String {
        return BaseMap.entryToString(map, it)
    }
    
}
