/*
 * Loads the cartoon list from the remote API and passes the result to a view. loadData returns
 * early when there is no view or a request is already running, then sets isLoading and shows the
 * loading state. It builds the request parameters from the list URL and registers the request
 * through addSubscription. The response callbacks clear isLoading and turn the reply into either a
 * list to display or an error code with a message.
 */
package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.net.api.bean.ResultList;
import com.quavilia.guest.cartoon.bean.CartoonItem;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 漫画列表数据加载
 */
public class CartoonListPresenter extends ChapterPresenter<CartoonContract.View2> implements CartoonContract.Presenter<CartoonContract.View2> {


    @Override
    public void loadData() {
        if (view == null) return;
        // Skips the call if a request is already running. isLoading is cleared again in onNext,
        // onCompleted or onError.
        if (isRequesting()) return;
        isLoading = true;
        view.showLoading();
        String url = ApiUrls.getInstance().buildCartoonListUrl();
        Map<String, String> map = buildParams(url);
        // The request runs on the io scheduler and results arrive on the main thread, which lets
        // the callbacks touch view directly.
        addSubscription(ApiClient.getInstance().request(
                ApiUrls.getInstance().buildCartoonListUrl(), new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
                }.getType(), map, ChapterPresenter.DEFAULT_ENCRYPT, ChapterPresenter.DEFAULT_FORCE_GET, ChapterPresenter.DEFAULT_JSON
        ).subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        // Clears the flag even when onNext never ran, so a finished stream cannot
                        // leave loadData blocked.
                        isLoading = false;
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> info) {
                        isLoading = false;
                        // view is checked again because it may be null by the time the response
                        // arrives.
                        if (view == null) return;
                        if (info != null) {
                            // Only code 1 counts as success; any other code goes straight to the
                            // view together with the server's message.
                            if (1 == info.getCode()) {
                                if (info.getData() != null) {
                                    List<CartoonItem> list = info.getData().getList();
                                    // A null or empty list is reported the same way as missing
                                    // data: code -2 with the configured empty-result text.
                                    if (list != null && list.size() > 0) {
                                        view.showCartoonList(info.getData().getList());
                                    } else {
                                        view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                                    }
                                } else {
                                    view.showError(-2, AppConfig.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                view.showError(info.getCode(), info.getMessage());
                            }
                        } else {
                            // -1 marks a reply that could not be used; onError below reports the
                            // same code and text.
                            view.showError(-1, "请求失败");
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        if (view == null) return;

                        view.showError(-1, "请求失败");
                    }
                }));
    }


}
