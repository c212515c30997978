/*
 * Drives a cartoon detail screen. It reads a cartoon id from the launching intent, creates and
 * attaches a CartoonDetailPresenter and asks it for details; these come back through showDetails
 * and are bound into the header, category, chapter, comment, ad and recommend views. Follow and
 * like state live in followStatus and likeStatus, which each details load sets and the success
 * callbacks flip locally. A chapter tap goes through openChapter to presenter.loadChapter, and the
 * outcome arrives at showChapters, which opens PreviewBaseActivity, or at showErrorView, which by
 * error code shows an ad, schedules a DelayedAdTask retry, opens a dialog or toasts. The screen
 * observes StatsTracker from onCreate to onDestroy and reloads details on a matching update.
 */
package com.quavilia.guest.cartoon.activity;

import android.AdController;
import android.AdManager;
import android.AdSlots;
import android.ApiClient;
import android.AppConfig;
import android.CartoonDetailContract;
import android.CartoonDetailPresenter;
import android.ChangeNotifier;
import android.DisplayUtils;
import android.ImageLoader2;
import android.LogUtil;
import android.RequestCallback;
import rx.functions.Action1;
import android.RoundOutlineProvider;
import android.StatsTracker;
import android.ToastUtil;
import android.UserManager;
import android.UserManager2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.cartoon.adapter.CartoonChaptersAdapter;
import com.quavilia.guest.cartoon.adapter.CartoonChatsAdapter;
import com.quavilia.guest.cartoon.bean.CartoonDetails;
import com.quavilia.guest.cartoon.bean.Category;
import com.quavilia.guest.cartoon.bean.Chapter;
import com.quavilia.guest.cartoon.bean.ChapterInfo;
import com.quavilia.guest.cartoon.bean.Chat;
import com.quavilia.guest.cartoon.bean.DeblockingStatus;
import com.quavilia.guest.cartoon.dialog.ChaptersDialog;
import com.quavilia.guest.cartoon.dialog.DecChapterTips;
import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;
import com.quavilia.guest.cartoon.view.RecommendsView;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.mob.photo.ExpressAdView;
import com.quavilia.guest.model.AppLinerLayoutManager;
import com.quavilia.guest.widgets.CustomTextView;
import com.quavilia.guest.widgets.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DetailsBaseActivity extends BaseActivity<CartoonDetailPresenter> implements CartoonDetailContract.DetailView, Observer {


    /**
     * Title bar whose background starts fully transparent and gains alpha as the scroll view
     * moves; the scroll listener in onInitView sets that alpha.
     */
    public View titleView;

    public CartoonChaptersAdapter chaptersAdapter;
    public CartoonChatsAdapter chatsAdapter;
    public RecommendsView recommendsView;
    public ExpressAdView adView;
    /**
     * "1" shows the followed icon and any other value shows the unfollowed one. Each showDetails
     * replaces it and followSuccess flips it.
     */
    public String followStatus = "0";
    /**
     * Same rule as followStatus, applied to the like icon. Each showDetails replaces it and
     * likeSuccess flips it.
     */
    public String likeStatus = "0";
    /**
     * Last details from showDetails, null until the first load. The chapter dialog and
     * showChapters read its cover, title and intro, and leave them out while it is null.
     */
    public CartoonDetails details;
    /**
     * Taken from the "id" extra on every loadFromIntent. Refresh, follow, like and chapter loads
     * all read this field at the moment they run.
     */
    public String cartoonId;
    public boolean pendingFlag = false;
    /**
     * Measured height of tool_layout, set once on the first global layout. The title reaches full
     * opacity after this many pixels of scroll; the value is zero until that layout pass.
     */
    public int scrollThreshold;
    /**
     * Full-screen loading view shown for request("1") and hidden by showDetails. Its refresh
     * action reloads the details.
     */
    public LoadingView detailsLoadingView;
    /**
     * Status bar height plus 49 dp, applied to view_margin so the content starts below the title
     * bar.
     */
    public int titleBarHeight;

    // Access points for the ad request callbacks that live in their own classes
    public static Context contextOf(DetailsBaseActivity activity) {
        return activity.getActivityContext();
    }

    /**
     * RequestCallback reads the presenter through this when the delayed retry succeeds.
     */
    public static CartoonDetailPresenter presenterOf(DetailsBaseActivity activity) {
        return activity.presenter;
    }

    /**
     * InvalidDialogListener reaches the private showRewardAd through this.
     */
    public static void requestRewardAd(DetailsBaseActivity activity) {
        activity.showRewardAd();
    }


    /**
     * Runs only once, because the adView null check stops it after the first call, and only when
     * both the express ad's source and post id are non-empty. It is called from every showDetails, so a refresh does not
     * rebuild the ad.
     */
    private void initAdView() {
        if (adView == null && !TextUtils.isEmpty(AdSlots.EXPRESS_SOURCE) && !TextUtils.isEmpty(AdSlots.EXPRESS_POST_ID)) {
            adView = findViewById(R.id.ad_view);
            // Width is the screen width in dp minus 10.
            adView.setAdWidth(DisplayUtils.getInstance().getScreenWidthDp() - 10);
            adView.setAdSource(AdSlots.EXPRESS_SOURCE);
            adView.setAdPost(AdSlots.EXPRESS_POST_ID);
            adView.setAdType(AdSlots.EXPRESS_TYPE);
            // When isLoggedIn() is true, the ad loads only if isVip() is also true. Otherwise it
            // always loads.
            if (UserManager2.getInstance().isLoggedIn()) {
                if (UserManager2.getInstance().isVip()) {
                    adView.loadAd();
                }
            } else {
                adView.loadAd();
            }
        }
    }

    /**
     * Opens chapter c. position is the chapter's list position and is passed on to the presenter.
     */
    private void openChapter(Chapter c, int position) {
        if (c == null || presenter == null) return;
        // A chapter whose free flag is "1" loads at once, with no tips dialog.
        if ("1".equals(c.getFree())) {
            presenter.loadChapter(cartoonId, c.getId(), position);
        } else {
            boolean needGuide = UserManager.getInstance().isGuideNeeded();
            // The tips dialog appears only when the is_youxun setting is "2" and UserManager
            // reports that the guide is needed. In that branch the chapter loads only from
            // onSubmit.
            if ("2".equals(AppConfig.getInstance().getSettings().getIs_youxun()) && needGuide) {
                DecChapterTips tips = new DecChapterTips(getActivityContext());
                tips.setListener(new DecChapterTips.TipsListener() {
                    @Override
                    public void onSubmit() {
                        // presenter is read again here because onSubmit runs later, after the user
                        // acts on the dialog.
                        if (c == null || presenter == null) return;
                        presenter.loadChapter(cartoonId, c.getId(), position);
                    }
                });
                tips.show();
            } else {
                presenter.loadChapter(cartoonId, c.getId(), position);
            }
        }
    }

    /**
     * If AdController has an ad ready, it shows that. Otherwise it fetches the reward-ad config
     * for POSITION/UNLOCK_ALL and requests the reward. A missing config or an empty ad code makes
     * it do nothing.
     */
    private void showRewardAd() {
        if (AdController.getInstance().isReady()) {
            AdController.getInstance().show();
        } else {
            ApiClient.getInstance()
                    .requestPostConfig(AdSlots.POSITION, AdSlots.UNLOCK_ALL, 0)
                    .subscribe(new Action1<PostConfig>() {
                        @Override
                        public void call(PostConfig config) {
                            if (config == null || TextUtils.isEmpty(config.getAd_code())) {
                                return;
                            }
                            // This path passes null cartoon and chapter ids and forwards the
                            // config's is_click value unchanged. The retry path in DelayedAdTask
                            // instead sends a chapter and "1" or "0".
                            UserManager.getInstance()
                                    .loginByPhone(null, null, AdSlots.UNLOCK_ALL, config.getIs_click(), new RequestCallback() {
                                        @Override
                                        public void onFailure(int code, String msg) {
                                            // The result only surfaces as a toast; neither outcome
                                            // reloads details or chapters.
                                            Toast.makeText(getActivityContext(), "失败！code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            Toast.makeText(getActivityContext(), "成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                        }
                    });
        }
    }


    /**
     * Used by both onCreate and onNewIntent. A missing or empty "id" extra finishes the screen
     * before any view lookup or presenter setup. Otherwise each call builds and attaches a fresh
     * presenter and starts a details load.
     */
    private void loadFromIntent(Intent intent) {
        cartoonId = intent.getStringExtra("id");
        if (TextUtils.isEmpty(cartoonId)) {
            finish();
            return;
        }
        detailsLoadingView = findViewById(R.id.loading_view);
        detailsLoadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener reads presenter and cartoonId at tap time, so after a new intent it
                // reloads the newest id with the newest presenter.
                if (presenter != null) {
                    presenter.loadDetails(cartoonId);
                }
            }
        });
        presenter = new CartoonDetailPresenter();
        presenter.attachView(this);
        presenter.loadDetails(cartoonId);
    }

    /**
     * Reached from showErrorView on code 4000 once a retry config with an ad code arrives. It
     * toasts a wait message and posts a DelayedAdTask to the UI handler; after 1200 ms the task
     * shows the loading dialog and calls loginByPhone, and on success RequestCallback loads the
     * chapter. The task uses these arguments, not the cartoonId field.
     */
    private void showRetryAd(String cartoonId, String chapterId, boolean isClick) {
        ToastUtil.show(AppConfig.getInstance().getStrings().getRequst_wait());
        DelayedAdTask delayedTask = new DelayedAdTask(this, cartoonId, chapterId, isClick);
        getUiHandler().postDelayed(delayedTask, 1200);
    }

    /**
     * Reads followStatus and likeStatus for the icons, so showDetails must assign them before
     * calling this.
     */
    private void bindDetails(CartoonDetails d) {
        ImageView imageView = findViewById(R.id.ic_follow_status);
        imageView.setImageResource("1".equals(followStatus) ? R.drawable.iqpbb_fkgrl_actf_nftfye_gcn_majfsg_follow : R.drawable.follow_jik_azvdpi_ckjn_wxpce_pzpifg_cpirub_false);

        ImageView like = findViewById(R.id.iv_like);
        like.setImageResource("1".equals(likeStatus) ? R.drawable.fsjkcv_agyh_urp_otr_uepuup_xermgf_like : R.drawable.like_qruukh_hmvs_uuzg_fkmda_wnotlu_tygljc_false);
        TextView descView = findViewById(R.id.tv_desc);
        descView.setText(d.getIntro());
        TextView name = findViewById(R.id.tv_name);
        name.setText(d.getTitle());
        TextView likeView = findViewById(R.id.tv_like);
        // The server-provided format string receives the up count after it has been run through
        // AppConfig.getInstance().formatCount(..., true).
        String like_text = String.format(AppConfig.getInstance().getStrings().getDetails_like(),
                AppConfig.getInstance().formatCount(d.getUp_num(), true));
        likeView.setText(like_text);
        TextView viewsView = findViewById(R.id.tv_view);
        String look_text = String.format(AppConfig.getInstance().getStrings().getDetails_look(),
                AppConfig.getInstance().formatCount(d.getView_num(), true));
        viewsView.setText(look_text);
        TextView lastChapterView = findViewById(R.id.tv_last_chapter);
        // The tag holds the record id that the tv_last_chapter click opens. It is set only when an
        // id exists, so with no record the click does nothing.
        lastChapterView.setTag(null);
        if (!TextUtils.isEmpty(d.getRecord_id())) {
            lastChapterView.setTag(d.getRecord_id());
        }
        // Chapters in the details take priority. With none, the adapter's data from an earlier
        // load is searched, and with no adapter either the label keeps its previous text.
        if (d.getChapters() != null && d.getChapters().size() > 0) {
            Chapter lastChapter = UserManager2.getInstance().findChapter(d.getChapters(), d.getRecord_id());
            String text = AppConfig.getInstance().continueReadingLabel(lastChapter);
            lastChapterView.setText(text);
        } else if (chaptersAdapter != null) {
            Chapter lastChapter = UserManager2.getInstance().findChapter(chaptersAdapter.getData(), d.getRecord_id());
            String text = AppConfig.getInstance().continueReadingLabel(lastChapter);
            lastChapterView.setText(text);
        }

        ImageView coverView = findViewById(R.id.ic_cover);
        // Gives the cover a rounded outline with a 5 dp radius.
        coverView.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(5)));
        ImageLoader2.getInstance().loadImage(coverView, d.getCover());

        ImageView bgView = findViewById(R.id.top_bg);
        // The same cover URL fills the top background, centre-cropped, with the default cover as
        // both placeholder and error image; DiskCacheStrategy.DATA caches the fetched source data.
        // Any exception while starting the load is only printed, so it does not escape showDetails
        // and the later binds still run.
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover);
            Glide.with(bgView.getContext())
                    .load(d.getCover())
                    .apply(requestOptions)
                    .into(bgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flex layout and adds one outlined chip per category. A null or empty list leaves
     * the layout empty.
     */
    private void bindCategories(List<Category> cs) {
        FlexboxLayout layout = findViewById(R.id.categorys);
        layout.removeAllViews();
        if (cs != null && cs.size() > 0) {
            for (int i = 0; i < cs.size(); i++) {
                Category category = cs.get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                CustomTextView view = new CustomTextView(getActivityContext());
                view.setBackGroundColor(Color.TRANSPARENT);
                view.setBackGroundSelectedColor(Color.TRANSPARENT);
                view.setRadius(DisplayUtils.getInstance().dpToPx(20));
                view.setStroke(DisplayUtils.getInstance().dpToPx(1));
                // An empty colour falls back to #4A90E2 for both stroke and text. A non-empty
                // value goes straight to Color.parseColor, which throws IllegalArgumentException
                // on a string it cannot parse.
                view.setStrokeColor(Color.parseColor(TextUtils.isEmpty(category.getColor())?"#4A90E2":category.getColor()));
                view.setTextColor(Color.parseColor(TextUtils.isEmpty(category.getColor())?"#4A90E2":category.getColor()));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                view.setIncludeFontPadding(false);
                // 设置间距
                params.setMargins(0, 0, 0, DisplayUtils.getInstance().dpToPx(6));
                view.setPadding(DisplayUtils.getInstance().dpToPx(8), DisplayUtils.getInstance().dpToPx(1), DisplayUtils.getInstance().dpToPx(8),
                        DisplayUtils.getInstance().dpToPx(1));
                view.setText(category.getTitle());
                params.gravity = Gravity.CLIP_VERTICAL;
                layout.addView(view, params);
            }
        }
    }

    /**
     * The horizontal list and adapter are built on the first call only. Every call, refreshes
     * included, then sets the selected record id and replaces the data.
     */
    private void bindChapters(String recordId, List<Chapter> cs) {
        if (chaptersAdapter == null) {
            RecyclerView listView = findViewById(R.id.chapter_recycler);
            listView.setLayoutManager(new AppLinerLayoutManager(this, AppLinerLayoutManager.HORIZONTAL, false));
            chaptersAdapter = new CartoonChaptersAdapter(null, recordId);
            chaptersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only item views tagged with a Chapter open anything. The adapter position is
                    // passed on to openChapter.
                    if (view.getTag() != null && view.getTag() instanceof Chapter) {
                        Chapter chapter = (Chapter) view.getTag();
                        openChapter(chapter, position);
                    }
                }
            });
            listView.setNestedScrollingEnabled(false);
            listView.setAdapter(chaptersAdapter);
        }
        // Set on each call, because the constructor's recordId only covers the first load.
        chaptersAdapter.setSelectedId(recordId);
        chaptersAdapter.setNewData(cs);
    }

    /**
     * Same lazy setup as bindChapters, with a vertical list; later calls only replace the comment
     * data.
     */
    private void bindComments(List<Chat> cs) {
        if (chatsAdapter == null) {
            RecyclerView listView = findViewById(R.id.chat_recycler);
            listView.setLayoutManager(new AppLinerLayoutManager(this, AppLinerLayoutManager.VERTICAL, false));
            chatsAdapter = new CartoonChatsAdapter(null);
            // With nested scrolling turned off, the list does not take part in nested scrolls and
            // the outer NestedScrollView scrolls the whole page.
            listView.setNestedScrollingEnabled(false);
            listView.setAdapter(chatsAdapter);
        }
        chatsAdapter.setNewData(cs);
    }

    /**
     * The state is flipped locally rather than reloaded. The isFinishing check drops callbacks
     * that arrive after the screen has started closing.
     */
    @Override
    public void followSuccess() {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        // For the values "1" and "0" this acts like equals: "1" becomes "0" and "0" becomes "1".
        followStatus = "1".endsWith(followStatus) ? "0" : "1";
        ImageView imageView = findViewById(R.id.ic_follow_status);
        imageView.setImageResource("1".equals(followStatus) ? R.drawable.iqpbb_fkgrl_actf_nftfye_gcn_majfsg_follow : R.drawable.follow_jik_azvdpi_ckjn_wxpce_pzpifg_cpirub_false);
        // Tells other StatsTracker observers that follow state changed, with the key "d".
        StatsTracker.getInstance().publish("d");
    }

    /**
     * Same flow as followSuccess, applied to the like icon, but without publishing to
     * StatsTracker.
     */
    @Override
    public void likeSuccess() {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        likeStatus = "1".endsWith(likeStatus) ? "0" : "1";
        ImageView iv_like = findViewById(R.id.iv_like);
        iv_like.setImageResource("1".equals(likeStatus) ? R.drawable.fsjkcv_agyh_urp_otr_uepuup_xermgf_like : R.drawable.like_qruukh_hmvs_uuzg_fkmda_wnotlu_tygljc_false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadFromIntent, which looks up loading_view.
        setContentView(R.layout.activity_details);
        // Registers this screen with StatsTracker so that update() can receive its events.
        StatsTracker.getInstance().addObserver(this);
        loadFromIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chaptersAdapter != null) {
            // Clears the adapter's data and resets the chapters stored in UserManager2 to null when the screen is
            // destroyed.
            chaptersAdapter.setNewData(null);
        }
        UserManager2.getInstance().setChapters(null);
        // Pairs with addObserver in onCreate, so StatsTracker stops calling update on this screen
        // once it is gone.
        StatsTracker.getInstance().deleteObserver(this);
    }

    @Override
    public void onInitView() {
        int statusHeight = DisplayUtils.getInstance().getStatusBarHeight(getActivityContext());
        View view = findViewById(R.id.statusbar_view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = statusHeight;
        // Example: a 63 px status bar plus 49 dp converted to 147 px on a density-3 screen gives
        // 210 px.
        titleBarHeight = DisplayUtils.getInstance().dpToPx(49) + statusHeight;

        View marginView = findViewById(R.id.view_margin);
        ViewGroup.LayoutParams titlebarLayout = marginView.getLayoutParams();
        titlebarLayout.height = titleBarHeight;

        // One listener serves every clickable view below and dispatches on the view id.
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_follow: {
                        // presenter.isRequesting() appears to signal a request already in flight, so repeated
                        // taps do not send duplicate follow or like calls.
                        if (presenter != null && !presenter.isRequesting()) {
                            presenter.toggleFollow(cartoonId);
                        }
                    }
                    break;
                    case R.id.btn_like: {
                        if (presenter != null && !presenter.isRequesting()) {
                            presenter.toggleLike(cartoonId);
                        }
                    }
                    break;
                    case R.id.btn_more_commend: {
                        // A ready AdController ad is shown at once; otherwise only the
                        // UNLOCK_CHAPTER post config is requested.
                        if (AdController.getInstance().isReady()) {
                            AdController.getInstance().show();
                        } else {
                            ApiClient.getInstance().requestPostConfig(AdSlots.POSITION, AdSlots.UNLOCK_CHAPTER, 0)
                                    .subscribe(new Action1<PostConfig>() {
                                        @Override
                                        public void call(PostConfig config) {
                                        }
                                    });
                        }
                    }
                    break;
                    case R.id.tv_last_chapter: {
                        // bindDetails sets this tag only when a record id exists.
                        if (v.getTag() != null) {
                            String chapterId = (String) v.getTag();
                            if (presenter != null) {
                                // The position may be unresolved when the adapter is null.
                                // UserManager2 gets the null list either way.
                                int position = UserManager2.getInstance().getChapterPosition(
                                        chaptersAdapter != null ? chaptersAdapter.getData() : null, chapterId);
                                presenter.loadChapter(cartoonId, chapterId, position);
                            }
                        }
                    }
                    break;
                    case R.id.btn_chapter: {
                        // Does nothing until bindChapters has created the adapter during the first
                        // showDetails.
                        if (chaptersAdapter != null) {
                            ChaptersDialog dialog = new ChaptersDialog(getActivityContext());
                            // The cover is null if details have not loaded yet.
                            dialog.loadCover(details != null ? details.getCover() : null);
                            dialog.setChapters(chaptersAdapter.getData(), chaptersAdapter.getSelectedId());
                            dialog.setListener(new ChaptersDialog.ChapterListener() {
                                @Override
                                public void onChapterClick(Chapter chapter, int pos) {
                                    // The list highlight moves to the dialog's choice before the
                                    // chapter opens, so both views agree.
                                    chaptersAdapter.setSelectedId(chapter.getId());
                                    chaptersAdapter.notifyDataSetChanged();
                                    openChapter(chapter, pos);
                                }

                                @Override
                                public void onMoreChapters() {
                                    // Logs the more_chapter event, then checks the account for
                                    // this cartoon before the more-chapters screen can open.
                                    MobclickAgent.onEvent(BookApplication.getInstance().getApplicationContext(), "more_chapter");
                                    showLoadingDialog("请稍等...");
                                    UserManager.getInstance().checkAccount(cartoonId, new RequestCallback() {
                                        @Override
                                        public void onFailure(int code, String msg) {
                                            closeLoadingDialog();
                                            ToastUtil.show(msg);
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            closeLoadingDialog();
                                            // A result that arrives after the screen starts
                                            // finishing, or of another type, only closes the
                                            // dialog.
                                            if (!isFinishing() && data != null && data instanceof DeblockingStatus) {
                                                // A num code of "1" ends here with nothing shown.
                                                // Any other value opens MoreChapterBaseActivity, but
                                                // only once details are loaded.
                                                if ("1".equals(((DeblockingStatus) data).getNumCode())) {
                                                } else {
                                                    // 显示更多页面
                                                    if (details != null) {
                                                        Intent intent = new Intent(getActivityContext(),
                                                                MoreChapterBaseActivity.class);
                                                        intent.putExtra("cover", details.getCover());
                                                        intent.putExtra("title", details.getTitle());
                                                        // The intro goes under "desp" here, while
                                                        // showChapters uses "desc", so each receiving screen
                                                        // must read its own key.
                                                        intent.putExtra("desp", details.getIntro());
                                                        intent.putExtra("id", cartoonId);
                                                        startActivity(intent);
                                                    }

                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }
                    }
                    break;
                    case R.id.ll_title:{
                        // Tapping the title bar acts as the back button.
                        onBackPressed();
                    }
                    break;
                }
            }
        };
        findViewById(R.id.ll_title).setOnClickListener(lis);
        findViewById(R.id.btn_follow).setOnClickListener(lis);
        findViewById(R.id.tv_last_chapter).setOnClickListener(lis);
        findViewById(R.id.btn_like).setOnClickListener(lis);
        findViewById(R.id.btn_more_commend).setOnClickListener(lis);
        // 设置默认语言
        TextView folView = findViewById(R.id.tv_follow);
        // These labels come from AppConfig's string table rather than from Android resources.
        folView.setText(AppConfig.getInstance().getStrings().getFollow());
        TextView chapterTitleView = findViewById(R.id.tv_chapter_title);
        String titleText = AppConfig.getInstance().getStrings().getDetails_chapter();
        chapterTitleView.setText(titleText);
        TextView tv_more = findViewById(R.id.tv_more);
        tv_more.setText(AppConfig.getInstance().getStrings().getDetails_commend());
        TextView tv_chapter = findViewById(R.id.btn_chapter);
        tv_chapter.setText(AppConfig.getInstance().getStrings().getDetails_chapter_list());
        tv_chapter.setOnClickListener(lis);

        findViewById(R.id.tool_layout).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Measured once, then the listener removes itself, so later layouts leave
                        // scrollThreshold unchanged.
                        scrollThreshold = findViewById(R.id.tool_layout).getMeasuredHeight();
                        findViewById(R.id.tool_layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        titleView = findViewById(R.id.ll_title);
        // The accent colour is set and its alpha zeroed so the bar starts transparent. mutate
        // keeps the alpha change on this view's own drawable state.
        titleView.setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.colorAccent));
        titleView.getBackground().mutate().setAlpha(0);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);

        // View.OnScrollChangeListener exists from API 23 onward; on older devices the title bar
        // stays transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (titleView == null || titleView.getBackground() == null) return;
                    // Title bar fades in over the height of the tool layout
                    float ratio = (float) (scrollY > scrollThreshold ? scrollThreshold : scrollY) / (float) scrollThreshold;
                    // Example: with a threshold of 300, scrollY 150 gives 0.5 and alpha 127;
                    // scrollY 450 is clamped to 300 and gives 255.
                    ratio = ratio * 255f;
                    titleView.getBackground().mutate().setAlpha((int) (ratio));
                }
            });
        }
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads for the new intent's id, replacing cartoonId and the presenter.
        loadFromIntent(intent);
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

    /**
     * Called through the DetailView contract before a request. Page "1" shows the full-screen
     * loading view; "2", "3" and "4" each show the loading dialog with the same text; any other
     * value shows nothing.
     */
    @Override
    public void request(String page) {
        if ("1".equals(page)) {
            if (detailsLoadingView != null) {
                detailsLoadingView.setVisibility(View.VISIBLE);
                detailsLoadingView.showLoading();
            }
        } else if ("2".equals(page)) {
            showLoadingDialog(AppConfig.getInstance().getStrings().getText_loading());
        } else if ("3".equals(page)) {
            showLoadingDialog(AppConfig.getInstance().getStrings().getText_loading());
        } else if ("4".equals(page)) {
            showLoadingDialog(AppConfig.getInstance().getStrings().getText_loading());
        }
    }

    /**
     * Ignored if the screen is finishing. Otherwise it closes the loading dialog and opens the
     * reader for the loaded chapter.
     */
    @Override
    public void showChapters(ChapterInfo info, String chapterTitle, int newpos) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        // The next chapter id comes from the adapter's list at newpos. With no adapter,
        // UserManager2 gets a null list.
        String nextChapterId = UserManager2.getInstance().getNextChapterId(
                chaptersAdapter != null ? chaptersAdapter.getData() : null, newpos);
        Gson gson = new Gson();
        // The whole ChapterInfo is sent as Gson JSON in the "chapters" extra for
        // PreviewBaseActivity to read back.
        String chaptersJson = gson.toJson(info);
        Intent intent = new Intent(getActivityContext(), PreviewBaseActivity.class);
        intent.putExtra("chapters", chaptersJson);
        intent.putExtra("id", cartoonId);
        intent.putExtra("next_title", info.getNext_chapter_title());
        intent.putExtra("next_id", nextChapterId);
        // Cover, title and intro are added only when details have loaded.
        if (details != null) {
            intent.putExtra("cover", details.getCover());
            intent.putExtra("title", details.getTitle());
            intent.putExtra("desc", details.getIntro());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Order matters here. The status fields are set before bindDetails reads them, and bindDetails
     * runs before bindChapters, so its continue-reading label can fall back only to the adapter's
     * data from an earlier load.
     */
    @Override
    public void showDetails(CartoonDetails details) {
        if (isFinishing()) {
            return;
        }
        this.details = details;
        this.followStatus = this.details.getFollow();
        this.likeStatus = this.details.getUser_up();
        if (detailsLoadingView != null) {
            detailsLoadingView.hide();
            detailsLoadingView.setVisibility(View.GONE);
        }
        bindDetails(this.details);
        bindCategories(this.details.getCategory());
        bindChapters(this.details.getRecord_id(), this.details.getChapters());
        bindComments(this.details.getComment());
        initAdView();
        // The interstitial shows only when the book_details_enter scene setting is "1"; any other
        // value only writes a log line.
        if ("1".equals(AppConfig.getInstance().getSettings().getInsert_ad_scene().getBook_details_enter())) {
            AdManager.getInstance().showInterstitial(this, AdSlots.DETAILS_ENTER_POST_ID, null);
        } else {
            LogUtil.log("BaseActivity", "yx");
        }
        if (recommendsView == null) {
            recommendsView = findViewById(R.id.recommend);
        }
        // Recommendations load only while the view has no data, so refreshes and later details
        // loads keep the first set.
        if(!recommendsView.hasData()) {
            recommendsView.loadClass("2");
        }
    }

    /**
     * The loading view shows the error, and its refresh action can reload details from there; a
     * toast repeats the message.
     */
    @Override
    public void showError(int code, String error) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        if (detailsLoadingView != null) {
            detailsLoadingView.showError(error);
        }
        ToastUtil.show(error);
    }

    /**
     * This overload only closes the dialog and toasts the error; the four-argument overload below
     * routes by code.
     */
    @Override
    public void showErrorView(int code, String error, String chapter) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        if (!isFinishing()) {
            ToastUtil.show(error);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // A refresh happens only when ChangeNotifier sends the string "e" and an id is loaded.
        if (o instanceof ChangeNotifier && arg != null && arg instanceof String && "e".equals(arg)) {
            if (!TextUtils.isEmpty(cartoonId) && presenter != null) {
                presenter.loadDetails(cartoonId);
            }
        }
    }

    /**
     * Handles a failed chapter load by code. 4000 starts the ad retry path, 0 calls
     * showDialog(false), 4100 shows the invalid dialog, and any other code toasts the error. The
     * cartoonId parameter hides the field, so the retry uses the id the caller passed.
     */
    @Override
    public void showErrorView(int code, String error, String cartoonId, String chapter) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        if (isFinishing()) {
            return;
        }
        if (4000 == code) {
            // A ready AdController ad is shown directly. Otherwise the UNLOCK_RETRY config is
            // fetched, and a missing config or empty ad code stops the retry.
            if (AdController.getInstance().isReady()) {
                AdController.getInstance().show();
            } else {
                ApiClient.getInstance().requestPostConfig(AdSlots.POSITION, AdSlots.UNLOCK_RETRY, 0)
                        .subscribe(new Action1<PostConfig>() {
                            @Override
                            public void call(PostConfig config) {
                                if (config == null || TextUtils.isEmpty(config.getAd_code())) {
                                    return;
                                }
                                // Example: is_click "1" gives true and DelayedAdTask sends "1";
                                // any other value, null included, gives false and it sends "0".
                                boolean isClick = "1".equals(config.getIs_click());
                                showRetryAd(cartoonId, chapter, isClick);
                            }
                        });
            }
        } else if (0 == code) {
            showDialog(false);
        } else if (4100 == code) {
            // The dialog text is the vip_invalid string. Submitting calls showRewardAd, the same
            // route RequestCallback takes through InvalidDialogListener.
            SuperInvalidDialog dialog = new SuperInvalidDialog(getActivityContext());
            dialog.setTipsText(AppConfig.getInstance().getStrings().getVip_invalid());
            dialog.setListener(new SuperInvalidDialog.InvalidListener() {
                @Override
                public void onSubmit() {
                    showRewardAd();
                }
            });
            dialog.show();
        } else {
            ToastUtil.show(error);
        }
    }
}
