/*
 * Groups the view callbacks for cartoon screens: ChapterView adds page position and three kinds of
 * text feedback to the generic load callback, and DetailView adds details, chapter lists, errors
 * and like or follow results to the base view.
 */
package android;

import com.quavilia.guest.cartoon.bean.CartoonDetails;
import com.quavilia.guest.cartoon.bean.ChapterInfo;

public interface CartoonDetailContract {

    interface ChapterView<T> extends BaseContract.LoadCallback<T> {

        void showPage(String chapterIndex, String countPage, int currentPage);

        void showMessage(String message);

        void showFailure(String message);

        void showNotice(String message);
    }

    interface DetailView extends BaseContract.BaseView {

        void request(String page);

        void showDetails(CartoonDetails introduction);

        void showChapters(ChapterInfo chapterInfo, String which, int page);

        void showErrorView(int err, String err_msg, String errorShowType);

        /**
         * Differs from the overload above by taking a button text and an icon URL instead of a
         * show type.
         */
        void showErrorView(int err, String err_msg, String errorButtonTxt, String iconUrl);


        void likeSuccess();

        void followSuccess();
    }
}
