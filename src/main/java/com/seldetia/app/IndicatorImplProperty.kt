/*
 * Reflective property reference bound to one CrossBarIndicator that reads and writes its
 * mIndicatorImpl through the indicator's static accessors.
 */
package com.seldetia.app

import com.calsavik.savemoney.widget.banner.indicator.CrossBarIndicator
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class IndicatorImplProperty(indicator: CrossBarIndicator) : BoundPropertyReference(indicator) {

    override fun getName(): String {
        return "mIndicatorImpl"
    }

    override fun ownerContainer(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CrossBarIndicator::class.java)
    }

    override fun signatureText(): String {
        // JVM getter descriptor: takes no arguments and returns CrossBarIndicator.IIndicator.
        return "getMIndicatorImpl()Lcom/calsavik/savemoney/widget/banner/indicator/CrossBarIndicator\$IIndicator;"
    }

    override fun get(): Any? {
        // boundReceiver is the indicator given to the constructor; any other type makes this cast
        // throw ClassCastException.
        return CrossBarIndicator.getIndicatorImpl(boundReceiver as CrossBarIndicator)
    }

    override fun set(value: Any?) {
        // A value that is neither null nor an IIndicator makes the cast throw before the setter
        // runs.
        CrossBarIndicator.setIndicatorImpl(boundReceiver as CrossBarIndicator, value as CrossBarIndicator.IIndicator?)
    }
}
