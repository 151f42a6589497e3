/*
 * Fills a full-screen popup list, animated from the bottom, with a synthetic cover entry built
 * from the archive's name and image, followed by the article list. curPosition marks the current
 * row. A row tap dismisses the popup, then reports its position, and setCurPosition moves the mark
 * and scrolls to it.
 */
package com.obravia.exmuseum.controller.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.adapter.ChapterAdapter;
import com.obravia.exmuseum.model.FileDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案目录: 第0行是封面, 第 k 行是第 k 篇文章, 与阅读页 ListView 的位置一一对应(封面是头部).
 * 当前位置打箭头, 点一行回调 onChapterClick(位置) 并关闭.
 */
public class ChapterPopUpWindow extends BasesPopUpWindow {

    private final ListView listView;
    private final ChapterAdapter adapter;
    private OnChapterClickListern onChapterClickListern;

    public ChapterPopUpWindow(Context context, FileDetail fileDetail, int curPosition) {
        super(context, true);
        setAnimationStyle(R.style.popwin_bottom_anim_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        List<FileDetail.ArticleListBean> chapters = new ArrayList<>();
        // 封面: 档案名和封面图
        FileDetail.ArticleListBean cover = new FileDetail.ArticleListBean();
        // A missing archive still yields a blank cover row, keeping articles offset by one.
        if (fileDetail.getArchive() != null) {
            cover.setBody(fileDetail.getArchive().getName());
            cover.setImg_url(fileDetail.getArchive().getImg_url());
        }
        chapters.add(cover);
        // With no articles the list holds only the cover.
        if (fileDetail.getArticle_list() != null) {
            chapters.addAll(fileDetail.getArticle_list());
        }
        adapter = new ChapterAdapter(context, chapters, curPosition);
        listView = getContentView().findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback, so the popup is already closing when the listener
                // runs.
                dismiss();
                if (onChapterClickListern != null) {
                    onChapterClickListern.onChapterClick(position);
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.window_chapter;
    }

    public void setCurPosition(int curPosition) {
        adapter.setCurPosition(curPosition);
        adapter.notifyDataSetChanged();
        // Positions use the same cover-first numbering as the constructor's curPosition.
        listView.setSelection(curPosition);
    }

    public ChapterPopUpWindow setOnChapterClickListern(OnChapterClickListern onChapterClickListern) {
        this.onChapterClickListern = onChapterClickListern;
        return this;
    }

    /** 在标题栏下方展开 */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnChapterClickListern {
        void onChapterClick(int position);
    }
}
