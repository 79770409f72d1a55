/*
 * Coroutine context element, registered under HandlerKey, that hands an exception to the thread's
 * uncaught-exception pre-handler, which it finds by reflection. This happens only on API levels 26
 * and 27; on every other level handleException does nothing. The reflective lookup runs on the
 * first eligible call, and its result, the Method or null, is cached in a volatile field for later
 * calls.
 */
package app.exception;

import coroutinecontext.ContextElementBase;
import coroutinecontext.ExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import coroutines.HandlerKey;

public final class ThreadExceptionHandler extends ContextElementBase implements ExceptionHandler {
    // Holds this until the pre-handler getter has been looked up, then the Method or null.
    private volatile Object preHandler = this;

    public ThreadExceptionHandler() {
        super(HandlerKey.INSTANCE);
    }

    public final void handleException(Throwable e) throws IllegalAccessException, InvocationTargetException {
        Method getPreHandler;
        // Inclusive range 26 through 27: for example, level 28 fails the second test and skips
        // everything.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Object handlerObj = this.preHandler;
            // this serves as the not-yet-looked-up marker, because null is a valid cached result
            // meaning the lookup failed.
            if (handlerObj != this) {
                getPreHandler = (Method) handlerObj;
            } else {
                try {
                    getPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // The method is invoked with a null receiver and no arguments, so only a
                    // public static getter is accepted.
                    if (!Modifier.isPublic(getPreHandler.getModifiers()) || !Modifier.isStatic(getPreHandler.getModifiers())) {
                        getPreHandler = null;
                    }
                } catch (Throwable th) {
                    getPreHandler = null;
                }
                this.preHandler = getPreHandler;
            }
            if (getPreHandler != null) {
                // IllegalAccessException and InvocationTargetException from the call propagate, as
                // handleException declares them.
                handlerObj = getPreHandler.invoke(null, new Object[0]);
            } else {
                handlerObj = null;
            }
            // A null return, or an object that is not a handler, means the exception is not passed
            // on.
            Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) (!(handlerObj instanceof Thread.UncaughtExceptionHandler) ? null : handlerObj);
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e);
            }
        }
    }
}
