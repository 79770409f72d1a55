/*
 * Callback that takes a Throwable, removes the delayed runnable from the owner's handler and
 * returns NoResult.
 */
package app.exception;

import task.DelayedRunnable;

import common.NoResult;

import app.functional.UnaryCallback;

public final class RemoveCallbackAction implements UnaryCallback {
    public final HandlerDispatcher owner;
    public final DelayedRunnable callback;

    public RemoveCallbackAction(HandlerDispatcher owner, DelayedRunnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not a Throwable.
        Throwable e = (Throwable) obj;
        owner.handler.removeCallbacks(callback);
        return NoResult.INSTANCE;
    }
}
