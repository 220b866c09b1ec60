/*
 * Marker base type for runnables; TaskExecutor only accepts tasks that extend it.
 */
package app.task;

public abstract class BaseTask implements Runnable {
}
