/*
 * Declares a final A1_2 subclass; it inherits everything and adds nothing.
 */
package app.measurement.bridge;

import com.google.android.gms.internal.measurement.A1_2;

public final class ScreenReporter extends A1_2 {}
