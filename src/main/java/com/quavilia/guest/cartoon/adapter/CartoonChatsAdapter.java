package com.quavilia.guest.cartoon.adapter;

import android.DisplayUtils;
import android.ImageLoader2;
import android.RoundOutlineProvider;
import android.AppConfig;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.bean.Chat;

import java.util.List;

public class CartoonChatsAdapter extends BaseQuickAdapter<Chat, BaseViewHolder> {

    public CartoonChatsAdapter(@Nullable List<Chat> data) {
        super(R.layout.item_cartoon_chats, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Chat item) {
        if (null != item) {
            // Name and content go through formatNickname and localize before display, while the
            // time is shown as received.
            helper.setText(R.id.item_chat_nickname, AppConfig.getInstance().formatNickname(item.getName()))
                    .setText(R.id.item_chat_time, item.getTime())
                    .setText(R.id.item_chat_content, AppConfig.getInstance().localize(item.getContent()));
            ImageView avatar = (ImageView)helper.getView(R.id.item_chat_avatar);
            // Avatars use dpToPx(4.0F) for the outline, where chapter covers use dpToPx(3.0F).
            avatar.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(4.0F)));
            ImageLoader2.getInstance().loadImage(avatar, item.getAvatar());
        }
    }
}
