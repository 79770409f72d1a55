/*
 * Callback contract taking one argument and returning a result.
 */
package app.functional;

import app.callbacks.CallbackBase;

public interface UnaryCallback extends CallbackBase {
    Object invoke(Object obj);
}
