/*
 * Shows photos as a three-column grid of square cells. The cell side is worked out once in the
 * constructor from the window width, less the outer margins and gaps, divided by three. Each bind
 * sets that size, then sets margins by column, which is the position modulo 3. A tap opens
 * PhotoViewActivity with the whole photo list, the tapped index and the file id given to the
 * constructor.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.model.Photo;
import com.obravia.exmuseum.util.DeviceUtils;
import com.obravia.exmuseum.util.LocalDisplay;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.RecyclerAdapter<Photo> {
    private String fileId;
    private int width;

    public PhotoAdapter(Context context, List<Photo> list, String fileId) {
        super(context, list);
        this.fileId = fileId;
        // For example, on a 1080 px window at density 3, dp2px(15) is 45 and dp2px(8) is 24, so
        // the side is (1080 - 90 - 48) / 3 = 314 px.
        width = (DeviceUtils.getWindowWidth(MyApplication.getInstance())
                - LocalDisplay.dp2px(15) * 2 - LocalDisplay.dp2px(8) * 2) / 3;
    }


    @Override
    protected RecyclerView.IViewHolder<Photo> getViewHolder(int position, View view) {
        return new ViewHodler(view);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.layout_photo;
    }


    class ViewHodler extends RecyclerView.IViewHolder<Photo> {

        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(R.id.flParent)
        FrameLayout flParent;

        public ViewHodler(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(Photo photo, int pos) {
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // The cast requires img to sit directly in a FrameLayout; any other parent throws
            // ClassCastException here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.width = width;
            params.height = width;
            // Both margins are reset first because a reused holder still carries the margins of
            // the column it showed before.
            params.leftMargin = 0;
            params.rightMargin = 0;
            // The column comes from the position: position 0 gets a 15 dp left margin, 4 gets 7.5
            // dp on both sides, and 5 gets a 15 dp right margin.
            switch (pos % 3) {
                case 0:
                    params.leftMargin = LocalDisplay.dp2px(15);
                    break;
                case 1:
                    params.leftMargin = LocalDisplay.dp2px(7.5f);
                    params.rightMargin = params.leftMargin;
                    break;
                case 2:
                    params.rightMargin = LocalDisplay.dp2px(15);
                    break;
            }
            img.setLayoutParams(layoutParams);
            img.setImageURI(photo.getImg_url());
        }

        @OnClick(R.id.img)
        void openPhoto(View view) {
            Intent intent = new Intent(getContext(), PhotoViewActivity.class);
            // The cast to ArrayList selects the Serializable overload of putExtra, and it fails at
            // run time if getDatas returns any other List type.
            intent.putExtra("paths", (ArrayList) getDatas());
            intent.putExtra("index", getIndex());
            intent.putExtra("extra_file_id", fileId);
            getContext().startActivity(intent);
        }

    }
}
