package android;

/**
 * Receives the result of HttpRequestService's asynchronous calls.
 */
public interface HttpCallback {
}
