/*
 * Bottom sheet for sharing a web link to one of five platforms through the share SDK, with an
 * optional report button. Share data comes from the four strings passed to show(...), or, when a
 * platform listener is set, from that listener for the chosen platform. Tapping a platform shows
 * the activity's loading indicator and builds the share. The share callback dismisses the sheet on
 * start and hides the indicator on result, error or cancel. Both show methods ask the application
 * object to request permissions before showing.
 */
package com.obravia.exmuseum.controller.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharedDialog extends BaseDialog {

    /**
     * Host activity, used for permissions, the loading indicator, resources and as the share
     * context.
     */
    private BaseActivity activity;

    @Override
    int getContentLayoutId() {
        return R.layout.layout_shared;
    }

    @BindView(R.id.ivReport)
    ImageView ivReport;
    /**
     * Hold the last values from show(...). They are overwritten on each platform tap when a
     * platform listener is set.
     */
    private String title, content, icon, url;
    private OnSelectPlatformListener onSelectPlatformListener;
    private View.OnClickListener reportedListener;
    public SharedDialog(final BaseActivity context, boolean canReport) {
        // Uses the bottom style. The window attributes below pin the sheet to the bottom edge at
        // full width and content height.
        super(context, R.style.BottomDialog);
        activity = context;
        WindowManager.LayoutParams dialogWindowAttributes = getWindow().getAttributes();
        dialogWindowAttributes.gravity = Gravity.BOTTOM;
        dialogWindowAttributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(dialogWindowAttributes);
        // ivReport must already be bound here. canReport decides whether the report icon shows at
        // all.
        if (canReport)
            ivReport.setVisibility(View.VISIBLE);
        else
            ivReport.setVisibility(View.GONE);
    }

    public void show(String title, String content, String url, String icon){
        MyApplication.getInstance().requestPermissions(activity);
        super.show();
        // Fields are set after showing. They are read only on a later platform tap, so this order
        // does not affect the share.
        this.title = title;
        this.content = content;
        this.url = url;
        this.icon = icon;
    }

    @Override
    public void show() {
        MyApplication.getInstance().requestPermissions(activity);
        super.show();
    }

    @OnClick({R.id.wechat, R.id.wechatCircle, R.id.qq, R.id.qzone, R.id.weibo})
    public void onSharedClicked(View v) {
        activity.showLoading();
        // WEIXIN is the fallback if the tapped id matches no case.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
        switch (v.getId()) {
            case R.id.wechat:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.wechatCircle:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.qq:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case R.id.qzone:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case R.id.weibo:
                shareMedia = SHARE_MEDIA.SINA;
                break;
        }
        // Each getter's result replaces its field, null included, so the listener must supply all
        // four values for the chosen platform.
        if (null != onSelectPlatformListener) {
            title = onSelectPlatformListener.getTitle(shareMedia);
            content = onSelectPlatformListener.getContent(shareMedia);
            icon = onSelectPlatformListener.getIcon(shareMedia);
            url = onSelectPlatformListener.getUrl(shareMedia);
        }
        ShareAction shareAction = new ShareAction(activity);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(content);
        // With no icon URL, the bundled default drawable becomes the thumbnail.
        if (!TextUtils.isEmpty(icon))
            umWeb.setThumb(new UMImage(activity, icon));
        else {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.shared_defaule);
            umWeb.setThumb(new UMImage(activity, bitmap));
        }

        // The weibo button shares plain text instead of the web object. The text is the title, a
        // fixed tag and the URL separated by double spaces, plus the icon image only when an icon
        // URL exists.
        if (v.getId() == R.id.weibo) {
            shareAction.withText(title + "  @前任博物馆APP  " + url);
            if (!TextUtils.isEmpty(icon))
                shareAction.withMedia(new UMImage(activity, icon));
        }
        else {
            umWeb.setDescription(content);
            shareAction.withMedia(umWeb);
        }
        // The sheet closes as soon as sharing starts. Whichever of result, error or cancel arrives
        // clears the loading indicator shown at the top of this method.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                dismiss();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                activity.hideLoading();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                activity.hideLoading();

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                activity.hideLoading();
            }
        });
        // The platform is set last, then share() hands off to the SDK.
        shareAction.setPlatform(shareMedia);
        shareAction.share();
    }

    @OnClick(R.id.ivReport)
    void reportClick(View v) {
        // The listener runs before the sheet dismisses, and the sheet closes even with no
        // listener.
        if (null != reportedListener)
            reportedListener.onClick(v);
        dismiss();
    }

    @Override
    @OnClick(R.id.btnCancel)
    public void cancel() {
        dismiss();
    }

    public SharedDialog setReportedListener(View.OnClickListener reportedListener) {
        this.reportedListener = reportedListener;
        return this;
    }

    /**
     * Returns this for chaining. A set listener takes priority over values given to show(...).
     */
    public SharedDialog setOnSelectPlatformListener(OnSelectPlatformListener onSelectPlatformListener) {
        this.onSelectPlatformListener = onSelectPlatformListener;
        return this;
    }

    /**
     * Supplies share content per platform, so each target can get its own text, image or link.
     */
    public interface OnSelectPlatformListener {
        String getTitle(SHARE_MEDIA share_media);
        String getContent(SHARE_MEDIA share_media);
        String getIcon(SHARE_MEDIA share_media);
        String getUrl(SHARE_MEDIA share_media);
    }
}
