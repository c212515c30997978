/*
 * Shows a reward-task screen as a dimmed dialog window filled from the task that AdController
 * holds. Tapping either preview button reports that button's submit label and requests a post
 * config. If the config carries an ad code, it opens TaskStatusActivity with request code 100, and
 * a 101 result closes this screen. After the first layout, a GIF badge is placed on the window's
 * decor view near the second button. The badge is tagged reward_task so that finish and onDestroy
 * can find and remove it. The intent is read on create and again on each new intent, and
 * AdController is reset on create and on destroy.
 */
package com.quavilia.guest.task;

import android.AdController;
import android.AdReporter;
import android.AdSlots;
import android.ApiClient;
import android.AppConfig;
import android.DisplayUtils;
import android.ImageLoader2;
import android.content.Context;
import android.content.Intent;
import rx.functions.Action1;
import android.UserManager2;
import android.os.Bundle;
import android.RoundOutlineProvider;
import android.StatsTracker;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.task.data.RewardTask;

import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class TaskActivity extends BaseActivity {
    /**
     * Set from the intent's int extra "position" in initFromIntent and passed on to
     * TaskStatusActivity as its "position" extra.
     */
    public String positionLabel;

    /**
     * The screen can still be left through the close button or a 101 result from
     * TaskStatusActivity.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled for this screen
    }

    /**
     * Returns null for null or empty text. String.split drops trailing empty entries, so "a,b,,,"
     * yields only two items.
     */
    private String[] splitByComma(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                return text.split(",");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The id btn_perview1 maps to the left submit label and any other id maps to the right one. A
     * fixed fallback label is returned when AdController has no task.
     */
    private String getSubmitText(int buttonId) {
        RewardTask task = AdController.getInstance().getTask();
        if (task != null) {
            return buttonId == R.id.btn_perview1 ? task.getSubmit_left() : task.getSubmit_right();
        }
        return "未知";
    }

    @Override
    public void onInitView() {
        View root = findViewById(R.id.root_view);

        int radius = DisplayUtils.getInstance().dpToPx(6);
        root.setOutlineProvider(new RoundOutlineProvider(radius));

        View.OnClickListener clickListener = v -> {
            // The label is captured here so the async callback below can pass it on as the "title"
            // extra.
            String title = getSubmitText(v.getId());

            AdReporter.getInstance().reportUv(title);

            BookApplication.DEVELOP = false;
            ApiClient.getInstance().requestPostConfig(AdSlots.PLACEMENT_ID, AdSlots.PLACEMENT_TYPE, 2)
                    .subscribe(new Action1<PostConfig>() {
                        @Override
                        public void call(PostConfig postConfig) {
                            // With a null config or an empty ad code, the tap does nothing
                            // further.
                            if (postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
                                Intent intent = new Intent(TaskActivity.this, TaskStatusActivity.class);
                                intent.putExtra("source", postConfig.getAd_source());
                                intent.putExtra("position", getPositionLabel(TaskActivity.this));
                                intent.putExtra("title", title);
                                // Request code 100 is matched in onActivityResult.
                                startActivityForResult(intent, 100);
                            }
                        }
                    });
        };

        TextView preview1Button = findViewById(R.id.btn_perview1);
        TextView preview2Button = findViewById(R.id.btn_perview2);
        preview1Button.setOnClickListener(clickListener);
        preview2Button.setOnClickListener(clickListener);

        RewardTask task = AdController.getInstance().getTask();
        if (task != null) {

            TextView textView = findViewById(R.id.tv_title);
            textView.setText(task.getTitle());

            textView = findViewById(R.id.tv_message);
            textView.setText(AppConfig.getInstance().localize(task.getTips()));

            preview1Button.setText(String.format("%s模式", task.getSubmit_left()));
            preview2Button.setText(String.format("%s模式", task.getSubmit_right()));

            // At least four entries are required; extra entries are ignored, and with fewer all
            // four sub-tab views keep their layout text.
            String[] subTabs = splitByComma(task.getSub_tab());
            if (subTabs != null && subTabs.length >= 4) {
                textView = findViewById(R.id.tv_sub_tab1);
                textView.setText(subTabs[0]);

                textView = findViewById(R.id.tv_sub_tab2);
                textView.setText(subTabs[1]);

                textView = findViewById(R.id.tv_sub_tab3);
                textView.setText(subTabs[2]);

                textView = findViewById(R.id.tv_sub_tab4);
                textView.setText(subTabs[3]);
            }

            if (!TextUtils.isEmpty(task.getCover())) {

                ImageView coverView = findViewById(R.id.ic_cover);

                try {
                    // The cover string is parsed for "w" and "h" params to fix the image's aspect
                    // ratio before loading. Any parse failure is caught, so the image still loads
                    // in finally.
                    Map<String, String> coverParams = UserManager2.getInstance().parseParams(task.getCover());
                    if (coverParams != null && coverParams.get("w") != null && coverParams.get("h") != null) {
                        // The target width is the screen width in dp minus 76 plus 24, converted
                        // to px. For example, a 360dp screen at density 2 gives dpToPx(308) = 616.
                        int w = DisplayUtils.getInstance().dpToPx(DisplayUtils.getInstance().getScreenWidthDp() - 76 + 24);
                        // Multiplying before dividing keeps integer precision. With w=600, h=300
                        // and a width of 616, the height is 300*616/600 = 308.
                        int h = AppConfig.getInstance().parseInt(coverParams.get("h")) * w
                                / AppConfig.getInstance().parseInt(coverParams.get("w"));
                        coverView.getLayoutParams().height = h;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    ImageLoader2.getInstance().loadImageDefault(coverView, task.getCover());
                }
            }
        }
        // The badge position depends on the button's measured width and window location, which are
        // valid only after layout. The listener removes itself, so it runs once.
        preview2Button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View button = findViewById(R.id.btn_perview2);
                button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showRewardIcon(TaskActivity.this, button);
            }
        });
    }

    /**
     * Any existing badge is removed first, so repeated calls do not stack duplicate views.
     */
    private void showRewardIcon(View targetView) {

        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        if (parent.findViewById(R.id.reward_task) != null) {
            View view = parent.findViewById(R.id.reward_task);
            parent.removeView(view);
        }
        GifImageView imageView = new GifImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.yww_nxyqrd_aimxvi_jsnnz_irv_kfrx_hander);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.getInstance().dpToPx(49), ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setId(R.id.reward_task);
        imageView.setLayoutParams(params);
        parent.addView(imageView);
        int[] pos = new int[2];
        targetView.getLocationInWindow(pos);
        // This centers the badge horizontally on the button, then shifts it left by 12dp. For a
        // button at x=100px with width 200px at density 2: 100 + 100 - 24 = 176.
        imageView.setX(pos[0] + targetView.getMeasuredWidth() / 2 - DisplayUtils.getInstance().dpToPx(12));
        // The badge sits 31dp below the button's top edge in window coordinates.
        imageView.setY(pos[1] + DisplayUtils.getInstance().dpToPx(31));
    }

    @Override
    public void finish() {
        super.finish();
        // Closing through the close button or a 101 result both publish "f" and drop the badge
        // immediately rather than waiting for onDestroy.
        StatsTracker.getInstance().publish("f");
        removeRewardIcon();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setFullScreen(false);
        super.onCreate(savedInstanceState);

        // Touches outside the dialog window do not close it.
        setFinishOnTouchOutside(false);

        setContentView(R.layout.activity_reward_task);

        // This runs after setContentView because initFromIntent looks up btn_close in the inflated
        // layout.
        initFromIntent(getIntent());


        Window window = getWindow();
        // These are the window's live attribute object, so the dim amount and sizes below are set
        // on it directly.
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        layoutParams.dimAmount = 0.9f;
        display.getMetrics(outMetrics);

        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        AdController.getInstance().reset();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initFromIntent(intent);
    }

    private void initFromIntent(Intent intent) {
        BookApplication.getInstance().setTaskShow(true);
        // A missing "position" extra defaults to 0 before being mapped to a label.
        positionLabel = AppConfig.getInstance().getLabel(intent.getIntExtra("position", 0));
        AdReporter.getInstance().reportUv("7");
        View closeView = findViewById(R.id.btn_close);
        closeView.setOnClickListener(v -> finish());
        // The close button's visibility is taken from AdController rather than fixed in the
        // layout.
        closeView.setVisibility(AdController.getInstance().getVisibility());
    }

    @Override
    public void onDestroy() {
        // This clears the shown flag that initFromIntent set. The badge removal is a no-op if
        // finish already removed it.
        BookApplication.getInstance().setTaskShow(false);
        removeRewardIcon();
        AdController.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onInitData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when TaskStatusActivity, started with code 100, returns result
        // 101.
        if (100 == requestCode && 101 == resultCode) {
            finish();
        }
    }

    private void removeRewardIcon() {
        // find in decoration
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        if (parent.findViewById(R.id.reward_task) != null) {
            View view = parent.findViewById(R.id.reward_task);
            parent.removeView(view);
        }
    }

    /**
     * These static forwarders give callers a TaskActivity reference to reach its private members,
     * as the layout listener and click callback above do.
     */
    public static void showRewardIcon(TaskActivity taskActivity, View targetView) {
        taskActivity.showRewardIcon(targetView);
    }

    public static String getButtonSubmitText(TaskActivity taskActivity, int buttonId) {
        return taskActivity.getSubmitText(buttonId);
    }

    public static String getPositionLabel(TaskActivity taskActivity) {
        return taskActivity.positionLabel;
    }
}
