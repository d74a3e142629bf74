package com.seldetia.app

class PairFilter(val predicate: (Any?, Any?) -> Boolean) : ArityLambda(1), (ValuePair<Any?, Any?>) -> Boolean {
    override fun invoke(it: ValuePair<Any?, Any?>): Boolean {
        // Unpacks the pair so predicate takes first and second as separate arguments.
        return predicate(it.first, it.second)
    }


}
