/*
 * Runs an install-or-run reward task for one external app whose package, download URL and step
 * come from the launching intent. refreshStatus is the hub. It asks getTaskStatus for a code (0
 * done, 1 in progress, 2 not started or unusable), then redraws the progress bar, the two status
 * labels and a floating hand GIF. When the user taps, it calls runTask to download, launch or
 * re-check. The shared AppInstaller reports download progress back through the DownloadListener
 * callbacks, which update the same bar and label, and a completed task sends a reward request
 * whose success shows a toast and closes the screen.
 */
package com.quavilia.guest.task;

import android.AdReporter;
import android.AppConfig;
import android.AppInstaller;
import android.DisplayUtils;
import android.DownloadListener;
import android.LogUtil;
import android.RoundOutlineProvider;
import android.UserManager;
import android.RequestCallback;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class TaskCpaActivity extends BaseActivity implements DownloadListener {

    /**
     * Read once from AppConfig when the class is initialised; used as the toast text once the
     * reward has been reported.
     */
    public static final String FINISH = AppConfig.getInstance().getStrings().getCpa_tips4();

    public String appPackage;
    public String downloadUrl;
    /**
     * Only "1" and "2" are acted on; parseIntent turns a missing or empty extra into "1", and any
     * other value makes getTaskStatus return 2 and runTask do nothing.
     */
    public String step; //step 1,需要下载  2, 需要下载启动and运行
    /**
     * Threshold compared with BookApplication.getBackTimeSecond() for step "2": with 15, a reading
     * of 10 keeps the task in progress and a reading of 15 or more completes it.
     */
    public int runSeconds = 15; //启动时长，s
    /**
     * Both views are looked up lazily on the first refreshStatus, so the download callbacks
     * null-check them in case they fire before the first layout.
     */
    public ProgressBar progressBar;
    public TextView statusText;
    /**
     * Set only in refreshStatus when getTaskStatus returns 0 and never cleared, so later refreshes
     * go straight to the reward step.
     */
    public boolean taskCompleted = false; //状态是否完成
    /**
     * Set only by the successful reward callback; together with taskCompleted it makes the next
     * refreshStatus show the toast and finish at once.
     */
    public boolean rewardReported = false; //状态是否上传完成
    /**
     * Becomes true after the first global layout of status_1; onResume refreshes only after that,
     * because the hand guide needs measured view positions.
     */
    public boolean layoutReady = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cpa_task);

        AdReporter.getInstance().reportUv("14");

        // Registered before parseIntent binds the package, so download events reach this activity;
        // onDestroy clears it again.
        AppInstaller.getInstance().setListener(this);

        parseIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // Lowers the flag that parseIntent raises.
        BookApplication.getInstance().setTaskShow(false);
        super.onDestroy();
        // The listener is cleared before release so the installer stops calling into the destroyed
        // activity.
        AppInstaller.getInstance().setListener(null);
        AppInstaller.getInstance().release();
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitView() {

        // Clips the progress container to rounded corners with a 17dp radius.
        findViewById(R.id.progress_container).setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(17)));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_back:
                        finish();
                        break;
                    case R.id.status_1:
                    case R.id.status_2:
                        // Both status labels act as the task button: a tap refreshes and, if the
                        // task is not yet complete, advances it through runTask.
                        refreshStatus(true);
                        break;
                }
            }
        };

        findViewById(R.id.btn_back).setOnClickListener(listener);
        findViewById(R.id.status_2).setOnClickListener(listener);
        findViewById(R.id.status_1).setOnClickListener(listener);

        // The first refresh waits for layout because showHandGuide reads window coordinates and
        // measured heights, which are zero before it.
        findViewById(R.id.status_1).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutReady = true;
                // Removed at once so this initial refresh happens a single time; later refreshes
                // come from onResume and taps.
                findViewById(R.id.status_1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refreshStatus(false);
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(AppConfig.getInstance().getStrings().getCpa_title());
        ((TextView) findViewById(R.id.tv_title2)).setText(AppConfig.getInstance().getStrings().getCpa_title2());
        ((TextView) findViewById(R.id.tv_tips1)).setText(AppConfig.getInstance().getStrings().getCpa_tips1());
        ((TextView) findViewById(R.id.tv_tips2)).setText(AppConfig.getInstance().getStrings().getCpa_tips2());
        ((TextView) findViewById(R.id.tv_tips3)).setText(AppConfig.getInstance().getStrings().getCpa_tips3());

        // Sizes the top spacer to the system status bar height.
        findViewById(R.id.status_bar).getLayoutParams().height = DisplayUtils.getInstance().getStatusBarHeight(getActivityContext());

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new package, URL and step; taskCompleted and rewardReported
        // are not reset here.
        parseIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the installer or from the launched app lands here, so the status is
        // re-evaluated without starting another action.
        if (this.layoutReady) {
            refreshStatus(false);
        }
    }



    @Override
    public void onProgress(int percent, String url) {
        // Writes the same percentage into the bar and as text, so 42 shows as "42%"; onStart and
        // onConnection do the same.
        if (url.equals(this.downloadUrl)) {
            if (this.progressBar != null) {
                this.progressBar.setProgress(percent);
            }

            if (this.statusText != null) {
                this.statusText.setText(percent + "%");
            }
        }
    }

    @Override
    public void onStart(int percent, String url) {
        if (url.equals(this.downloadUrl)) {
            if (this.progressBar != null) {
                this.progressBar.setProgress(percent);
            }
            if (this.statusText != null) {
                this.statusText.setText(percent + "%");
            }
        }

    }

    @Override
    public void onPause(String url) {
        if (url.equals(this.downloadUrl)) {
            if (this.statusText != null) {
                // A paused download shows the continue text while the bar keeps its last
                // percentage.
                this.statusText.setText(AppConfig.getInstance().getStrings().getTask_continue());
            }
        }
    }

    @Override
    public void onConnection(int percent, String url) {
        if (url.equals(this.downloadUrl)) {
            if (this.progressBar != null) {
                this.progressBar.setProgress(percent);
            }
            if (this.statusText != null) {
                this.statusText.setText(percent + "%");
            }
        }
    }

    @Override
    public void onFinish(File file, String url) {
        // Hands the downloaded file to the installer; whether the app got installed is read later
        // by getTaskStatus when onResume refreshes.
        AppInstaller.getInstance().install(getApplicationContext(), file);
    }

    @Override
    public void onError(int error, String msg, String url) {
        if (url.equals(this.downloadUrl)) {
            if (this.progressBar != null) {
                // A failed download fills the bar and shows the go-to text, so a tap on the label
                // runs runTask and starts the download again.
                this.progressBar.setProgress(100);
            }

            if (this.statusText != null) {
                this.statusText.setText(AppConfig.getInstance().getStrings().getTask_goto());
            }
        }
    }

    private void parseIntent(Intent intent) {

        // Marks the task screen as showing in the application; onDestroy clears it.
        BookApplication.getInstance().setTaskShow(true);

        this.appPackage = intent.getStringExtra("package_name");
        this.downloadUrl = intent.getStringExtra("path");
        this.step = intent.getStringExtra("step"); //1:下载 2:起下载和使用

        // The package is bound to the installer before the step default is applied; an absent
        // extra passes null here.
        AppInstaller.getInstance().bindPackage(this.appPackage);
        if (TextUtils.isEmpty(this.step)) this.step = "1";

    }

    /**
     * Performs the next action for the current step: nothing when package or URL is missing, only
     * a redraw when the goal is already met, otherwise a download or a launch. It calls
     * refreshStatus only with false, so it cannot re-enter itself.
     */
    private void runTask() {

        if (TextUtils.isEmpty(this.appPackage) || TextUtils.isEmpty(this.downloadUrl)) return;

        boolean isInstall = AppInstaller.getInstance().isInstalled(getApplicationContext(), this.appPackage);
        int time = BookApplication.getInstance().getBackTimeSecond();
        if (this.taskCompleted) {
            refreshStatus(false);
        } else if ("1".equals(this.step)) {
            if (isInstall) {
                refreshStatus(false);
            } else {
                AdReporter.getInstance().reportUv("15");
                AppInstaller.getInstance().download(downloadUrl);
            }
        } else if ("2".equals(this.step)) {
            // Step "2" needs both installation and enough run time; an installed app still below
            // runSeconds is launched again instead.
            if (isInstall && time >= this.runSeconds) {
                refreshStatus(false);
            } else if (isInstall) {
                AdReporter.getInstance().reportUv("17");
                AppInstaller.getInstance().launch(getApplicationContext(), this.appPackage);
            } else {
                AdReporter.getInstance().reportUv("15");
                AppInstaller.getInstance().download(downloadUrl);
            }
        }
    }

    /**
     * Returns 0 when the step's goal is met. It returns 1 when step "1" is not yet installed or
     * step "2" is installed but short of runSeconds, and 2 when package or URL is missing, step
     * "2" is not installed, or the step is unknown. Example: step "2", installed,
     * getBackTimeSecond 8, runSeconds 15 gives 1.
     */
    private int getTaskStatus() {
        if (TextUtils.isEmpty(this.appPackage) || TextUtils.isEmpty(this.downloadUrl)) return 2;

        int time = BookApplication.getInstance().getBackTimeSecond();
        boolean isInstall = AppInstaller.getInstance().isInstalled(getApplicationContext(), this.appPackage);
        if ("1".equals(this.step)) {
            return isInstall? 0 : 1;
        } else if ("2".equals(this.step)) {
            if (isInstall && time >= this.runSeconds) {
                return 0;
            } else if (isInstall) {
                return 1;
            }
        }

        return 2;
    }

    /**
     * Keeps a single guide by first removing any view with the guide id from the decor view, then
     * overlays a GIF 76dp wide. It sits 27dp right of the target's left edge and at its vertical
     * middle: a target at window (100, 800) with measured height 120 px on a 3x density screen
     * puts the GIF at (181, 860).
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
        LogUtil.log("BaseActivity","x:" + location[0] + ",y:" + location[1]);
        int x = location[0], y = location[1];
        imageView.setX(x + DisplayUtils.getInstance().dpToPx(27));
        imageView.setY(y + view.getMeasuredHeight() / 2);
    }

    /**
     * Removes the guide added by showHandGuide, if present, so refreshStatus can redraw it on a
     * new target.
     */
    private void removeHandGuide() {

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView.findViewById(R.id.reward_task_status) != null) {
            decorView.removeView(decorView.findViewById(R.id.reward_task_status));
        }
    }

    /**
     * A task already completed and rewarded closes the screen at once. Otherwise it redraws from
     * getTaskStatus and sends the reward request when the code is 0. With needRun true it hands an
     * unfinished task to runTask.
     */
    private void refreshStatus(final boolean needRun){
        if (this.taskCompleted && this.rewardReported) {
            Toast.makeText(getApplicationContext(), FINISH, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Lazy lookup; from here on the download callbacks can update these views.
        if (this.progressBar == null) this.progressBar = findViewById(R.id.pb_progress);
        if (this.statusText == null) this.statusText = findViewById(R.id.status_1);

        this.progressBar.setProgress(0);

        TextView status2 = findViewById(R.id.status_2);
        findViewById(R.id.step_run).setVisibility("2".equals(this.step)? View.VISIBLE : View.INVISIBLE);
        TextView permissionButton = findViewById(R.id.btn_permission);
        int status = getTaskStatus();
        // The raw status code is formatted into the configured text before localisation, so code 1
        // fills its integer placeholder with 1.
        permissionButton.setText(AppConfig.getInstance().localize(String.format(AppConfig.getInstance().getStrings().getCpa_tips5(), status)));
        permissionButton.setBackgroundResource(R.drawable.bg_reward_task_status);

        removeHandGuide();

        switch (status) {
            case 1:
                // Step "2" with code 1 means installed but not run long enough: the download label
                // shows success and the hand points at the run label.
                if ("2".equals(this.step)) {
                    this.progressBar.setProgress(0);
                    this.statusText.setText(AppConfig.getInstance().getStrings().getTask_success());
                    status2.setText(AppConfig.getInstance().getStrings().getTask_goto());
                    status2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                    showHandGuide(status2);
                } else {
                    // Step "1" with code 1 means not yet installed: a full bar with the go-to text
                    // and the hand on the download label.
                    if (this.progressBar != null) this.progressBar.setProgress(100);
                    if (this.statusText != null) this.statusText.setText(AppConfig.getInstance().getStrings().getTask_goto());
                    showHandGuide(this.statusText);
                }
                break;

            // Code 2 leaves both labels at go-to and points the hand at the second label.
            case 2:
                this.progressBar.setProgress(100);
                this.statusText.setText(AppConfig.getInstance().getStrings().getTask_goto());
                status2.setText(AppConfig.getInstance().getStrings().getTask_goto());
                status2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                showHandGuide(status2);

                break;
            // Code 0 means the goal is met; the completion flag is latched before the reward
            // request below.
            default:
                this.taskCompleted = true;
                this.progressBar.setProgress(0);
                this.statusText.setText(AppConfig.getInstance().getStrings().getTask_success());
                status2.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                status2.setText(AppConfig.getInstance().getStrings().getTask_success());
                break;
        }

        if (this.taskCompleted) {
            // A failure leaves rewardReported false, so the next refresh on resume or tap sends
            // the request again.
            if (!this.rewardReported) {
                AdReporter.getInstance().reportUv("18");
                UserManager.getInstance().verifyCode("1", new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        rewardReported = true;
                        Toast.makeText(getApplicationContext(), FINISH, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        } else if (needRun){
            // Only unfinished tasks reach runTask, and only on a tap.
            runTask();
        }
    }

}
