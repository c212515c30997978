package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.quavilia.guest.cartoon.bean.DeblockingStatus;
import com.quavilia.guest.index.entity.AppConfig;
import com.quavilia.guest.user.entity.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The session and user calls: config, guest login, user info, and the ad unlock and video-count
 * calls. Answers arrive on the main thread; a code other than 1 goes to onFailure with the
 * server's code and message, a failed request with -1.
 */
public class UserRepository {

    public ErrorHandler.ErrorListener errorListener;
    /**
     * Callbacks answered with each user info answer; each stays until removeListener.
     */
    public final List<RequestCallback> listeners = new ArrayList<>();

    public void setListener(ErrorHandler.ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * get_config; the config is stored (AppConfigStore) before the callback runs.
     */
    public void initSession(final RequestCallback callback) {
        Type type = new TypeToken<ResultInfo<AppConfig>>() {
        }.getType();
        send(ApiUrls.getInstance().buildConfigUrl(), type, new HashMap<String, String>(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                AdConfigManager.getInstance().applyConfig((AppConfig) data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * guest_login: the device (device_id, a common param) gets its user.
     */
    public void login(RequestCallback callback) {
        send(ApiUrls.getInstance().buildGuestLoginUrl(), userInfoType(), new HashMap<String, String>(), userInfoCallback(callback, false));
    }

    public void requestUserInfo(RequestCallback callback) {
        send(ApiUrls.getInstance().buildUserInfoUrl(), userInfoType(), new HashMap<String, String>(), userInfoCallback(callback, true));
    }

    /**
     * get_user_info with type "0" (start) or "1" (after a reward); the answer also goes to the
     * waiting listeners.
     */
    public void verifyCode(String type, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        send(ApiUrls.getInstance().buildUserInfoUrl(), userInfoType(), params, userInfoCallback(callback, true));
    }

    /**
     * chapter_adv: unlocks a chapter after an ad (book and chapter may be null for the whole book).
     */
    public void loginByPhone(String bookId, String chapterId, String scene, String isClick, RequestCallback callback) {
        send(ApiUrls.getInstance().buildChapterAdvUrl(), objectType(), adParams(bookId, chapterId, scene, isClick), callback);
    }

    /**
     * cartoon_adv: a watched video counts towards VIP (book_vip).
     */
    public void registerByPhone(String bookId, String chapterId, String scene, String isClick, RequestCallback callback) {
        send(ApiUrls.getInstance().buildCartoonAdvUrl(), objectType(), adParams(bookId, chapterId, scene, isClick), callback);
    }

    /**
     * add_video_num: counts a watched video for the book.
     */
    public void sendSmsCode(String bookId, RequestCallback callback) {
        send(ApiUrls.getInstance().buildAddVideoNumUrl(), objectType(), bookParams(bookId), callback);
    }

    /**
     * check_video_num: the book's video count (DeblockingStatus).
     */
    public void checkAccount(String bookId, RequestCallback callback) {
        Type type = new TypeToken<ResultInfo<DeblockingStatus>>() {
        }.getType();
        send(ApiUrls.getInstance().buildCheckVideoNumUrl(), type, bookParams(bookId), callback);
    }

    /**
     * Waits for the next user info answer and asks for it.
     */
    public void addListener(RequestCallback callback) {
        synchronized (listeners) {
            listeners.add(callback);
        }
        requestUserInfo(null);
    }

    public void removeListener(RequestCallback callback) {
        synchronized (listeners) {
            listeners.remove(callback);
        }
    }

    private static Type userInfoType() {
        return new TypeToken<ResultInfo<UserInfo>>() {
        }.getType();
    }

    private static Type objectType() {
        return new TypeToken<ResultInfo<Object>>() {
        }.getType();
    }

    private static Map<String, String> bookParams(String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        return params;
    }

    private static Map<String, String> adParams(String bookId, String chapterId, String scene, String isClick) {
        Map<String, String> params = bookParams(bookId);
        params.put("chapter_id", chapterId);
        params.put("scene", scene);
        params.put("is_click", isClick);
        return params;
    }

    /**
     * Stores the user (UserManager) before the callback runs; withListeners also answers the
     * waiting listeners.
     */
    private RequestCallback userInfoCallback(final RequestCallback callback, final boolean withListeners) {
        return new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof UserInfo) {
                    UserManager.getInstance().applyUserInfo((UserInfo) data);
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
                if (withListeners) {
                    for (RequestCallback listener : copyListeners()) {
                        listener.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
                if (withListeners) {
                    for (RequestCallback listener : copyListeners()) {
                        listener.onFailure(code, message);
                    }
                }
            }
        };
    }

    private List<RequestCallback> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    private void send(String url, Type type, Map<String, String> params, final RequestCallback callback) {
        ApiClient.getInstance().request(url, type, params, false, false, false)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ResultInfo<Object>>() {
                    @Override
                    public void onNext(ResultInfo<Object> info) {
                        if (info == null) {
                            fail(callback, ApiUrls.ERROR_CODE_NONE, ApiUrls.ERROR_MESSAGE_REQUEST);
                        } else if (ApiUrls.SUCCESS_FLAG == info.getCode()) {
                            if (callback != null) {
                                callback.onSuccess(info.getData());
                            }
                        } else {
                            fail(callback, info.getCode(), info.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        fail(callback, ApiUrls.ERROR_CODE_NONE, ApiUrls.ERROR_MESSAGE_REQUEST);
                    }
                });
    }

    private void fail(RequestCallback callback, int code, String message) {
        if (errorListener != null) {
            errorListener.showError(code, message);
        }
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }
}
