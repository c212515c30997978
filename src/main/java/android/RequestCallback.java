package android;

/**
 * Answer of one UserRepository call: the parsed data on success, the server's code and message
 * (or -1 and a local message for a failed request) otherwise.
 */
public abstract class RequestCallback {

    public abstract void onSuccess(Object data);

    public abstract void onFailure(int code, String message);
}
