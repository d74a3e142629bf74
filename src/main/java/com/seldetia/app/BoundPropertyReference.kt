package com.seldetia.app

import kotlin.reflect.KDeclarationContainer

/**
 * A property reference bound to one receiver: its name, owner and getter signature, and get/set
 * of the property's value on that receiver.
 */
abstract class BoundPropertyReference(val boundReceiver: Any?) {
    abstract fun getName(): String
    abstract fun ownerContainer(): KDeclarationContainer
    abstract fun signatureText(): String
    abstract fun get(): Any?
    abstract fun set(value: Any?)
}

