package com.seldetia.app

/**
 * A property reference bound to one receiver: its name, owner and getter signature, and get/set
 * of the property's value on that receiver.
 */
abstract class BoundPropertyReference(val boundReceiver: Any?) {
    abstract fun getName(): String
    abstract fun ownerContainer(): DeclarationContainer
    abstract fun signatureText(): String
    abstract fun get(): Any?
    abstract fun set(value: Any?)
}

/** The class that declares a property. */
class DeclarationContainer(val jClass: Class<*>)

object ReflectionLookup {
    /** The container of the properties declared in [jClass]. */
    @JvmStatic
    fun classOf(jClass: Class<*>): DeclarationContainer = DeclarationContainer(jClass)
}
