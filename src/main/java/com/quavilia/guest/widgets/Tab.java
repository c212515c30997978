/*
 * A tab item that inflates a layout holding a text view and an icon view, and fills them from a
 * MainTab entry or from direct calls. The icon comes from one of three sources: a selector
 * drawable picked by target id, a drawable resource, or a pair of URLs loaded through
 * ImageLoader2. setTab takes the URL path only when both URLs are non-empty. setTabSelected then
 * swaps between the two stored URLs, or else toggles the icon view's selected state so a selector
 * drawable can react.
 */
package com.quavilia.guest.widgets;

import android.content.Context;
import android.ImageLoader2;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavilia.guest.R;
import com.quavilia.guest.index.entity.MainTab;

public class Tab extends LinearLayout {

    /**
     * URLs for the unselected and selected icon; setTabSelected swaps images only when both hold
     * non-empty values.
     */
    public String normalIcon;
    public String selectedIcon;

    public Tab(Context context) {
        this(context, null);
    }

    public Tab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view as parent, so the findViewById calls below locate the text and
        // icon children.
        View.inflate(context, R.layout.o_view_main_tab_item_layout, this);
    }

    /**
     * 设置文字+本地icon
     */
    public void setTextAndTargetIcon(String text, String targetId) {
        ((TextView) findViewById(R.id.view_tab_text)).setText(text);
        // Only the drawable changes here; normalIcon and selectedIcon keep whatever values they
        // held before.
        setTargetIdIcon(targetId);
    }

    /**
     * 设置文字+网络icon
     */
    public void setTextAndNetIcons(String text, String normalUrl, String selectedUrl) {
        ((TextView) findViewById(R.id.view_tab_text)).setText(text);
        // Both URLs are stored so setTabSelected can swap between them later, but only the normal
        // one is shown now.
        normalIcon = normalUrl;
        selectedIcon = selectedUrl;
        setNetNormalIcon(normalUrl);
    }

    /**
     * 设置文字+本地icon
     */
    public void setTextAndLocalIcon(String text, @DrawableRes int icon) {
        ((TextView) findViewById(R.id.view_tab_text)).setText(text);
        setLocalIcon(icon);
    }

    public void setLocalIcon(@DrawableRes int icon) {
        ((ImageView) findViewById(R.id.view_tab_icon)).setImageResource(icon);
    }

    public void setNetNormalIcon(String url) {
        // Also records url as normalIcon, so a later deselect reloads it; selectedIcon is left
        // unchanged.
        normalIcon = url;
        ImageLoader2.getInstance().loadImage((ImageView) findViewById(R.id.view_tab_icon), url);
    }

    public void setTabText(String text) {
        ((TextView) findViewById(R.id.view_tab_text)).setText(text);
    }

    public void setTab(MainTab tab) {
        // Both URLs are required, e.g. a normal URL with an empty select URL falls back to the
        // target id drawable.
        if (TextUtils.isEmpty(tab.getNormal_icon()) || TextUtils.isEmpty(tab.getSelect_icon()))
            setTextAndTargetIcon(tab.getText(), tab.getTarget_id());
        else
            setTextAndNetIcons(tab.getText(), tab.getNormal_icon(), tab.getSelect_icon());
    }

    public void setTabSelected(boolean selected) {
        ((TextView) findViewById(R.id.view_tab_text)).setSelected(selected);
        // With both URLs stored, the matching image is reloaded, e.g. selected true loads
        // selectedIcon; otherwise setSelected drives the selector drawable.
        if (!(TextUtils.isEmpty(normalIcon) || TextUtils.isEmpty(selectedIcon))) {
            ImageLoader2.getInstance().loadImage((ImageView) findViewById(R.id.view_tab_icon), selected ? selectedIcon : normalIcon);
        } else
            ((ImageView) findViewById(R.id.view_tab_icon)).setSelected(selected);
    }

    public void setTargetIdIcon(String targetId) {
        ImageView icon = findViewById(R.id.view_tab_icon);
        // A switch on a String throws NullPointerException for a null targetId; any value other
        // than "1" to "4" gets the same drawable as "1".
        switch (targetId) {
            case "1":
                icon.setImageResource(R.drawable.tab_index_selector);
                break;
            case "2":
                icon.setImageResource(R.drawable.tab_welfare_selector);
                break;
            case "3":
                icon.setImageResource(R.drawable.tab_collect_selector);
                break;
            case "4":
                icon.setImageResource(R.drawable.tab_mine_selector);
                break;
            default:
                icon.setImageResource(R.drawable.tab_index_selector);
                break;
        }
    }
}
