/*
 * Declares a store of selections that is restored from integer ids, queried by listener or id, and
 * emptied by listener removal or clear, with a size count.
 */
package android;

import java.util.List;

public interface SelectionStore {
    void restore(List<Integer> selections);

    boolean contains(DownloadTaskListener targetValue);

    boolean containsId(int id);

    boolean remove(DownloadTaskListener targetValue);

    void clear();

    int size();
}
