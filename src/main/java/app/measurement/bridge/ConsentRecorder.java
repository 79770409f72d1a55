/*
 * Declares a final, empty subclass of A1_2 that adds no members.
 */
package app.measurement.bridge;

import com.google.android.gms.internal.measurement.A1_2;

public final class ConsentRecorder extends A1_2 {}
