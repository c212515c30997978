/*
 * Reports user-info loading, success and failure to the view, each tagged with the caller's
 * method, and measures the cache by walking the directory tree.
 */
package android;

import com.quavilia.guest.user.entity.UserInfo;

import java.io.File;

/**
 * Loads the user's info for the "mine" tab ("0" silent, "1" started by the user) and measures the
 * cache.
 */
public class UserPresenter extends ChapterPresenter<UserContract.View> {

    public void loadData(final String method) {
        // A call is dropped when no view is attached or a request is already running.
        if (view == null || isRequesting()) {
            return;
        }
        isLoading = true;
        view.onLoading(method);
        UserManager.getInstance().fetchUserInfo(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // isLoading is cleared even when the view has gone, so later loads are not
                // blocked.
                isLoading = false;
                if (view != null) {
                    view.onUserInfoLoaded(method, (UserInfo) data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                isLoading = false;
                if (view != null) {
                    view.onLoadFailed(method, code, message);
                }
            }
        });
    }

    /**
     * The size of everything below dir, in MB with two decimals.
     */
    public void loadCache(String dir) {
        if (view != null) {
            // Converts bytes to MB rounded to two places: 1,572,864 bytes times 100 gives
            // 157,286,400, divided by 1,048,576 that is 150, so 1.5 MB.
            view.onCacheSizeLoaded(Math.round(sizeOf(new File(dir)) * 100 / 1048576.0) / 100.0);
        }
    }

    private long sizeOf(File file) {
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or an unreadable path, so its own length is
        // counted instead.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }
}
