/*
 * Each public method returns at once without an attached view or while a call is in flight, tells
 * the view which loading state to show, and passes its url, ids and a success callback to the
 * private request. request sets the shared isLoading flag, sends the call on the io scheduler and
 * answers on the main thread, clearing the flag on every outcome. Each callback only chooses
 * between the view's success method and its error method by whether the code is 1.
 */
package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.quavilia.guest.cartoon.bean.CartoonDetails;
import com.quavilia.guest.cartoon.bean.ChapterInfo;

import java.lang.reflect.Type;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter of the details screen: loads a cartoon's details, toggles follow and like, and loads
 * a chapter. The view's request(page) picks the loading UI: "1" details, "2" follow, "3" like,
 * "4" chapter. The details' chapter list is kept in UserManager2 for the reader.
 */
public class CartoonDetailPresenter extends ChapterPresenter<CartoonDetailContract.DetailView> {

    public void loadDetails(String cartoonId) {
        // isLoading is shared by all four actions, so a second action while one is in flight is
        // dropped, not queued.
        if (view == null || isRequesting()) {
            return;
        }
        view.request("1");
        // The anonymous subclass keeps the generic argument at runtime, so Gson can parse data as
        // CartoonDetails.
        Type type = new TypeToken<ResultInfo<CartoonDetails>>() {
        }.getType();
        request(ApiUrls.getInstance().buildCartoonDetailUrl(), cartoonId, null, type, new Action1<ResultInfo<CartoonDetails>>() {
            @Override
            public void call(ResultInfo<CartoonDetails> info) {
                // Code 1 with null data still counts as failure and goes to showError with the
                // server's code.
                if (1 == info.getCode() && info.getData() != null) {
                    // Stored before showDetails so the chapter list is already in UserManager2
                    // when the view reacts.
                    UserManager2.getInstance().setChapters(info.getData().getChapters());
                    view.showDetails(info.getData());
                } else {
                    view.showError(info.getCode(), info.getMessage());
                }
            }
        });
    }

    public void toggleFollow(String cartoonId) {
        if (view == null || isRequesting()) {
            return;
        }
        view.request("2");
        // Object as data type: follow and like only look at the code.
        Type type = new TypeToken<ResultInfo<Object>>() {
        }.getType();
        request(ApiUrls.getInstance().buildCartoonFollowUrl(), cartoonId, null, type, new Action1<ResultInfo<Object>>() {
            @Override
            public void call(ResultInfo<Object> info) {
                if (1 == info.getCode()) {
                    view.followSuccess();
                } else {
                    view.showError(info.getCode(), info.getMessage());
                }
            }
        });
    }

    public void toggleLike(String cartoonId) {
        if (view == null || isRequesting()) {
            return;
        }
        view.request("3");
        Type type = new TypeToken<ResultInfo<Object>>() {
        }.getType();
        request(ApiUrls.getInstance().buildCartoonUpUrl(), cartoonId, null, type, new Action1<ResultInfo<Object>>() {
            @Override
            public void call(ResultInfo<Object> info) {
                if (1 == info.getCode()) {
                    view.likeSuccess();
                } else {
                    view.showError(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * A failure goes to showErrorView with the ids, so that the view can unlock and retry.
     */
    public void loadChapter(final String cartoonId, final String chapterId, final int position) {
        if (view == null || isRequesting()) {
            return;
        }
        view.request("4");
        Type type = new TypeToken<ResultInfo<ChapterInfo>>() {
        }.getType();
        request(ApiUrls.getInstance().buildCartoonChapterUrl(), cartoonId, chapterId, type, new Action1<ResultInfo<ChapterInfo>>() {
            @Override
            public void call(ResultInfo<ChapterInfo> info) {
                if (1 == info.getCode() && info.getData() != null) {
                    view.showChapters(info.getData(), chapterId, position);
                } else {
                    view.showErrorView(info.getCode(), info.getMessage(), cartoonId, chapterId);
                }
            }
        });
    }

    /**
     * Sends book_id (and chapter_id when given); a null response or a transport error reaches the
     * view as showError(-1). The callback runs only while a view is attached.
     */
    private <T extends ResultInfo> void request(String url, String cartoonId, String chapterId, Type type, final Action1<T> callback) {
        // Set before sending; onNext, onCompleted and onError each clear it.
        isLoading = true;
        Map<String, String> map = buildParams(url);
        map.put("book_id", cartoonId);
        // Only loadChapter passes a chapter id; the other three pass null and send book_id alone.
        if (chapterId != null) {
            map.put("chapter_id", chapterId);
        }
        // Added to the base presenter's set so detach cancels it.
        addSubscription(ApiClient.getInstance().request(url, type, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<T>() {

            @Override
            public void onNext(T info) {
                isLoading = false;
                // The flag is cleared before this check, so an answer arriving after detach still
                // frees the presenter for the next request.
                if (view == null) {
                    return;
                }
                if (info == null) {
                    // A null answer gets code -1 and the same fixed message as a transport error.
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                } else {
                    callback.call(info);
                }
            }

            @Override
            public void onCompleted() {
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                isLoading = false;
                if (view != null) {
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                }
            }
        }));
    }
}
