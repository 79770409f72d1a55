/*
 * Contract for receiving a Task through attach.
 */
package app.jumble.listener;

import work.Task;

public interface Listener {
    void attach(Task task);
}
