package android.support.v7.viewpager;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
