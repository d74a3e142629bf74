package com.seldetia.app

import java.util.concurrent.TimeUnit
import kotlin.time.AbstractLongTimeSource
import kotlin.time.toDurationUnit

/** A time source whose read() gives Long readings counted in unit. */
abstract class LongTimeSource(unit: TimeUnit) : AbstractLongTimeSource(unit.toDurationUnit())
