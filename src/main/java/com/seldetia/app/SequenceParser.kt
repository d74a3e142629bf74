package com.seldetia.app

class SequenceParser(
    @JvmField val parser: Regex,
    @JvmField val sequence: CharSequence,
    @JvmField val index: Int
) : LambdaBase<ParsedResult?>(0), Supplier<ParsedResult?> {

    /**
     * Parsing runs only when this is called, starting again from index each time, and it may yield
     * null.
     */
    override fun create(): ParsedResult? {
        return parser.find(sequence, index)
    }

}
