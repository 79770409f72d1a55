/*
 * Declares a single no-argument reload callback for implementing types to provide.
 */
package app.reload;

public interface Reloadable {

    public void reload();

}
