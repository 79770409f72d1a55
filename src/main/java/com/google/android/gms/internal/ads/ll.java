/*
 * Forwards D0 and H0 to the delegate w, doing nothing while w is null; both calls hold this
 * object's lock.
 */
package com.google.android.gms.internal.ads;

public final class ll extends gl implements vj {
    public vj w;

    @Override
    public final synchronized void D0() {
        if (this.w != null) {
            this.w.D0();
        }
    }

    @Override
    public final synchronized void H0() {
        if (this.w != null) {
            this.w.H0();
        }
    }
}
