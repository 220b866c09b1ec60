/*
 * Calls the TaskDispatcher singleton's dispatch with the key given at construction, on whichever
 * thread runs this task.
 */
package app.task;

import app.util.TaskDispatcher;

public class DispatchTask extends BaseTask {

    private String key;

    public DispatchTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {

        // Delegate to the task dispatcher.
        TaskDispatcher.getInstance().dispatch(key);
    }

}
