package android;

/**
 * Base view and presenter types the other contracts extend.
 */
public interface BaseContract {

    interface BaseView {
        void showError(int errCode, String errorMsg);
    }

    interface BasePresenter<T> {
    }

    interface LoadCallback<T> {
    }
}
