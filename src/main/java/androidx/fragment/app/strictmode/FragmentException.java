/*
 * Base unchecked exception that keeps the fragment involved next to its message, passing it to
 * NullCheck.checkNotNull after super.
 */
package androidx.fragment.app.strictmode;

import androidx.fragment.app.Fragment;

import checks.NullCheck;

public abstract class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        NullCheck.checkNotNull(fragment, "fragment");
        this.fragment = fragment;
    }
}
