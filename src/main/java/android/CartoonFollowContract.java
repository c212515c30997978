package android;

import com.quavilia.guest.cartoon.bean.CartoonItem;

import java.util.List;

/**
 * Contract between the follow tab and CartoonFollowPresenter.
 */
public interface CartoonFollowContract {

    interface CartoonView {
        void showFollows(List<CartoonItem> cartoons);

        void showError(int errorCode, String errorMsg);

        void showLoading();
    }
}
