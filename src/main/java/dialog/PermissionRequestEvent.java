package dialog;

/**
 * The notification permission's rationale was read: ask for it.
 */
public final class PermissionRequestEvent {
}
