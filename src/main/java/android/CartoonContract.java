package android;

import com.quavilia.guest.cartoon.bean.CartoonItem;

import java.util.List;

/**
 * Contract between a plain cartoon list view and CartoonListPresenter.
 */
public interface CartoonContract {

    interface View2 {
        void showCartoonList(List<CartoonItem> cartoons);

        void showError(int errorCode, String errorMsg);

        void showLoading();
    }

    interface Presenter<V> {
        void loadData();
    }
}
