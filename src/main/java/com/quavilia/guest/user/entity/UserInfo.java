package com.quavilia.guest.user.entity;

/**
 * The user as get_user_info and guest_login answer it. is_book_vip is "1" for a VIP; book_vip is
 * the count reached so far and config_book_num the count that makes a VIP.
 */
public class UserInfo {

    public String userid;
    public String nickname;
    public String avatar;
    public String book_vip;
    public String is_book_vip;
    public String config_book_num;
    public UserGuide guide;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBook_vip() {
        return book_vip;
    }

    public String getIs_book_vip() {
        return is_book_vip;
    }

    public String getConfig_book_num() {
        return config_book_num;
    }

    public UserGuide getGuide() {
        return guide;
    }
}
