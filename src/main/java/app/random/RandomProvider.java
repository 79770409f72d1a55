package app.random;

import app.platform.AndroidSdk;

public abstract class RandomProvider {
    /**
     * Picked once when the class loads and never reassigned, so every caller shares it.
     */
    public static final JavaRandomSource PROVIDER;

    // ThreadLocalRandom is used unless the SDK level is known and below 34.
    static {
        Integer num = AndroidSdk.version;
        PROVIDER = (num == null || num.intValue() >= 34) ? new ThreadLocalRandomProvider() : new PooledRandomProvider();
    }

    public RandomProvider() {
    }

    public RandomProvider(int i) {
    }
}
