/*
 * Contracts for chapter navigation: a view that shows chapter info, a loading message or an error,
 * and a load callback reporting a loaded chapter per book URL.
 */
package android;

import com.quavilia.guest.cartoon.bean.ChapterInfo;

public interface ChapterNavigator {

    /**************  View operations *****/
    interface NavigationListener extends BaseContract.BaseView {

        void showBookChapters(ChapterInfo chapterInfo);

        void showLoading(String msg);

        void showErrorView(int retCode, String url, String bookUrl, String message);
    }

    interface ChapterLoadCallback<T> extends BaseContract.LoadCallback<T> {
        void onChapterLoaded(String bookUrl, String chapter);
    }

}
