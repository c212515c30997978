/*
 * Shows a book's cover, title and description and drives a two-stage unlock button. First the user
 * unlocks: logged-in users go through an ad slot followed by an SMS-code request and status check,
 * and other users go through a DecAllChapterDialog. Either way a successful unlock sets
 * moreClicked to "1". After that the same button opens the configured H5 page or APK path.
 * Download fields come from AppConfig in onCreate and book fields from the intent in onInitView,
 * and refreshStatusText reads statusView, which is only assigned in onInitView.
 */
package com.quavilia.guest.cartoon.activity;

import android.AdController;
import android.AdSlots;
import android.ApiClient;
import android.AppConfig;
import android.DisplayUtils;
import android.ImageLoader2;
import android.RequestCallback;
import rx.functions.Action1;
import android.Router;
import android.RoundOutlineProvider;
import android.ToastUtil;
import android.UserManager;
import android.UserManager2;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.cartoon.bean.DeblockingStatus;
import com.quavilia.guest.cartoon.dialog.DecAllChapterDialog;
import com.quavilia.guest.game.WebActivity;
import com.quavilia.guest.index.entity.DownloadConfig;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.widgets.ToolBar;
import com.umeng.analytics.MobclickAgent;

public class MoreChapterBaseActivity extends BaseActivity {

    /**
     * Button labels are read from AppConfig strings once, when the class is first loaded, so these
     * statics keep whatever text the config held at that moment.
     */
    public static String intLabel = AppConfig.getInstance().getStrings().getDwn_int();
    public static String nowLabel = AppConfig.getInstance().getStrings().getDwn_now();
    public static String openLabel = AppConfig.getInstance().getStrings().getDwn_open();
    public static String installLabel = AppConfig.getInstance().getStrings().getDwn_install();
    public static String ingLabel = AppConfig.getInstance().getStrings().getDwn_ing();

    /**
     * Unlock stage as a string flag: "0" before unlocking, "1" once onMoreClicked has run;
     * openTarget, refreshStatusText and the button handler branch on it.
     */
    public String moreClicked = "0";
    public String packageName;
    public String apkPath;
    public String apkName;
    public String h5Url;
    public String bookId;
    public String bookTitle;
    public String coverUrl;

    /**
     * Status label under the button; assigned in onInitView and written by refreshStatusText.
     */
    public TextView statusView;


    /**
     * Asks UserManager for the account's unlock status for this book. Only a DeblockingStatus
     * whose getNumCode is "1" moves the page to the open stage through onMoreClicked; any other
     * success just closes the loading dialog, and a failure also toasts the message.
     */
    private void queryUnlockStatus() {
        UserManager.getInstance().checkAccount(bookId, new RequestCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(Object msg) {
                closeLoadingDialog();

                // The result can arrive after the page started finishing, so UI work is skipped
                // then, as it is for any result that is not a DeblockingStatus.
                if (!isFinishing()
                        && msg != null
                        && msg instanceof DeblockingStatus) {
                    DeblockingStatus status = (DeblockingStatus) msg;
                    if ("1".equals(status.getNumCode())) {
                        ToastUtil.show("成功");
                        onMoreClicked();
                    }
                }
            }
        });
    }

    /**
     * Confirmation before opening the target, with apkName put into the configured message format;
     * only the positive button goes on to openTarget.
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle(AppConfig.getInstance().getStrings().getDwn_tips())
                .setMessage(String.format(AppConfig.getInstance().getStrings().getDwn_submit(), apkName))
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openTarget();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Routes by stage and config: before unlocking it shows the unlock options; after unlocking a
     * non-empty h5Url wins and opens in WebActivity with the book title, otherwise a non-empty
     * apkPath is launched as a URI. If both are empty nothing happens.
     */
    private void openTarget() {
        if ("0".equals(moreClicked)) {
            showUnlockOptions();
            return;
        }

        if (!TextUtils.isEmpty(h5Url)) {

            if (!TextUtils.isEmpty(h5Url)) {
                Router.openWithParams(WebActivity.class.getCanonicalName(),
                        "url", h5Url,
                        "title", bookTitle
                );
            }
            return;
        }

        if (!TextUtils.isEmpty(apkPath)) {
            // ACTION_VIEW with the browsable category hands the parsed apkPath URI to whichever
            // installed app handles it.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(apkPath);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Shows a loading dialog, asks UserManager to send an SMS code for the book, then checks the
     * unlock status whether that request succeeds or fails, so queryUnlockStatus is what closes
     * the dialog.
     */
    private void requestUnlock(final boolean clicked) {
        showLoadingDialog("请稍等...");

        UserManager.getInstance().sendSmsCode(bookId, new RequestCallback() {
            @Override
            public void onFailure(int code, String msg) {
                queryUnlockStatus();
            }

            @Override
            public void onSuccess(Object data) {
                queryUnlockStatus();
            }
        });
    }

    /**
     * Logged-in users unlock through an ad. A ready AdController shows its ad directly. Otherwise
     * the unlock-chapter slot config is fetched, and if it has an ad code, requestUnlock runs one
     * second later. Other users get a DecAllChapterDialog whose success calls onMoreClicked.
     */
    private void showUnlockOptions() {
        if (UserManager2.getInstance().isLoggedIn()) {
            Toast.makeText(getApplicationContext(), "请稍等...", Toast.LENGTH_SHORT).show();
            if (AdController.getInstance().isReady()) {
                AdController.getInstance().show();
            } else {
                ApiClient.getInstance().requestPostConfig(AdSlots.POSITION, AdSlots.UNLOCK_CHAPTER, 0)
                        .subscribe(new Action1<PostConfig>() {
                            @Override
                            public void call(final PostConfig config) {
                                if (config != null && !TextUtils.isEmpty(config.getAd_code())) {
                                    // Posting to the main looper keeps the dialog and callbacks on
                                    // the UI thread whatever thread the subscription delivers on;
                                    // the isFinishing check drops the work if the page closed
                                    // during the one-second delay.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                requestUnlock("1".equals(config.getIs_click()));
                                            }
                                        }
                                    }, 1000);
                                }
                            }
                        });
            }
            return;
        }

        DecAllChapterDialog dialog = new DecAllChapterDialog(getActivityContext());
        dialog.setBook(bookId, bookTitle, coverUrl);
        dialog.setCallback(new DecAllChapterDialog.UnlockCallback() {
            @Override
            public void onUnlockSuccess() {
                onMoreClicked();
            }
        });
        dialog.show();
    }

    /**
     * Records a "more" analytics event, marks the page unlocked and refreshes the label. Only
     * users who are not logged in go straight on to openTarget, which now takes the post-unlock
     * branch because moreClicked is "1".
     */
    private void onMoreClicked() {
        if (UserManager2.getInstance().isLoggedIn()) {
            MobclickAgent.onEvent(BookApplication.getInstance().getApplicationContext(), "more");
            moreClicked = "1";
            refreshStatusText();
            return;
        }
        MobclickAgent.onEvent(BookApplication.getInstance().getApplicationContext(), "more");
        moreClicked = "1";
        refreshStatusText();
        openTarget();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_chapter);
        // Download settings may be absent; then packageName, apkPath, h5Url and apkName stay null
        // and openTarget does nothing after unlocking.
        DownloadConfig downloadConfig = AppConfig.getInstance().getSettings().getDown_info();
        if (downloadConfig != null) {
            packageName = downloadConfig.getPackage_name();
            apkPath = downloadConfig.getApk_path();
            h5Url = downloadConfig.getH5_url();
            apkName = downloadConfig.getApk_name();
        }
    }


    @Override
    public void onInitData() {
    }

    @Override
    public void onInitView() {
        // A missing book id ends the page at once, since the unlock requests and the dialog are
        // all keyed by it.
        bookId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(bookId)) {
            ToastUtil.show("ID为空");
            finish();
            return;
        }

        coverUrl = getIntent().getStringExtra("cover");
        String desp = getIntent().getStringExtra("desp");
        bookTitle = getIntent().getStringExtra("title");

        // The cover keeps a 154:210 shape, with the width at 154dp in pixels and the height scaled
        // from it. For example, a 462px width gives 462 * 210 / 154 = 630px. Only the height is
        // written into the existing layout params.
        int width = DisplayUtils.getInstance().dpToPx(154.0F);
        int height = width * 210 / 154;

        ImageView img = findViewById(R.id.book_iv_cover);
        img.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(4.0F)));
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.height = height;

        TextView titleTv = findViewById(R.id.book_tv_title);
        titleTv.setText(bookTitle);

        TextView despTv = findViewById(R.id.book_tv_desp);
        despTv.setText(desp);

        ImageLoader2.getInstance().loadImageQuick(img, coverUrl);

        ToolBar toolBar = findViewById(R.id.title_view);
        toolBar.setListener(new ToolBar.ToolBarListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                onBackPressed();
            }
        });

        // Logged-in users who already unlocked get a confirmation first; every other case calls
        // openTarget, which itself shows the unlock options while moreClicked is "0".
        findViewById(R.id.book_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager2.getInstance().isLoggedIn()) {
                    if ("1".equals(moreClicked)) {
                        showConfirmDialog();
                    } else {
                        openTarget();
                    }
                } else {
                    openTarget();
                }
            }
        });

        statusView = findViewById(R.id.tv_status);
        statusView.setText(intLabel);


        refreshStatusText();


    }

    /**
     * Picks the label from stage and config: before unlocking, or whenever h5Url is set, it shows
     * intLabel. After unlocking with neither h5Url nor apkPath, it shows nowLabel in black. With
     * only an apkPath the text stays as it was.
     */
    public void refreshStatusText() {
        if ("0".equals(moreClicked)) {
            statusView.setText(intLabel);
            return;
        }

        if (!TextUtils.isEmpty(h5Url)) {
            statusView.setText(intLabel);
            return;
        }

        if (TextUtils.isEmpty(apkPath)) {
            statusView.setText(nowLabel);
            statusView.setTextColor(Color.BLACK);
        }
    }
}
