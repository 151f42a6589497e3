/*
 * Cards show one archive's memory fragments by title and content. A tap opens MemoryEditActivity
 * with the archive id and the card's bean. A long press opens DeleteMemoryWindow, and its delete
 * button sends a raw DELETE for that memory. The response message is toasted whatever the outcome,
 * and only a successful delete posts a Memory event on the default EventBus.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.MemoryEditActivity;
import com.obravia.exmuseum.controller.popup.DeleteMemoryWindow;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Memory;
import com.obravia.exmuseum.model.MemoryListBean;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 记忆碎片卡片(两列瀑布流). 点击编辑这条碎片, 长按可删除; 删除后发 Memory 事件让 MemoryFragment 重新加载.
 */
public class MemoryAdapter extends RecyclerView.RecyclerAdapter<MemoryListBean> {
    /**
     * Fixed for the adapter's life; used both as an extra to the edit screen and in the delete
     * URL.
     */
    private final String archiveId;

    public MemoryAdapter(Context context, List<MemoryListBean> list, String archiveId) {
        super(context, list);
        this.archiveId = archiveId;
    }

    @Override
    protected int getViewLayout(int type) {
        return R.layout.adapter_memory;
    }

    @Override
    protected RecyclerView.IViewHolder<MemoryListBean> getViewHolder(int type, View view) {
        return new MemoryHolder(view);
    }

    class MemoryHolder extends RecyclerView.IViewHolder<MemoryListBean> {
        private final TextView tvTitle;
        private final TextView tvContent;

        MemoryHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            // Listeners are attached once per holder and call getObj() when fired, so a recycled
            // holder acts on the item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MemoryEditActivity.class);
                    intent.putExtra("archiveId", archiveId);
                    // The bean itself is passed, so MemoryListBean has to be Serializable or
                    // Parcelable for this putExtra call to compile.
                    intent.putExtra("memoryInfo", getObj());
                    getContext().startActivity(intent);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Captured at long-press time, so the delete still targets this item even if
                    // the holder is rebound before the user confirms.
                    final MemoryListBean memory = getObj();
                    new DeleteMemoryWindow(getContext()).setDeleteListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(memory);
                        }
                    }).show(v.getRootView());
                    // Returning true consumes the long press, so no tap, and no edit screen,
                    // follows it.
                    return true;
                }
            });
        }

        @Override
        protected void initViewData(MemoryListBean memory, int position) {
            tvTitle.setText(memory.getTitle());
            tvContent.setText(memory.getContent());
        }
    }

    private void delete(MemoryListBean memory) {
        HttpDataHelper.requsetRawDelete(URLConfig.deleteMomoryList(archiveId, memory.getId()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Memory());
                }
            }
        });
    }
}
