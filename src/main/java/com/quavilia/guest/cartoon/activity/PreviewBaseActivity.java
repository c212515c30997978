/*
 * Displays one chapter's images in a vertical list with a navigation footer; the chapter arrives
 * as Gson JSON of ChapterInfo in the "chapters" extra. The footer's next action opens
 * MoreChapterBaseActivity when there is no next title. Otherwise it asks ChapterPresenterImpl for
 * the next chapter, possibly after a tips dialog. The presenter answers through showBookChapters,
 * which starts this activity again with the new JSON, or through showErrorView. There, code 4000
 * leads to an ad-slot fetch and a delayed QueryRunnable retry, and 4100 leads to a
 * SuperInvalidDialog whose submit runs requestAdUnlock.
 */
package com.quavilia.guest.cartoon.activity;

import android.AdController;
import android.AdSlots;
import android.ApiClient;
import android.AppConfig;
import android.ChapterNavigator;
import android.ChapterPresenterImpl;
import android.ChapterView;
import android.Router;
import android.ReaderManager;
import android.RequestCallback;
import rx.functions.Action1;
import android.StatsTracker;
import android.ToastUtil;
import android.UserManager;
import android.UserManager2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.cartoon.adapter.CartoonImageAdapter;
import com.quavilia.guest.cartoon.bean.Chapter;
import com.quavilia.guest.cartoon.bean.ChapterImage;
import com.quavilia.guest.cartoon.bean.ChapterInfo;
import com.quavilia.guest.cartoon.dialog.DecChapterTips;
import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;
import com.quavilia.guest.cartoon.view.ChapterFooterView;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.model.AppLinerLayoutManager;

import java.util.List;

public class PreviewBaseActivity extends BaseActivity<ChapterPresenterImpl> implements ChapterView, ChapterNavigator.NavigationListener {
    /**
     * Footer title used when no next chapter title was passed; read from AppConfig once at class
     * load.
     */
    public static String UN_ALL_CHAPTER = AppConfig.getInstance().getStrings().getUnlocker_all();
    public CartoonImageAdapter adapter;
    public ChapterFooterView footerView;
    public String title;
    public String desc;
    public String coverUrl;
    public String bookId;
    /**
     * Chapter after the one shown; an empty nextTitle makes nextChapter open
     * MoreChapterBaseActivity instead of requesting a chapter.
     */
    public String nextId;

    public String nextTitle;

    public AppLinerLayoutManager layoutManager;

    @Override
    public void onInitData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before the data loads, so its view callbacks such
        // as showBookChapters and showErrorView have a target.
        presenter = new ChapterPresenterImpl();
        presenter.attachView(this);
        setContentView(R.layout.activity_preview);
        loadIntentData(getIntent());
    }

    @SuppressWarnings("unchecked")
    private void loadIntentData(Intent intent) {
        String chaptersJson = intent.getStringExtra("chapters");
        if (TextUtils.isEmpty(chaptersJson)) {
            finish();
            return;
        }

        nextId = intent.getStringExtra("next_id");
        nextTitle = intent.getStringExtra("next_title");
        if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
            bookId = intent.getStringExtra("id");
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("cover"))) {
            coverUrl = intent.getStringExtra("cover");
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            title = intent.getStringExtra("title");
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("desc"))) {
            desc = intent.getStringExtra("desc");
        }

        List<ChapterImage> images = null;
        try {
            ChapterInfo info = new Gson().fromJson(chaptersJson, new TypeToken<ChapterInfo>() {
            }.getType());
            if (info != null) {
                images = info.getList();
            }

            if (adapter == null) {
                RecyclerView recyclerView = findViewById(R.id.recycler_view);

                layoutManager = new AppLinerLayoutManager(this, OrientationHelper.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);

                adapter = new CartoonImageAdapter(null);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Each image view carries its ChapterImage as the tag; only images with a
                        // jump URL open anything, through the router.
                        if (view.getTag() != null && view.getTag() instanceof ChapterImage) {
                            ChapterImage chapterImage = (ChapterImage) view.getTag();
                            if (!TextUtils.isEmpty(chapterImage.getJump_url())) {
                                Router.open(chapterImage.getJump_url());
                            }
                        }
                    }
                });
                footerView = new ChapterFooterView(this);
                footerView.setListener(this);
                adapter.addFooterView(footerView);
                recyclerView.setAdapter(adapter);
            }
            adapter.setNewData(images);
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            StatsTracker.getInstance().publish("e");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs even when parsing failed: the footer gets its title, and the activity finishes
            // unless at least one image was parsed. With images present, ReaderManager.openBook is
            // called with the current time.
            if (footerView != null) {
                footerView.setTitle(getUnlockAllTitle());
            }

            if (images != null && images.size() > 0) {
                ReaderManager.getInstance().openBook(System.currentTimeMillis());
            } else {
                finish();
            }
        }
    }

    /**
     * The footer label is the next chapter title when known, else the configured unlock-all text.
     */
    private String getUnlockAllTitle() {
        if (TextUtils.isEmpty(nextTitle)) {
            return UN_ALL_CHAPTER;
        }
        return nextTitle;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentData(intent);
    }

    @Override
    public void onInitView() {

    }

    /**
     * Reached from the 4100 dialogs here and in QueryCallback. A ready ad is shown directly.
     * Otherwise the unlock-all slot config is fetched. When it has an ad code,
     * UserManager.loginByPhone is called with no book or chapter id and the config's click flag. A
     * failure toasts the code and message.
     */
    void requestAdUnlock() {
        if (AdController.getInstance().isReady()) {
            AdController.getInstance().show();
        } else {
            ApiClient.getInstance().requestPostConfig(AdSlots.POSITION, AdSlots.UNLOCK_ALL, 0)
                    .subscribe(new Action1<PostConfig>() {
                        @Override
                        public void call(PostConfig config) {
                            if (config != null && !TextUtils.isEmpty(config.getAd_code())) {
                                UserManager.getInstance().loginByPhone(
                                        null,
                                        null,
                                        AdSlots.UNLOCK_ALL,
                                        config.getIs_click(),
                                        new RequestCallback() {
                                            @Override
                                            public void onFailure(int code, String msg) {
                                                Toast.makeText(getActivityContext(), "code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onSuccess(Object msg) {
                                                Toast.makeText(getActivityContext(), "成功", Toast.LENGTH_SHORT).show();

                                            }
                                        });

                            }
                        }
                    });
        }
    }

    // Accessors for QueryRunnable and its callbacks, which are not subclasses of BaseActivity.
    Context getDialogContext() {
        return getActivityContext();
    }

    ChapterPresenterImpl getChapterPresenter() {
        return presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopups();
    }

    @Override
    public void onResume() {
        super.onResume();

        setLoadingText(AppConfig.getInstance().getLoadingText());
    }

    @Override
    public void lastChapter() {
        onBackPressed();
    }

    @Override
    public void nextChapter() {
        // With no next title, the book's id, cover, title and description go to
        // MoreChapterBaseActivity, the description under "desp", which is the key that activity
        // reads.
        if (TextUtils.isEmpty(nextTitle)) {
            Intent intent = new Intent(getActivityContext(), MoreChapterBaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", bookId);
            intent.putExtra("cover", coverUrl);
            intent.putExtra("title", title);
            intent.putExtra("desp", desc);
            startActivity(intent);
            return;
        }

        requestChapterIfNeeded();
    }

    /**
     * A chapter that UserManager2.getChapter reports with getFree "1" is requested straight away.
     * Otherwise, when the settings' is_youxun is "2" and the guide is needed, the request waits
     * for the DecChapterTips submit; in every other case it is made directly. Each path checks
     * isRequesting so a second tap during a running request starts nothing.
     */
    private void requestChapterIfNeeded() {
        Chapter chapter = UserManager2.getInstance().getChapter(nextId);
        if (chapter != null && "1".equals(chapter.getFree())) {
            if (presenter != null && !presenter.isRequesting()) {
                presenter.requestChapter(bookId, nextId);
            }
            return;
        }
        boolean needToShowTips = UserManager.getInstance().isGuideNeeded();

        if ("2".equals(AppConfig.getInstance().getSettings().getIs_youxun())
                && needToShowTips) {
            DecChapterTips tips = new DecChapterTips(getActivityContext());
            tips.setListener(new DecChapterTips.TipsListener() {
                @Override
                public void onSubmit() {
                    if (presenter != null && !presenter.isRequesting()) {
                        presenter.requestChapter(bookId, nextId);
                    }
                }
            });
            tips.show();
        } else {
            if (presenter != null && !presenter.isRequesting()) {
                presenter.requestChapter(bookId, nextId);
            }
        }
    }

    @Override
    public void showError(int code, String msg) {
        closeLoadingDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void showLoading(String content) {
        showLoadingDialog(AppConfig.getInstance().getStrings().getRequst_load());
    }

    /**
     * Branches on the presenter's error code. 4000 retries through an ad, either by showing a
     * ready ad or by fetching the retry slot config and scheduling a QueryRunnable. 0 calls
     * showDialog(false), and 4100 shows the vip-invalid dialog leading to requestAdUnlock. Any
     * other code toasts the message. The bookId and nextId parameters shadow the fields and are
     * what the retry uses.
     */
    @Override
    public void showErrorView(int code, String msg, final String bookId, final String nextId) {
        closeLoadingDialog();
        if (isFinishing()) {
            return;
        }
        if (4000 == code) {
            if (AdController.getInstance().isReady()) {
                AdController.getInstance().show();
            } else {
                ApiClient.getInstance().requestPostConfig(AdSlots.POSITION, AdSlots.UNLOCK_RETRY, 0)
                        .subscribe(new Action1<PostConfig>() {
                            @Override
                            public void call(PostConfig config) {
                                if (config != null && !TextUtils.isEmpty(config.getAd_code())) {
                                    scheduleRetry(bookId, nextId, "1".equals(config.getIs_click()));
                                }
                            }
                        });
            }
        } else if (0 == code) {
            showDialog(false);
        } else if (4100 == code) {
            SuperInvalidDialog dialog = new SuperInvalidDialog(getActivityContext());
            dialog.setTipsText(AppConfig.getInstance().getStrings().getVip_invalid());
            dialog.setListener(new SuperInvalidDialog.InvalidListener() {
                @Override
                public void onSubmit() {
                    requestAdUnlock();
                }
            });
            dialog.show();
        } else {
            ToastUtil.show(msg);
        }


    }

    /**
     * Posts a QueryRunnable to the UI handler to run 1200 ms later. It then shows its own loading
     * dialog and queries UserManager again with the retry slot and click flag.
     */
    private void scheduleRetry(String bookId, String nextId, boolean isClick) {
        ToastUtil.show("请稍等...");


        getUiHandler().postDelayed(new QueryRunnable(this, bookId, nextId, isClick), 1200);
    }

    /**
     * Serializes the loaded ChapterInfo back to JSON and starts this activity with it, the book id
     * and the next chapter's title and id. The launch mode decides whether a new instance is
     * created or onNewIntent reloads this one through loadIntentData.
     */
    @Override
    public void showBookChapters(ChapterInfo info) {
        closeLoadingDialog();
        String json = new Gson().toJson(info);
        Intent intent = new Intent(this, PreviewBaseActivity.class);
        intent.putExtra("chapters", json);
        intent.putExtra("id", bookId);
        intent.putExtra("next_title", info.getNext_chapter_title());
        intent.putExtra("next_id", info.getNext_chapter_id());
        startActivity(intent);

    }
}
