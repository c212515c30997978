/*
 * Plain holder pairing a RewardTask with the package name, apk path and step of the app to
 * install. The getters return the fields as they are, and nothing here checks or defaults any of
 * them.
 */
package com.quavilia.guest.user.entity;

import com.quavilia.guest.task.data.RewardTask;

/**
 * cpl 广告：任务弹窗内容和要安装的应用（包名、apk 地址、步骤 "1" 下载安装 / "2" 再运行）
 */
public class WinConfig {
    public RewardTask task;
    public String package_name;
    public String apk_path;
    public String step;

    public RewardTask getTask() {
        return task;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getApk_path() {
        return apk_path;
    }

    public String getStep() {
        return step;
    }
}
