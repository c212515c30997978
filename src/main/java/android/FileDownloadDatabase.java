/*
 * Persistence contract for download tasks: FileDownloadModel records keyed by int id, plus
 * ConnectionModel entries looked up by task id. Beyond insert, find, delete and clear, it offers
 * narrow updates for status, bytes so far, totals, errors, etag and file name, and connection
 * blocks, so callers can change one aspect of a task without rewriting the whole model.
 * getAllModels returns a list that can be iterated and edited through add, replace and remove, and
 * closeList ends its use.
 */
package android;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

public interface FileDownloadDatabase {
    interface FileDownloadModelList extends Iterable<FileDownloadModel> {

        void addModel(FileDownloadModel model);

        void replaceModel(int position, FileDownloadModel model);

        void removeModel(FileDownloadModel model);

        void closeList();

    }

    void clear();

    boolean remove(int id);

    void updateConnectionBlock(int id, int index, long contentLength);

    void updateTaskInfo(int id, String etag, long totalBytes, long lastFinishTimeMs, int totalConnections);

    void deleteConnections(int id);

    void updateTaskStatus(int id, int status);

    void clearTaskData(int id);

    void updateTaskModel(FileDownloadModel model);

    FileDownloadModelList getAllModels();

    void insertTaskModel(FileDownloadModel model);

    void deleteTaskModel(int id);

    void updateError(int id, Throwable throwable);

    void updateTotal(int id, long total);

    void updateErrorAndSoFar(int id, Throwable throwable, long sofar);

    void updateSoFar(int id, long sofar);

    void updateTaskSize(int id, long contentLength);

    List<ConnectionModel> findConnections(int id);

    void updateTaskHeader(int id, long sofar, String etag, String normalFileName);

    FileDownloadModel findModel(int id);

    void insertConnection(ConnectionModel connection);
}
