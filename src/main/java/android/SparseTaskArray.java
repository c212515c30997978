/*
 * Keeps TaskHandle objects in a SparseArray keyed by task id. Pausing one task or all tasks
 * removes them from the array before calling pause. The mark methods update a stored task in place
 * and ignore unknown ids.
 */
package android;

import android.util.SparseArray;

public class SparseTaskArray<T extends TaskHandle> {

    public final SparseArray<T> tasks = new SparseArray<>();

    public void putTask(T task) {
        tasks.remove(task.getId());
        tasks.put(task.getId(), task);
    }

    public void pauseTask(int taskId) {
        T task = removeTask(taskId);
        if (task == null) return;
        task.pause();
    }

    public void pauseAll() {
        // Loops over a clone taken before clearing, so pause callbacks that change this array do
        // not disturb the iteration.
        SparseArray<T> copyTasks = this.tasks.clone();
        this.tasks.clear();
        for (int i = 0; i < copyTasks.size(); i++) {
            T task = copyTasks.get(copyTasks.keyAt(i));
            task.pause();
        }
    }

    public boolean containsTask(int taskId) {
        return getTask(taskId) != null;
    }

    public T getTask(int taskId) {
        return tasks.get(taskId);
    }

    public T removeTask(int taskId) {
        T task = getTask(taskId);
        if (task != null) {
            tasks.remove(taskId);
            return task;
        }
        // An unknown id returns null and leaves the array unchanged.
        return null;
    }

    public void markTaskStatus(int taskId, int status) {
        T task = getTask(taskId);
        if (task == null) return;
        task.setStatus(status);
        // The task is marked inactive but stays in the array.
        task.setActive(false);
    }

    public void markTaskError(int taskId, int status, int error) {
        T task = getTask(taskId);
        if (task == null) return;
        // Status is always set to 3 here; the status argument is passed to setError together with
        // error.
        task.setStatus(3);
        task.setError(status, error);
    }
}
