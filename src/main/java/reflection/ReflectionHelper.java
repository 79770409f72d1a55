/*
 * Invokes a one-argument setter reflectively and never lets a failure out.
 */
package reflection;

import android.util.Log;

import java.lang.reflect.Method;

public final class ReflectionHelper {

    /** Calls the setter with the value; a failure is logged and passed over. */
    public static void invokeSetter(Object target, Method setter, String value) {
        try {
            setter.invoke(target, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("Lexathon", "Could not call " + setter.getName() + " with '" + value + "'", e);
        }
    }
}
