/*
 * Centered, non-cancelable dialog that unlocks a whole book by showing ads until the server
 * reports it unlocked. The unlock button's text doubles as its state: loading, waiting, error, or
 * a progress line built from the server's counts. setBook stores the book id and starts the first
 * status check. Each later tap then waits, retries the check, or moves to an ad, and an ad round
 * trip ends in a fresh status check. When the status reports the book unlocked, the dialog shows a
 * toast, dismisses and calls UnlockCallback.
 */
package com.quavilia.guest.cartoon.dialog;

import android.AdController;
import android.AdSlots;
import android.ApiClient;
import android.AppConfig;
import android.DisplayUtils;
import android.ImageLoader2;
import android.RequestCallback;
import rx.functions.Action1;
import android.RoundOutlineProvider;
import android.ToastUtil;
import android.UserManager;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseDialog;
import com.quavilia.guest.cartoon.bean.DeblockingStatus;
import com.quavilia.guest.mob.bean.PostConfig;

public class DecAllChapterDialog extends BaseDialog {

    /**
     * These are read once when the class loads, so later changes to the configured strings do not
     * reach them. The click handler compares the button text against them.
     */
    public static final String loadingText =
            AppConfig.getInstance().getStrings().getRequst_load();
    public static final String waitingText =
            AppConfig.getInstance().getStrings().getRequst_wait();
    public static final String errorText =
            AppConfig.getInstance().getStrings().getRequst_error2();

    public UnlockCallback callback;
    /**
     * Must be set before requestUnlock runs, because both server calls pass it.
     */
    public String bookId;

    public DecAllChapterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_dec_chapter);
        setGravity(Gravity.CENTER);
        AppConfig.getInstance().applyRoundCorner(this, DisplayUtils.getInstance().dpToPx(90.0F));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView title = findViewById(R.id.dialog_title);
        title.setText(AppConfig.getInstance().getStrings().getSuper_unlock_title());
    }

    @Override
    public void initView() {
        findViewById(R.id.dialog_bg).setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(10.0F)));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_close:
                        dismiss();
                        break;
                    case R.id.dialog_book_unlock:
                        String str = ((TextView) findViewById(R.id.dialog_book_unlock)).getText().toString();
                        // The button shows Html-rendered text, so each constant is rendered the
                        // same way before the comparison. A tap while loading or waiting is
                        // ignored.
                        if (str.equals(Html.fromHtml(loadingText).toString()) || str.equals(Html.fromHtml(waitingText).toString())) {
                            //waiting
                        } else if (str.equals(Html.fromHtml(errorText).toString())) {
                            //retry
                            requestUnlock();
                        } else {
                            // Any other text is the progress line, so the tap moves on to an ad.
                            // The ad is shown at once when one is ready. Otherwise the ad slot
                            // config is fetched, and an unlock request is sent only when that
                            // config carries an ad code.
                            if (AdController.getInstance().isReady()) {
                                AdController.getInstance().show();
                            } else {
                                ApiClient.getInstance().requestPostConfig(
                                        AdSlots.UNLOCK_AD_SLOT,
                                        AdSlots.UNLOCK_AD_TYPE, 0)
                                        .subscribe(new Action1<PostConfig>() {
                                            @Override
                                            public void call(PostConfig results) {
                                                if (results != null && !TextUtils.isEmpty(results.getAd_code())) {
                                                    requestAdUnlock("1".equals(results.getIs_click()));
                                                }
                                            }
                                        });
                            }
                        }
                        break;
                }
            }
        };
        findViewById(R.id.dialog_close).setOnClickListener(listener);
        findViewById(R.id.dialog_book_unlock).setOnClickListener(listener);
    }

    public void setCallback(UnlockCallback callback) {
        this.callback = callback;
    }


    public void setBook(String bookId, String title, String cover) {
        this.bookId = bookId;
        // Starts the status check before the cover is laid out. The button shows the loading text
        // until the check answers.
        requestUnlock();

        int width = DisplayUtils.getInstance().dpToPx(112.0F);
        // Keeps the cover at a 112:153 ratio. Multiplying first limits truncation: a width of 336
        // px gives 336 * 153 / 112 = 459 px high.
        int height = width * 153 / 112;
        //Cover
        ImageView coverImg = findViewById(R.id.dialog_book_cover);
        coverImg.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(4.0F)));
        coverImg.getLayoutParams().height = height;
        //Title
        TextView txt = findViewById(R.id.dialog_book_title);
        txt.setText(title);
        //load
        ImageLoader2.getInstance().loadImage(coverImg, cover);
    }

    private void requestUnlock() {
        setUnlockButtonText(loadingText);
        UserManager.getInstance().checkAccount(bookId, new RequestCallback() {
            @Override
            public void onFailure(int code, String msg) {
                setUnlockButtonText(errorText);
            }

            @Override
            public void onSuccess(Object obj) {
                // A reply that arrives after the dialog has closed is dropped, so a closed dialog
                // does not fire the callback.
                if (!isShowing()) {
                    return;
                }
                if (obj != null && obj instanceof DeblockingStatus) {
                    DeblockingStatus status = (DeblockingStatus) obj;
                    // "1" means the book is already unlocked. Any other code shows progress toward
                    // the unlock.
                    if ("1".equals(status.getNumCode())) {
                        //直接解锁
                        ToastUtil.show(AppConfig.getInstance().getStrings().getText_delock());
                        dismiss();
                        if (callback != null) {
                            callback.onUnlockSuccess();
                        }
                    } else {
                        showSubmitProgress(status);
                    }
                } else {
                    // A reply of any other type counts as an error, so the next tap retries the
                    // check.
                    setUnlockButtonText(errorText);
                }
            }
        });
    }

    public void setUnlockButtonText(String text) {
        TextView btn = findViewById(R.id.dialog_book_unlock);
        // Null or empty text is ignored, and the button keeps its previous text.
        if (!TextUtils.isEmpty(text)) {
            btn.setText(Html.fromHtml(text));
        }
    }

    private void showSubmitProgress(DeblockingStatus status) {
        // The configured template takes the current count and then the required count.
        String content = String.format(AppConfig.getInstance().getStrings().getSuper_unlock_submit(), status.getNum(), status.getConfigNum());
        setUnlockButtonText(content);
    }

    private void requestAdUnlock(boolean canClick) {
        setUnlockButtonText(waitingText);
        //networking
        UserManager.getInstance().sendSmsCode(bookId, new RequestCallback() {
            @Override
            public void onFailure(int code, String msg) {
                requestUnlock();
            }

            @Override
            public void onSuccess(Object obj) {
                requestUnlock();
            }
        });
    }

    public interface UnlockCallback {
        void onUnlockSuccess();
    }
}
