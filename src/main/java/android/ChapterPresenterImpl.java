/*
 * requestChapter runs only with an attached view and no call in flight, shows loading, and posts
 * book_id and chapter_id to the turn page url on the io scheduler, answering on the main thread.
 * The answer has three outcomes: code 1 with data goes to showBookChapters, any other code or
 * missing data to showErrorView with both ids, and a null answer or transport error to
 * showError(-1).
 */
package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.quavilia.guest.cartoon.bean.ChapterInfo;

import java.lang.reflect.Type;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Reader presenter: requests a chapter's images. A locked chapter comes back as an error code
 * (4000, 4100, 0), handed to the view with the book and chapter ids so that it can retry.
 */
public class ChapterPresenterImpl extends ChapterPresenter<ChapterNavigator.NavigationListener> {

    public void requestChapter(final String bookId, final String chapterId) {
        if (view == null || isRequesting()) {
            return;
        }
        isLoading = true;
        view.showLoading(null);

        Map<String, String> map = buildParams(ApiUrls.getInstance().buildTurnPageUrl());
        map.put("book_id", bookId);
        map.put("chapter_id", chapterId);
        Type resultType = new TypeToken<ResultInfo<ChapterInfo>>() {
        }.getType();
        // Added to the base presenter's set so detach cancels the call.
        addSubscription(ApiClient.getInstance().request(ApiUrls.getInstance().buildTurnPageUrl(), resultType, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<ChapterInfo>>() {

            @Override
            public void onNext(ResultInfo<ChapterInfo> info) {
                isLoading = false;
                // The flag is already cleared, so an answer after detach still lets the next
                // request run.
                if (view == null) {
                    return;
                }
                if (info == null) {
                    view.showError(-1, "\u8bf7\u6c42\u5931\u8d25");
                } else if (1 == info.getCode() && info.getData() != null) {
                    view.showBookChapters(info.getData());
                } else {
                    view.showErrorView(info.getCode(), info.getMessage(), bookId, chapterId);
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
