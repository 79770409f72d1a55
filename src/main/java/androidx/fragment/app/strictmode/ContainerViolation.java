/*
 * Exception that records the ViewGroup container involved in a fragment add. An integer kind picks
 * the message: kind 1 gives the not-a-FragmentContainerView text, and any other value gives the
 * <fragment>-tag text.
 */
package androidx.fragment.app.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import checks.NullCheck;

public final class ContainerViolation extends FragmentException {
    public final ViewGroup container;

    /**
     * Only kind 1 passes fragment to NullCheck.checkNotNull. The message is built before the
     * superclass constructor runs because it is an argument to super.
     */
    private static String violationMessage(Fragment fragment, ViewGroup container, int kind) {
        switch (kind) {
            case 1:
                NullCheck.checkNotNull(fragment, "fragment");
                return "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView";
            default:
                return "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container;
        }
    }

    public ContainerViolation(Fragment fragment, ViewGroup viewGroup, int kind) {
        super(fragment, violationMessage(fragment, viewGroup, kind));
        this.container = viewGroup;
    }
}
