/*
 * Plain data holder for the reward-task popup: six public string fields, each with a getter that
 * returns it unchanged. Nothing here parses or checks a value, so whoever reads sub_tab or cover
 * splits or parses it.
 */
package com.quavilia.guest.task.data;

/**
 * 奖励任务弹窗内容；sub_tab 为逗号分隔的四项，cover 的 w、h 参数给出封面比例
 */
public class RewardTask {
    public String title;
    public String tips;
    public String submit_left;
    public String submit_right;
    public String sub_tab;
    public String cover;

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getSubmit_left() {
        return submit_left;
    }

    public String getSubmit_right() {
        return submit_right;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public String getCover() {
        return cover;
    }
}
