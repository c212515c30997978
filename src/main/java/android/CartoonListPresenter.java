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
        if (mView == null) return;
        // Skips the call if a request is already running. mRequesting is cleared again in onNext,
        // onCompleted or onError.
        if (isRequesting()) return;
        mRequesting = true;
        mView.showLoading();
        String url = ApiUrls.getInstance().buildCartoonListUrl();
        Map<String, String> map = buildParams(url);
        // The request runs on the io scheduler and results arrive on the main thread, which lets
        // the callbacks touch mView directly.
        addSubscription(ApiClient.getInstance().request(
                ApiUrls.getInstance().buildCartoonListUrl(), new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
                }.getType(), map, ChapterPresenter.DEFAULT_REQUEST_OPTION, ChapterPresenter.DEFAULT_REQUEST_EXTRA, ChapterPresenter.DEFAULT_REQUEST_FLAG
        ).subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        mRequesting = false;
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> info) {
                        mRequesting = false;
                        // mView is checked again because it may be null by the time the response
                        // arrives.
                        if (mView == null) return;
                        if (info != null) {
                            // Only code 1 counts as success. Any other code is passed to the view
                            // along with the server's code and message.
                            if (1 == info.getCode()) {
                                if (info.getData() != null) {
                                    List<CartoonItem> list = info.getData().getList();
                                    // Null data and an empty list are both reported as -2 with the
                                    // configured empty text. -1 is used for a null response or a
                                    // failed request.
                                    if (list != null && list.size() > 0) {
                                        mView.showCartoonList(info.getData().getList());
                                    } else {
                                        mView.showError(-2, AppConfig.getInstance().getTextConfig().getRequst_empty());
                                    }
                                } else {
                                    mView.showError(-2, AppConfig.getInstance().getTextConfig().getRequst_empty());
                                }
                            } else {
                                mView.showError(info.getCode(), info.getMessage());
                            }
                        } else {
                            mView.showError(-1, "请求失败");
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        mRequesting = false;
                        if (mView == null) return;

                        mView.showError(-1, "请求失败");
                    }
                }));
    }


}
