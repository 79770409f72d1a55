/*
 * A final subclass of A1_2 with no fields, methods or overrides.
 */
package app.measurement.bridge;

import com.google.android.gms.internal.measurement.A1_2;

public final class EventCollector extends A1_2 {}
