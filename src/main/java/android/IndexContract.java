/*
 * Pairs a view that shows loading, an error code and message, or an IndexHeader with a presenter
 * that requests the header.
 */
package android;

import com.quavilia.guest.cartoon.bean.IndexHeader;

public interface IndexContract {

    interface IndexView extends BaseContract.BaseView {
        @Override
        void showError(int errCode, String errorMsg);
        void showLoading();

        void showHeader(IndexHeader header);
    }

    interface HeaderView<T> extends BaseContract.BasePresenter<T> {
        void getHeader();
    }
}
