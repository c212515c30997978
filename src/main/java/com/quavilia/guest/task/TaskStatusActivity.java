/*
 * Runs a three-step reward task whose state is read from the shared AdController: fetch an ad,
 * install the downloaded app, then run it. getTaskStatus folds that state into a value from 0 to
 * 3, and refreshStatus redraws the three step labels, the summary button and a hand guide from it.
 * Any tap on a step label or the summary button refreshes with call set to true. That either
 * performs the current step through handleStep or, at status 3, returns result 101 and closes.
 * Reaching status 3 sends a reward request whose success sets rewardReceived and clears
 * AdController state.
 */
package com.quavilia.guest.task;

import android.AdController;
import android.AdReporter;
import android.AdSlots;
import android.AppConfig;
import android.AppInstaller;
import android.DisplayUtils;
import android.LogUtil;
import rx.functions.Action1;
import android.ApiClient;
import android.RequestCallback;
import android.UserManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.mob.bean.PostConfig;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class TaskStatusActivity extends BaseActivity {
    /**
     * Run-time threshold in seconds, compared with BookApplication.getBackTimeSecond(); it is
     * static and not final, so a change applies to every instance.
     */
    public static int RUN_SECOND = 15;
    /**
     * Read from AppConfig at class initialisation and formatted with the task title for the button
     * and the toast.
     */
    public static final String FINISH = AppConfig.getInstance().getStrings().getTask_finish();

    public String appPackage;
    public String position;
    /**
     * Set by the reward callback and reset by parseIntent; once true, getTaskStatus returns 3
     * without consulting AdController.
     */
    public boolean rewardReceived;
    /**
     * Set when status 3 is drawn; the back button then returns the finished result before closing.
     */
    public boolean taskFinished;
    /**
     * Becomes true after the first layout of status_1; onResume refreshes only after that, since
     * the guide needs measured positions.
     */
    public boolean layoutReady;
    public String taskTitle = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reward_task_status);

        parseIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guide lives in the decor view, outside the content layout, so it is removed
        // explicitly.
        removeHandGuide();
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitView() {

        findViewById(R.id.status_bar).getLayoutParams().height = DisplayUtils.getInstance().getStatusBarHeight(getActivityContext());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is the only way out, since onBackPressed is empty; it returns the
                // finished result when the task reached status 3.
                if (taskFinished) setFinishResult();
                finish();
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every step label and the summary button do the same thing: refresh, then act on
                // whichever step is current.
                refreshStatus(true);
            }
        };

        View status1 = findViewById(R.id.status_1);
        status1.setOnClickListener(listener);
        findViewById(R.id.status_2).setOnClickListener(listener);
        findViewById(R.id.status_3).setOnClickListener(listener);
        findViewById(R.id.btn_permission).setOnClickListener(listener);

        status1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutReady = true;
                // Removed at once so the initial refresh runs a single time; later ones come from
                // onResume and taps.
                findViewById(R.id.status_1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refreshStatus(false);
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(AppConfig.getInstance().getStrings().getTask_title());

        TextView stepText1 = findViewById(R.id.tv_step1);
        TextView stepText2 = findViewById(R.id.tv_step2);
        TextView stepText3 = findViewById(R.id.tv_step3);

        stepText1.getPaint().setFakeBoldText(true);
        stepText2.getPaint().setFakeBoldText(true);
        stepText3.getPaint().setFakeBoldText(true);

        stepText1.setText(AppConfig.getInstance().getStrings().getTask_step1());
        stepText2.setText(AppConfig.getInstance().getStrings().getTask_step2());
        stepText3.setText(AppConfig.getInstance().getStrings().getTask_step3());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates after returning from the installer or the launched app, without performing
        // a step.
        if (this.layoutReady) {
            refreshStatus(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removing the guide here clears it as soon as finishing starts, not only at onDestroy.
        removeHandGuide();
    }

    /**
     * Shows the hand GIF placed in the layout, used at status 3 instead of the decor-view guide.
     */
    private void showHandIcon() {
        GifImageView imageView = findViewById(R.id.ic_handel);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Priority order: an already received reward gives 3. So does a known package with enough run
     * time, or no package with a pending file while the downloaded file is null. A known package
     * alone gives 2, a ready ad gives 1, otherwise 0. Example: package set, getBackTimeSecond 9,
     * RUN_SECOND 15 gives 2.
     */
    private int getTaskStatus() {
        if (rewardReceived) return 3;

        // Side effect: refreshes appPackage, which handleStep(2) launches.
        this.appPackage = AdController.getInstance().getPackageName();

        boolean isReady = AdController.getInstance().isReady();
        int backTime = BookApplication.getInstance().getBackTimeSecond();
        File file = AdController.getInstance().getDownloadedFile();

        if (!TextUtils.isEmpty(this.appPackage)
                && backTime >= RUN_SECOND) {
            return 3;
        } else if (TextUtils.isEmpty(this.appPackage)
                && AdController.getInstance().hasPendingFile()
                && file == null) {
            return 3;
        } else if (!TextUtils.isEmpty(this.appPackage)) {
            return 2;
        } else if (isReady) {
            return 1;
        }

        return 0;
    }

    private void handleStep(int type) {

        LogUtil.log("BaseActivity","click：status:" + type);

        // Status 0 requests the reward-task ad config; a reply with a non-empty ad code only
        // redraws, so the user must tap again for the next step.
        if (type == 0) {
            BookApplication.DEVELOP = false;
            AdReporter.getInstance().reportUv(taskTitle);

            ApiClient.getInstance().requestPostConfig(AdSlots.REWARD_TASK_SLOT, AdSlots.REWARD_TASK_TYPE, 2)
                    .subscribe(new Action1<PostConfig>() {
                        @Override
                        public void call(PostConfig postConfig) {
                            if (postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
                                refreshStatus(false);
                            }
                        }
                    });
        } else if (1 == type) {
            // Installs only if the downloaded file exists on disk; otherwise it falls back to
            // status 0 and requests the ad again.
            File file = AdController.getInstance().getDownloadedFile();
            if (file != null && file.exists()) {
                AdReporter.getInstance().reportUv("10");
                AppInstaller.getInstance().install(getActivityContext(), file);
            } else {
                handleStep(0);
            }
        } else if (2 == type) {
            // Status 2 launches the app whose package getTaskStatus just read.
            AdReporter.getInstance().reportUv("12");
            AppInstaller.getInstance().launch(getApplicationContext(), this.appPackage);
        }
    }

    /**
     * Same placement as the guide in the CPA screen: a GIF 76dp wide, 27dp right of the target's
     * left edge and at its vertical middle, replacing any earlier guide.
     */
    private void showHandGuide(View view) {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView.findViewById(R.id.reward_task_status) != null) {
            decorView.removeView(decorView.findViewById(R.id.reward_task_status));
        }

        GifImageView imageView = new GifImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.yww_nxyqrd_aimxvi_jsnnz_irv_kfrx_hander);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.getInstance().dpToPx(76), ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setId(R.id.reward_task_status);
        imageView.setLayoutParams(layoutParams);

        decorView.addView(imageView);

        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        int x = location[0], y = location[1];
        imageView.setX(x + DisplayUtils.getInstance().dpToPx(27));
        imageView.setY(y + view.getMeasuredHeight() / 2);
    }

    /**
     * Each new intent restarts the task: both flags are reset, and the title and tip texts take
     * the task title as their format argument.
     */
    private void parseIntent(Intent intent) {

        this.position = intent.getStringExtra("position");
        this.taskTitle = intent.getStringExtra("title");
        ((TextView) findViewById(R.id.tv_ttile)).setText(String.format(AppConfig.getInstance().getStrings().getTask_tips(), this.taskTitle));
        ((TextView) findViewById(R.id.tv_tips)).setText(String.format(AppConfig.getInstance().getStrings().getTask_step_title(), taskTitle));

        this.rewardReceived = false;
        this.taskFinished = false;

        AdReporter.getInstance().reportUv("8");
    }

    private void removeHandGuide() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView.findViewById(R.id.reward_task_status) != null) {
            decorView.removeView(decorView.findViewById(R.id.reward_task_status));
        }
    }

    /**
     * Result code 101 with status "1" tells the caller the task finished; the toast shows the
     * finished text with the title.
     */
    private void setFinishResult() {
        Intent intent = new Intent();
        intent.putExtra("status", "1");
        setResult(101, intent);
        Toast.makeText(getApplicationContext(), String.format(FINISH, this.taskTitle), Toast.LENGTH_SHORT).show();
    }

    /**
     * Redraws from getTaskStatus and, when call is true, acts on the result.
     */
    private void refreshStatus(final boolean call){
        TextView text1 = findViewById(R.id.status_1);
        TextView text2 = findViewById(R.id.status_2);
        TextView text3 = findViewById(R.id.status_3);
        TextView permissionButton = findViewById(R.id.btn_permission);

        int status = getTaskStatus();

        // Shows the remaining step count: status 1 gives 3 - 1 = 2, formatted with the task title;
        // status 3 overwrites this text below.
        permissionButton.setText(AppConfig.getInstance().localize(String.format(AppConfig.getInstance().getStrings().getTask_error(), 3 - status, this.taskTitle)));
        permissionButton.setBackgroundResource(R.drawable.bg_reward_task_status);

        removeHandGuide();

        switch (status) {
            // All three steps are done: labels show success and the in-layout hand icon replaces
            // the decor-view guide.
            case 3:
                this.taskFinished = true;
                text1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                text2.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                text3.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                text1.setText(AppConfig.getInstance().getStrings().getTask_success());
                text2.setText(AppConfig.getInstance().getStrings().getTask_success());
                text3.setText(AppConfig.getInstance().getStrings().getTask_success());
                permissionButton.setText(String.format(FINISH, this.taskTitle));
                permissionButton.setBackgroundResource(R.drawable.bg_reward_task_status_true);
                showHandIcon();
                break;
            // Ad and install done; the hand points at the run step.
            case 2:
                text1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                text2.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                text3.setBackgroundResource(R.drawable.bg_reward_task_status_in);

                text1.setText(AppConfig.getInstance().getStrings().getTask_success());
                text2.setText(AppConfig.getInstance().getStrings().getTask_success());
                text3.setText(AppConfig.getInstance().getStrings().getTask_goto());
                showHandGuide(text3);
                break;
            // Ad done; the hand points at the install step.
            case 1:
                text1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                text2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                text3.setBackgroundResource(R.drawable.bg_reward_task_status_in);

                text1.setText(AppConfig.getInstance().getStrings().getTask_success());
                text2.setText(AppConfig.getInstance().getStrings().getTask_goto());
                text3.setText(AppConfig.getInstance().getStrings().getTask_goto());
                showHandGuide(text2);
                break;
            // Nothing done yet; the hand points at the first step.
            default:
                text1.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                text2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                text3.setBackgroundResource(R.drawable.bg_reward_task_status_in);

                text1.setText(AppConfig.getInstance().getStrings().getTask_goto());
                text2.setText(AppConfig.getInstance().getStrings().getTask_goto());
                text3.setText(AppConfig.getInstance().getStrings().getTask_goto());
                showHandGuide(text1);
                break;
        }

        if (3 == status) {
            // The request is sent on each status-3 refresh until its success sets rewardReceived;
            // a failure is retried on the next refresh.
            if (!this.rewardReceived)  {

                AdReporter.getInstance().reportUv("13");

                UserManager.getInstance().verifyCode("1", new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        rewardReceived = true;
                        AdController.getInstance().clearState();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }

            // On a tap the screen returns the result and closes immediately, without waiting for
            // the reward reply.
            if (call) {
                setFinishResult();
                finish();
            }
        }else if (call) {
            handleStep(status);
        }
    }

    @Override
    public void onBackPressed() {

    }
}
