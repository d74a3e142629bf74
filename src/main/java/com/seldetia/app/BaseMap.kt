package com.seldetia.app

/** A read-only map base; an entry prints as key=value, the map itself as "(this Map)". */
abstract class BaseMap : AbstractMap<Any?, Any?>() {
    companion object {
        fun entryToString(map: BaseMap, entry: Map.Entry<*, *>): String =
            show(map, entry.key) + "=" + show(map, entry.value)

        private fun show(map: BaseMap, o: Any?): String = if (o === map) "(this Map)" else o.toString()
    }
}
