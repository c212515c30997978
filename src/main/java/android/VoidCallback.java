package android;

/**
 * A Callback that is invoked with no arguments.
 */
public interface VoidCallback extends Callback {
    void call();
}
