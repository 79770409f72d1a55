/*
 * Callback contract taking three arguments and returning a result.
 */
package app.functional;

import app.callbacks.CallbackBase;

public interface TernaryCallback extends CallbackBase {
    Object invoke(Object obj, Object obj2, Object obj3);
}
