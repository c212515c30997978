package android;

/**
 * Where UserRepository reports the errors of its calls.
 */
public class ErrorHandler {

    public interface ErrorListener {
        void showError(int code, String message);
    }
}
