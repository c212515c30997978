/*
 * Base for handlers that receive a file download event and return a boolean.
 */
package android;

import com.liulishuo.filedownloader.event.IDownloadEvent;

public abstract class EventHandler {
    public abstract boolean handle(IDownloadEvent event);
}
