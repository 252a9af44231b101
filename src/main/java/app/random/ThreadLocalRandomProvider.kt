/*
 * Supplies the calling thread's ThreadLocalRandom each time b() is called.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : vl.a_2() {
    override fun b(): Random = ThreadLocalRandom.current()
}
