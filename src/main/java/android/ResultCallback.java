/*
 * Receives a single integer result, named a program count.
 */
package android;

public interface ResultCallback {
    void onResult(int programCount);
}
