/*
 * Returns a java.util.Random by casting the result of get() on the pool field, which is built with
 * the argument 10.
 */
package app.random;

import app.checks.NullCheck;

import java.util.Random;

public final class PooledRandomProvider extends JavaRandomSource {
    public final S3.b_2 pool = new S3.b_2(10);

    @Override // app.random.JavaRandomSource
    public final Random javaRandom() {
        Random random = (Random) this.pool.get();
        NullCheck.checkExpressionValue(random, "get(...)");
        return random;
    }
}
