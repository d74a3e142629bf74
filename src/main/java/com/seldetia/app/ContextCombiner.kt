/*
 * Folds one element into an ElementContext as a two-argument step, replacing any element with the
 * same key.
 */
package com.seldetia.app

import kotlin.jvm.internal.Lambda

object ContextCombiner  : Lambda<ElementContext>(2), Combiner<ElementContext, ElementContext.Element, ElementContext> {

    // Replaces the element's key in acc with the element, keeping an interceptor outermost.
    override fun combine(acc: ElementContext, element: ElementContext.Element): ElementContext {
        val removed = acc.minusKey(element.getKey())
        // acc held only this key, so the element stands alone.
        if (removed === EmptyElementContext) return element
        val interceptor = removed.get(ContextInterceptor)
        if (interceptor == null) return CombinedElementContext(removed, element)
        val left = removed.minusKey(ContextInterceptor)
        // Example: acc holding an interceptor and the element's key yields element, then
        // interceptor.
        if (left === EmptyElementContext) return CombinedElementContext(element, interceptor)
        return CombinedElementContext(CombinedElementContext(left, element), interceptor)
    }

}
