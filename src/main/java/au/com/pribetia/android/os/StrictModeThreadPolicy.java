/*
 * Opaque token that carries a saved thread policy from allowThreadDiskWrites back to
 * setStrictModeThreadPolicy.
 */
package au.com.pribetia.android.os;

public interface StrictModeThreadPolicy {
}
