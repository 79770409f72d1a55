/*
 * Returns the calling thread's ThreadLocalRandom as the Random source, so each thread uses its own
 * generator and no instance is shared.
 */
package app.random;

import app.checks.NullCheck;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends JavaRandomSource {
    @Override // app.random.JavaRandomSource
    public final Random javaRandom() {
        ThreadLocalRandom threadLocalRandomCurrent = ThreadLocalRandom.current();
        NullCheck.checkExpressionValue(threadLocalRandomCurrent, "current(...)");
        return threadLocalRandomCurrent;
    }
}
