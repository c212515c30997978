/*
 * Bottom sheet listing a comic's chapters, with a footer that offers more chapters and shows the
 * cover. initView builds the list and the footer, and setChapters and loadCover act only after
 * that, since they check the adapter and footer it creates. Tapping a chapter or any part of the
 * footer dismisses the sheet and then reports to the ChapterListener if one is set.
 */
package com.quavilia.guest.cartoon.dialog;

import android.AppConfig;
import android.DisplayUtils;
import android.ImageLoader2;
import android.RoundOutlineProvider;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseDialog;
import com.quavilia.guest.cartoon.adapter.CartoonChaptersDialogAdapter;
import com.quavilia.guest.cartoon.bean.Chapter;
import com.quavilia.guest.model.AppLinerLayoutManager;

import java.util.List;

public class ChaptersDialog extends BaseDialog {
    /**
     * Created in initView with no data and filled later through setChapters.
     */
    public CartoonChaptersDialogAdapter adapter;
    public ChapterListener listener;
    /**
     * Footer row inflated in initView that holds the more-chapters button and the cover image.
     */
    public View footerView;

    public ChaptersDialog(@NonNull Context context) {
        super(context, R.style.ButtomAnimationStyle);
        setContentView(R.layout.dialog_chapters);
        setGravityAndOffset(Gravity.BOTTOM, 0);
    }

    @Override
    public void initView() {
        //height = 3/4 screen
        View root = findViewById(R.id.root_layout);
        // Integer division runs before the multiplication, so the result is truncated: a 1922 px
        // screen gives 1922 / 4 = 480, then 480 * 3 = 1440 px.
        int height = DisplayUtils.getInstance().getScreenHeight() / 4 * 3;
        root.getLayoutParams().height = height;

        //data
        RecyclerView recycler = findViewById(R.id.dialog_chapters);
        AppLinerLayoutManager manager = new AppLinerLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new CartoonChaptersDialogAdapter(null, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses on every tap, even when the tag is not a Chapter and nothing is
                // reported.
                dismiss();
                // The instanceof test is false for null, so only rows tagged with a Chapter reach
                // the listener, along with the position the adapter passed.
                if (listener != null && view.getTag() != null
                        && view.getTag() instanceof Chapter) {
                    Chapter chapter = (Chapter) view.getTag();
                    listener.onChapterClick(chapter, position);
                }
            }
        });
        //add more chapter view
        footerView = View.inflate(recycler.getContext(), R.layout.view_footer_more_chapter, null);
        adapter.addFooterView(footerView);
        recycler.setAdapter(adapter);

        //reset text
        TextView btn = footerView.findViewById(R.id.btn_more_chapters);
        btn.setText(AppConfig.getInstance().getStrings().getUnlocker_more_chapter());

        //click event
        View.OnClickListener moreListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (ChaptersDialog.this.listener != null) {
                    ChaptersDialog.this.listener.onMoreChapters();
                }
            }
        };
        // One listener is set on the inner container, the button and the footer root, so a tap
        // anywhere in the footer asks for more chapters.
        footerView.findViewById(R.id.root_more).setOnClickListener(moreListener);
        btn.setOnClickListener(moreListener);
        footerView.setOnClickListener(moreListener);
    }

    public void setChapters(List<Chapter> chapters, String currentChapterId) {
        if (adapter != null) {
            // Sets the selected id before the new list, so rows bound from that list can mark the
            // current chapter.
            adapter.setSelectedId(currentChapterId);
            adapter.setNewData(chapters);
        }
    }

    public void loadCover(String coverUrl) {
        // Does nothing until initView has created the footer. The cover's corners are rounded to a
        // 3 dp radius.
        if (footerView != null) {
            //Cover
            ImageView cover = footerView.findViewById(R.id.dialog_cover);
            cover.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.getInstance().dpToPx(3.0F)));
            ImageLoader2.getInstance().loadImage(cover, coverUrl);
        }
    }

    public void setListener(ChapterListener listener) {
        this.listener = listener;
    }

    public interface ChapterListener {

        void onChapterClick(Chapter chapter, int position);

        void onMoreChapters();
    }
}
