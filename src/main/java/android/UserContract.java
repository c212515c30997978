package android;

import com.quavilia.guest.user.entity.UserInfo;

/**
 * The "mine" tab: user info and the cache size.
 */
public interface UserContract {

    interface View extends BaseContract.BaseView {
        /**
         * @param size the cache size in MB
         */
        void onCacheSizeLoaded(double size);

        void onUserInfoLoaded(String method, UserInfo userInfo);

        void onLoading(String method);

        void onLoadFailed(String method, int errorCode, String msg);
    }
}
