package helpers

import kotlin.random.Random

/**
 * The random-number source a platform provider hands out; each kind draws its bits from a
 * different JDK generator.
 */
abstract class HelperBase : Random()
