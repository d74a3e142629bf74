package com.seldetia.app

// Names for stdlib and JDK types that are the same thing under their own names.

typealias SinceVersion = SinceKotlin

/** RegexFactory's base adds nothing: the helpers live in its companion. */
typealias RegexHelpers = Any

/** Base of a compiled lambda of R, created with its arity. */
typealias LambdaBase<R> = kotlin.jvm.internal.Lambda<R>
typealias Producer<R> = kotlin.jvm.internal.Lambda<R>

/** A captured value that a lambda reads through element. */
typealias ItemWrapper = kotlin.jvm.internal.Ref.ObjectRef<Any?>
typealias ValuePair<A, B> = Pair<A, B>
typealias ParsedResult = MatchResult
typealias BinaryFunction<P1, P2, R> = (P1, P2) -> R
typealias FunctionMarker<R> = Function<R>
typealias GroupEntry = MatchGroup
typealias FileOperationException = kotlin.io.FileSystemException
typealias PropertyHandle<V> = kotlin.reflect.KProperty<V>
