package com.seldetia.app

/** A set of elements looked up by key, at most one element per key. */
interface ElementContext {
    operator fun <E : Element> get(key: Key<E>): E?

    /** This context without the element of key. */
    fun minusKey(key: Key<*>): ElementContext

    interface Key<E : Element>

    /** An element is a context holding only itself. */
    interface Element : ElementContext {
        fun getKey(): Key<*>

        @Suppress("UNCHECKED_CAST")
        override fun <E : Element> get(key: Key<E>): E? = if (getKey() == key) this as E else null

        override fun minusKey(key: Key<*>): ElementContext = if (getKey() == key) EmptyElementContext else this
    }
}

object EmptyElementContext : ElementContext {
    override fun <E : ElementContext.Element> get(key: ElementContext.Key<E>): E? = null

    override fun minusKey(key: ElementContext.Key<*>): ElementContext = this
}

/** left with element added outermost; element is looked up first. */
class CombinedElementContext(val left: ElementContext, val element: ElementContext.Element) : ElementContext {
    override fun <E : ElementContext.Element> get(key: ElementContext.Key<E>): E? = element[key] ?: left[key]

    override fun minusKey(key: ElementContext.Key<*>): ElementContext {
        if (element.getKey() == key) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyElementContext -> element
            else -> CombinedElementContext(newLeft, element)
        }
    }
}

/** The element that intercepts execution; its companion is its key. */
interface ContextInterceptor : ElementContext.Element {
    companion object Key : ElementContext.Key<ContextInterceptor>

    override fun getKey(): ElementContext.Key<*> = Key
}
