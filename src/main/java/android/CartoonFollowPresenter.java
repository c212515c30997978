/*
 * loadFollows runs only with an attached view and no call in flight, shows loading, and posts the
 * follow list request on the io scheduler, answering on the main thread. The answer has three
 * outcomes: a non-empty list goes to showFollows, code 1 with no items to showError(-2) with the
 * config's empty text, and another code, a null answer or a transport error to showError with that
 * code or -1.
 */
package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.net.api.bean.ResultList;
import com.quavilia.guest.cartoon.bean.CartoonItem;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the user's followed cartoons for the follow tab.
 */
public class CartoonFollowPresenter extends ChapterPresenter<CartoonFollowContract.CartoonView> {

    public void loadFollows() {
        if (view == null) {
            return;
        }
        if (isRequesting()) {
            return;
        }
        // Set before sending; each of onNext, onCompleted and onError clears it.
        isLoading = true;
        view.showLoading();
        Map<String, String> map = buildParams(ApiUrls.getInstance().buildCartoonFollowListUrl());
        Type resultType = new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType();
        addSubscription(ApiClient.getInstance().request(ApiUrls.getInstance().buildCartoonFollowListUrl(), resultType, map, DEFAULT_ENCRYPT, DEFAULT_FORCE_GET, DEFAULT_JSON).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<ResultList<CartoonItem>>>() {

            @Override
            public void onNext(ResultInfo<ResultList<CartoonItem>> resultListResultInfo) {
                isLoading = false;
                if (view != null) {
                    if (resultListResultInfo != null) {
                        if (1 == resultListResultInfo.getCode()) {
                            ResultList<CartoonItem> data = resultListResultInfo.getData();
                            // Missing data is handled as an empty list rather than a failure.
                            List<CartoonItem> cartoonItems = data == null ? null : data.getList();
                            if (cartoonItems != null && cartoonItems.size() > 0) {
                                view.showFollows(cartoonItems);
                            } else {
                                // -2 lets the view tell an empty list apart from a failed request
                                // (-1).
                                view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                            }
                        } else {
                            view.showError(resultListResultInfo.getCode(), resultListResultInfo.getMessage());
                        }
                    } else {
                        view.showError(-1, ApiUrls.ERROR_MESSAGE_REQUEST);
                    }
                }
            }

            @Override
            public void onCompleted() {
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Cleared here too so a failed call does not block the next loadFollows.
                isLoading = false;
                if (view != null) {
                    view.showError(-1, ApiUrls.ERROR_MESSAGE_REQUEST);
                }
            }
        }));
    }
}
