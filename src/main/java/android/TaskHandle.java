package android;

/**
 * Own type (no library has it): a task as SparseTaskArray keeps it by id.
 */
public interface TaskHandle {
    int getId();

    void pause();

    void setStatus(int status);

    void setActive(boolean active);

    void setError(int status, int error);
}
