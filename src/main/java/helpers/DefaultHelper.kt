package helpers

/**
 * Random numbers from one java.util.Random per thread, for platforms (below Android 14) whose
 * ThreadLocalRandom cannot be relied on.
 */
class DefaultHelper : HelperBase() {
    private val random = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    override fun nextBits(bitCount: Int): Int =
        random.get().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
