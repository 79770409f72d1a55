/*
 * A final, memberless subclass of A1_2, so it cannot be extended further.
 */
package app.measurement.bridge;

import com.google.android.gms.internal.measurement.A1_2;

public final class SessionTracker extends A1_2 {}
