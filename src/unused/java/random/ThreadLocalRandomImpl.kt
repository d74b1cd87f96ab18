/*
 * Gives `RandomBase` numbers from the current thread's `ThreadLocalRandom`, so threads never share
 * one generator.
 */
package random

import platform.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomImpl : RandomBase() {
    override fun nextLongInRange(from: Long, until: Long): Long {
        // The range is `from` inclusive to `until` exclusive, and it throws if `from >= until`.
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun javaRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
