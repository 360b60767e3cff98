package modernhelpers

import helpers.HelperBase
import java.util.concurrent.ThreadLocalRandom

/** Random numbers from the platform's ThreadLocalRandom (Android 14 and later, or the JVM). */
class ModernHelper : HelperBase() {
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
