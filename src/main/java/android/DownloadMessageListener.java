/*
 * Optional callbacks for status and error messages; each default does nothing.
 */
package android;

public abstract class DownloadMessageListener {
    public void onStatusUpdate(int status, String message) {};
    public void onErrorMessage(String error) {};
}
