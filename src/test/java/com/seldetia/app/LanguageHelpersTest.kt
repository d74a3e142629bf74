/*
 * Tests helpers in the app package that mirror Kotlin standard-library functions: ordered set
 * arithmetic, time conversions, a manual time source, float ranges, iterators, sequences, and
 * small adapters for lambdas, coroutine contexts and continuations. Same-package declarations take
 * precedence over Kotlin's default imports, so calls such as +, - and buildSet resolve to the
 * package's versions where it declares them.
 */
package com.seldetia.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalStdlibApi::class, ExperimentalTime::class)
class LanguageHelpersTest {

    @Test
    fun setsKeepOrderAndReplaceTheStdlibOnes() {
        val s = setOf(3, 1, 2, 3)
        // Sets keep insertion order: [3, 1, 2] plus 5 appends 5, and plus 1 again changes nothing.
        assertEquals(listOf(3, 1, 2, 5), (s + 5 + 1).toList())
        assertEquals(listOf(3, 1, 2, 0), (s + arrayOf(0, 3)).toList())
        assertEquals(listOf(3, 1, 2, 7), (s + sequenceOf(7, 3)).toList())
        assertEquals(listOf(3, 2), (s - 1).toList())
        // Listed elements that are absent, such as 9, are ignored.
        assertEquals(listOf(2), (s - listOf(3, 1, 9)).toList())
        assertEquals(listOf(1), (s - setOf(3, 2)).toList())
        assertEquals(listOf(3), (s - sequenceOf(1, 2)).toList())
        assertEquals(listOf(1), (s - arrayOf(2, 3)).toList())
        assertEquals(emptySet<Int>(), setOf(5) - listOf(5, 6))
        // Subtracting nothing still returns a new set, not the receiver.
        assertNotSame(s, s - emptyList())
        assertEquals(emptySet<Int>(), HashSet<Int>())
        // Duplicates are dropped, first insertion order is kept, and the capacity of 1 is not a
        // limit.
        assertEquals(listOf(2, 1), buildSet(1) { add(2); add(1); add(2) }.toList())
        // An empty linked set is replaced by the shared empty set instance.
        assertSame(emptySet<Int>(), linkedSetOf<Int>().optimizeReadOnlySet())
        assertEquals(0, emptyArray<String>().size)
        var ran = false
        timerTask { ran = true }.run()
        assertTrue(ran)
    }

    @Test
    fun timeConversionsAndTestTimeSource() {
        // The results are nanoseconds as Double: 2 s gives 2.0e9, and 1.5 µs gives 1500.
        assertEquals(2.0e9, 2.ofSeconds, 0.0)
        assertEquals(1500.0, 1.5.ofMicros, 0.0)
        assertEquals(3.0e6, 3L.toNanosDouble(TimeUnit.MILLISECONDS), 0.0)
        assertEquals(6.0, 3.scaleDuration(2.0), 0.0)
        // An infinite scale factor and a NaN duration are both rejected.
        assertThrows(IllegalArgumentException::class.java) { 0.0.scaleDuration(Double.POSITIVE_INFINITY) }
        assertThrows(IllegalArgumentException::class.java) { Double.NaN.ofDays }

        val source = TestTimeSource()
        val mark = source.markNow()
        source.advance(1.5.seconds)
        assertEquals(1.5.seconds, mark.elapsedNow())
        source.reading = Long.MAX_VALUE - 5
        // Advancing 10 ns from Long.MAX_VALUE - 5 would overflow, so advance throws and names the
        // reading in ns; failed advances leave the reading unchanged, and exactly 5 ns still fits.
        val e = assertThrows(IllegalStateException::class.java) { source.advance(10.nanoseconds) }
        assertTrue(e.message!!.contains("${Long.MAX_VALUE - 5}ns"))
        assertThrows(IllegalStateException::class.java) { source.advance(Duration.INFINITE) }
        assertEquals(Long.MAX_VALUE - 5, source.reading)
        source.advance(5.nanoseconds)
        assertEquals(Long.MAX_VALUE, source.reading)
    }

    @Test
    fun rangesIteratorsAndSequences() {
        // Every empty range (start above end, or a NaN start) equals every other empty range and
        // has the same hash.
        assertEquals(FloatRange(2f, 1f), FloatRange(5f, 0f))
        assertEquals(FloatRange(Float.NaN, 1f), FloatRange(1f, 0f))
        assertEquals(FloatRange(2f, 1f).hashCode(), FloatRange(Float.NaN, 0f).hashCode())
        assertNotEquals(FloatRange(0f, 1f), FloatRange(0f, 2f))
        assertTrue(0.5f in FloatRange(0f, 1f) && 2f !in FloatRange(0f, 1f))

        val booleans = BooleanArrayIterator(booleanArrayOf(true))
        assertTrue(booleans.nextBoolean())
        assertThrows(NoSuchElementException::class.java) { booleans.nextBoolean() }
        assertFalse(booleans.hasNext())
        // A failed nextBoolean leaves index at the array size, 1.
        assertEquals(1, booleans.index)

        // With sendWhen = false, elements for which the predicate is true are dropped. The second
        // toList shows the sequence can be iterated again.
        val odd = FilteringSequence(sequenceOf(1, 2, 3, 4), sendWhen = false) { it % 2 == 0 }
        assertEquals(listOf(1, 3), odd.toList())
        assertEquals(listOf(1, 3), odd.toList())
        val none = FilteringSequence(sequenceOf(1)) { false }.iterator()
        assertThrows(NoSuchElementException::class.java) { none.next() }

        val ints = IntArraySource(intArrayOf(4, 5))
        assertEquals(listOf(4, 5), ints.toList())
        assertEquals(9, ints.sum())
        // The search starts at index 3 of "a12b34", so "12" at 1..2 is skipped and "34" is found.
        // Invoking the parser gives the same match.
        val parser = SequenceParser(Regex("\\d+"), "a12b34", 3)
        assertEquals("34", parser.create()?.value)
        assertEquals("34", parser()?.value)
        assertNull(SequenceParser(Regex("x"), "abc", 0).create())
    }

    @Test
    fun lambdasParsersAndContinuations() {
        val flag = Ref.BooleanRef()
        val once = OnceMatchLambda(Ref.ObjectRef<Any?>().apply { element = 2 }, flag)
        // Only the first element equal to the ref's value 2 maps to false and sets the flag; the
        // second 2 passes.
        assertEquals(listOf(true, false, true, true), listOf(1, 2, 2, 3).map(once))
        assertTrue(flag.element)
        // null counts as a member of the hash set.
        assertEquals(listOf(null, 3), listOf(null, 1, 3).filter(ContainsPredicate(hashSetOf(null, 3))))
        assertEquals(1 to null, PairCombiner(1, null))
        // The pair is unpacked into the lambda, so only (2, 1) satisfies a > b.
        assertEquals(listOf(2 to 1), listOf(1 to 2, 2 to 1).filter(PairFilter { a, b -> (a as Int) > (b as Int) }))
        val map = object : BaseMap() {
            override val entries get() = mapOf<Any?, Any?>("k" to this, null to 1).entries
        }
        // A value that is the map itself prints as "(this Map)", and a null key prints as "null".
        assertEquals("k=(this Map), null=1", map.entries.joinToString(transform = EntryFormatter(map)))

        val key = object : ElementContext.Key<ElementContext.Element> {}
        val plain = object : ElementContext.Element { override fun getKey() = key }
        val interceptor = object : ContextInterceptor {}
        // Combining an interceptor with another element gives a context that exposes the
        // interceptor as element and finds the other element by key. Combining an element with
        // itself returns that element.
        val combined = ContextCombiner(interceptor, plain) as CombinedElementContext
        assertSame(interceptor, combined.element)
        assertSame(plain, combined[key])
        assertSame(plain, ContextCombiner(plain, plain))

        val got = mutableListOf<Any?>()
        val legacy = object : LegacyContinuation<Int> {
            override val context: ElementContext = CombinedElementContext(interceptor, plain)
            override fun resume(value: Int) { got += value }
            override fun resumeWithException(exception: Throwable) { got += exception }
        }
        // The adapter keeps the legacy context. A success outcome calls resume, and a failure
        // calls resumeWithException with its throwable.
        val resumed = ResumeContinuation(legacy)
        assertSame(interceptor, (resumed.context as CombinedElementContext).element)
        resumed.resumeWith(Outcome(5))
        val boom = IllegalStateException()
        resumed.resumeWith(Outcome(Outcome.Failure(boom)))
        val wrapper = SuspendFunctionWrapper<String, Int> { s, c -> c.resumeWith(Outcome(s.length)); "suspended" }
        // The block gets the argument and the continuation, and its return value passes through
        // unchanged.
        assertEquals("suspended", wrapper("abc", legacy))
        CallbackAdapter(CallbackRegistry(), 1).dispatch(CallbackRegistry.Handle { got += "released" }, null)
        // Each adapter delivered exactly once, in call order: 5, the failure, the length 3 of
        // "abc", then the released handle.
        assertEquals(listOf<Any?>(5, boom, 3, "released"), got)
    }
}
