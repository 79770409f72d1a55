/*
 * Implements several listener interfaces and turns each callback into a call on the shared r,
 * mostly r.b with a fixed integer per event. Construction always passes 2, and also 1101 when wq
 * is non-null. U is the exception: it wraps its argument in Mi and passes it to r.a.
 */
package com.google.android.gms.internal.ads;

import adclient.AdErrorInfo;
import adclient.AdEventListener;
import adservices.AdServices;

public final class Il implements Pi, xi, ii, pi, AdEventListener, Zi {
    public final X6 r;
    public boolean s = false;

    public Il(X6 r, Wq wq) {
        this.r = r;
        r.b(2);
        if (wq != null) r.b(1101);
    }

    /**
     * A0, B0 and R0 share a pattern. While holding r's lock, and only if r.c is set, they hand b7
     * to r.b.f; a NullPointerException there is reported rather than thrown. Each then passes its
     * own value (1104, 1103 or 1102) after releasing the lock.
     */
    @Override
    public final void A0(B7 b7) {
        X6 l = r;
        synchronized (l) {
            if (l.c) {
                try {
                    l.b.f(b7);
                } catch (NullPointerException e) {
                    AdServices.instance.reporter.i("AdMobClearcutLogger.modify", e);
                }
            }
        }
        r.b(1104);
    }

    @Override
    public final void B0(B7 b7) {
        X6 l = r;
        synchronized (l) {
            if (l.c) {
                try {
                    l.b.f(b7);
                } catch (NullPointerException e) {
                    AdServices.instance.reporter.i("AdMobClearcutLogger.modify", e);
                }
            }
        }
        r.b(1103);
    }

    @Override
    public final void R0(B7 b7) {
        X6 l = r;
        synchronized (l) {
            if (l.c) {
                try {
                    l.b.f(b7);
                } catch (NullPointerException e) {
                    AdServices.instance.reporter.i("AdMobClearcutLogger.modify", e);
                }
            }
        }
        r.b(1102);
    }

    @Override
    public final void U(ur ur) {
        Mi message = new Mi(ur);
        r.a(message);
    }

    @Override
    public final void Z0(Gc gc) {

    }

    @Override
    public final void f() {
        r.b(1109);
    }

    @Override
    public final void i0(AdErrorInfo error) {
        // Error codes 1 to 7 each have their own value, for instance 3 gives 5 and 4 gives 103.
        // Any other code gives 4.
        switch (error.code) {
            case 1:
                r.b(101);
                break;

            case 2:
                r.b(102);
                break;

            case 3:
                r.b(5);
                break;

            case 5:
                r.b(104);
                break;

            case 6:
                r.b(105);
                break;

            case 7:
                r.b(106);
                break;

            case 4:
                r.b(103);
                break;

            default:
                r.b(4);
        }
    }

    @Override
    public final void o() {
        r.b(3);
    }

    @Override
    public final void u(boolean z) {
        // true gives 1107, false gives 1108.
        int what = (!z) ? 1108 : 1107;
        r.b(what);
    }

    @Override
    public final void u0(boolean z) {
        // true gives 1105, false gives 1106.
        int what = (!z) ? 1106 : 1105;
        r.b(what);
    }

    @Override
    public final synchronized void v() {
        r.b(6);
    }

    @Override
    public final synchronized void A() {
        // s marks the first call: the first passes 7 and every later one passes 8. The method is
        // synchronized, so two concurrent first calls cannot both pass 7.
        if (!s) {
            r.b(7);
            s = true;
        } else {
            r.b(8);
        }
    }
}
