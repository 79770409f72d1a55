/*
 * Declares an empty final subclass of A1_2 with no behaviour of its own.
 */
package app.measurement.bridge;

import com.google.android.gms.internal.measurement.A1_2;

public final class UserPropertySync extends A1_2 {}
