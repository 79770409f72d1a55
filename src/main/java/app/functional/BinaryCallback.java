/*
 * Callback contract taking two arguments and returning a result.
 */
package app.functional;

import app.callbacks.CallbackBase;

public interface BinaryCallback extends CallbackBase {
    Object invoke(Object obj, Object obj2);
}
