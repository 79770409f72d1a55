/*
 * Holds one process-wide boolean in a static, non-volatile field that starts false.
 */
package flags;

public final class RuntimeFlags {
    public static boolean enabled;
}
