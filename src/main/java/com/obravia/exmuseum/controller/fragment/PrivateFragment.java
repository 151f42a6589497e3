/*
 * Shows the signed-in user's private archives as a swipeable pager of cards, hidden behind a
 * gesture pattern lock. init picks one of three states: the not-logged-in panel, a prompt to set a
 * pattern after registering, or loading the stored pattern and the archive list from the server.
 * The pattern listener compares the drawn pattern with the stored password before it reveals the
 * cards. The inner Adapter shows a "create" page at index 0 and then one card per archive; each
 * card slides up to reveal its buttons. A picked photo is uploaded to Qiniu with a fetched token
 * and then written to the archive at curPosition, while EventBus events trigger reloads, skin
 * refreshes, re-locking and unread checks.
 */
package com.obravia.exmuseum.controller.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.CreateFileActivity;
import com.obravia.exmuseum.controller.activity.DynamicsActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.activity.SetPatternLockActivity;
import com.obravia.exmuseum.controller.activity.VerifyPhoneActivity;
import com.obravia.exmuseum.controller.dialog.DeleteFileDialog;
import com.obravia.exmuseum.controller.dialog.GesturePasswordDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.EventPage;
import com.obravia.exmuseum.model.EventPattern;
import com.obravia.exmuseum.model.PrivateSpaces;
import com.obravia.exmuseum.model.QiNiuToken;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.event.EventSkin;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.Analysis;
import com.obravia.exmuseum.util.LocalDisplay;
import com.obravia.exmuseum.util.PatternUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.CircleIndicator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.zhanghai.android.patternlock.PatternView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import skin.support.widget.SkinCompatCardView;

/**
 * Fragment hosted by MainActivity. At most one of rlParent (cards), flNoData, llPatternView (lock)
 * and llGoPattern (set-up prompt) is shown at a time, and flLogin covers them all when the user is
 * logged out.
 */
public class PrivateFragment extends BaseFragment<MainActivity> {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.flLogin)
    FrameLayout flLogin;
    @BindView(R.id.flNoData)
    FrameLayout flNoData;
    @BindView(R.id.tvError)
    TextView tvError;
    /**
     * Length in milliseconds of a full card slide. A release part-way through a drag scales it by
     * the distance already travelled.
     */
    private final int DURATION = 300;
    /**
     * Negative, because cards move upward: a card's translationY stays within [MAX_HIGHT, 0]. On a
     * 2x-density screen this is -140 px.
     */
    private final int MAX_HIGHT = -LocalDisplay.dp2px(70);
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.ivUnlock)
    ImageView ivUnlock;
    @BindView(R.id.patternView)
    PatternView patternView;
    @BindView(R.id.llPatternView)
    LinearLayout llPatternView;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.llGoPattern)
    LinearLayout llGoPattern;
    private Adapter adapter;
    /**
     * Last archive list received. initViewpager has already put the placeholder Archive at index
     * 0, so its indices match pager positions. It is null until the first list arrives, and the
     * pattern listener treats null as a failed load.
     */
    PrivateSpaces datas;
    /**
     * Page to select after the pager is rebuilt. It starts at 1, the first real archive, to skip
     * the create page, and updatePhoto also reads it to choose which archive gets the new image.
     */
    private int curPosition = 1;
    /**
     * Created once in init and reused for every Qiniu upload.
     */
    private UploadManager uploadManager;
    private NotLoginedFragment loginedFragment;
    /**
     * Time of the last share-dialog opening, used for a one-second debounce.
     */
    private long clickTime = 0;

    @Override
    protected void init() {
        // Starts from the lock panel being the only visible panel, before the login and
        // registration checks adjust it.
        rlParent.setVisibility(View.GONE);
        flNoData.setVisibility(View.GONE);
        llPatternView.setVisibility(View.VISIBLE);
        llGoPattern.setVisibility(View.GONE);
        Configuration config = new Configuration.Builder()
                .zone(Zone.httpAutoZone) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
// 重用 uploadManager。一般地，只需要创建一个 uploadManager 对象
        uploadManager = new UploadManager(config);
        loginedFragment = (NotLoginedFragment) getChildFragmentManager().findFragmentById(R.id.loginFragment);
        // The listener is attached before anything else, so pattern input works whichever branch
        // follows. Right after registration the set-up prompt replaces data loading, and the flag
        // is cleared so the prompt appears only once.
        if (MyApplication.isLogined()) {
            initPattern();
            if (MyApplication.isIsRegister()) {
                MyApplication.setIsRegister(false);
                flNoData.setVisibility(View.GONE);
                rlParent.setVisibility(View.GONE);
                llGoPattern.setVisibility(View.VISIBLE);
                llPatternView.setVisibility(View.GONE);
            } else {
                loadDatas();
                hideNotLogined();
            }

        } else {
            showNotLogined();
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    /**
     * 加载手势密码
     */
    private void loadPattern() {

        // Fetches the user's gesture password and lock flag and stores both in MyApplication. When
        // the lock is on, the lock panel shows with the lock icon; when it is off, the cards show
        // straight away with the unlocked icon.
        HttpDataHelper.autoRequsetGet(URLConfig.getGesturePassword(MyApplication.getUserId_2()), null, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
            @Override
            public void onRequestSuccess(User user, Response response) {
                getCurActivity().hideLoading();
                flNoData.setVisibility(View.GONE);
                rlParent.setVisibility(View.GONE);
                MyApplication.getInstance().setPatternPwd(user.getPasswords());
                MyApplication.setIsLockFile(user.isStatus());
                if (user.isStatus()) {
                    llGoPattern.setVisibility(View.GONE);
                    llPatternView.setVisibility(View.VISIBLE);
                    ivUnlock.setImageResource(R.drawable.lock_private);
                    initPattern();
                } else {
                    showData();
                    ivUnlock.setImageResource(R.drawable.un_lock_private);
                }

                // Runs on both branches, so the listener is in place even when the lock is off and
                // can be turned on later.
                MyApplication.getInstance().setPatternPwd(user.getPasswords());
                initPattern();
            }

            @Override
            public void onRequestFailure(Response response) {
                // On failure only the loading state and a toast of the server's description
                // change; the panels stay as they were.
                getCurActivity().hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    /**
     * Replaces any earlier listener on each call. Only onPatternDetected, fired when the user
     * lifts the finger, acts.
     */
    private void initPattern() {
        patternView.setOnPatternListener(new me.zhanghai.android.patternlock.PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {

            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<me.zhanghai.android.patternlock.PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<me.zhanghai.android.patternlock.PatternView.Cell> pattern) {
                Analysis.report("app_privatespace_lockfree_entercode_pv");
                // Needs both the archive list and a stored password. If either is missing, it
                // shows a toast and the loading state, reloads both through loadDatas, and clears
                // the drawing so the user can try again.
                if (datas != null && !TextUtils.isEmpty(MyApplication.getInstance().getPatternPwd())) {
                    // The drawn cells become a string through PatternUtil, and that string must
                    // equal the stored password exactly.
                    String patternStr = PatternUtil.patternToString(pattern);
                    if (patternStr.equals(MyApplication.getInstance().getPatternPwd())) {
                        // datas is only set in initViewpager, after the create-page placeholder
                        // has been inserted, so this size already counts that placeholder.
                        if (datas != null && datas.getArchive_list() != null && datas.getArchive_list().size() != 0) {
                            showData();
                        } else {
                            showNoData();
                        }
                        patternView.clearPattern();
                    } else {
                        // A wrong pattern stays on screen in the Wrong mode with the error text
                        // until it is cleared by forgetPattern or clearPattern.
                        tvError.setVisibility(View.VISIBLE);
                        patternView.setDisplayMode(me.zhanghai.android.patternlock.PatternView.DisplayMode.Wrong);
                    }
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "数据加载失败， 重新加载中...");
                    getCurActivity().showLoading();
                    loadDatas();
                    patternView.clearPattern();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadDatas() {
        // Both requests start at once and their responses may arrive in either order, so the
        // pattern listener can run while datas is still null.
        loadPattern();
        initMyFiles();
    }

    /**
     * 初始化私人空间
     */
    private void initMyFiles() {
        // Builds the pager from the response, binds the indicator once the adapter is set, and
        // shows the unread flag on ivEdit. The list cached in MyApplication has already gained the
        // placeholder at index 0 in initViewpager.
        HttpDataHelper.autoRequsetGet(URLConfig.FILE_LIST, null, PrivateSpaces.class, new HttpDataHelper.OnAutoRequestListener<PrivateSpaces>() {
            @Override
            public void onRequestSuccess(PrivateSpaces privateSpaces, Response response) {
                getCurActivity().hideLoading();
                initViewpager(privateSpaces);
                indicator.setViewPager(viewPager);
                if (privateSpaces.isUnread()) {
                    ivEdit.setImageResource(R.drawable.space_share_go_message_alert);
                } else {
                    ivEdit.setImageResource(R.drawable.space_share_go_message);
                }
                MyApplication.getInstance().setMyArchiveList(privateSpaces.getArchive_list());
            }

            @Override
            public void onRequestFailure(Response response) {
                // A failed list load only hides the loading state and shows no message.
                getCurActivity().hideLoading();
            }
        });
    }

    /**
     * 更新已读
     */
    private void updateRead() {
        // Refreshes only the unread icon on ivEdit and leaves the pager alone. It does nothing
        // when logged out.
        if (!MyApplication.isLogined()) {
            return;
        }
        HttpDataHelper.autoRequsetGet(URLConfig.FILE_LIST, null, PrivateSpaces.class, new HttpDataHelper.OnAutoRequestListener<PrivateSpaces>() {
            @Override
            public void onRequestSuccess(PrivateSpaces privateSpaces, Response response) {
                if (privateSpaces.isUnread()) {
                    ivEdit.setImageResource(R.drawable.space_share_go_message_alert);
                } else {
                    ivEdit.setImageResource(R.drawable.space_share_go_message);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
            }
        });
    }

    /**
     * 初始化viewpager
     */
    private void initViewpager(PrivateSpaces datas) {
        // Changes the received list by inserting an empty Archive at index 0 for the create page.
        // Each call makes a new adapter and adds one more page-change listener to the pager.
        this.datas = datas;
        datas.getArchive_list().add(0, new Archive());
        adapter = new Adapter(getActivity(), this.datas.getArchive_list());
        viewPager.setAdapter(adapter);
        // Keeps up to 100 pages on each side alive, so instantiateItem seldom runs again and the
        // adapter's views list and sparseArray hold nearly every card.
        viewPager.setOffscreenPageLimit(100);
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.w_30));
        // Always true because of the insert above. ViewPager clamps an out-of-range index: with
        // only the placeholder left (count 1), curPosition 1 selects page 0.
        if (datas.getArchive_list().size() > 0) {
            viewPager.setCurrentItem(curPosition);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                curPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Any change of scroll state snaps every card back down without animation, so no
                // card is left raised while paging.
                adapter.closeAllPage();
            }
        });
    }

    @OnClick(R.id.tvLogin)
    void forgetPattern() {
        // Opens phone verification in pattern mode. One second later it clears the error text and
        // the drawing, so the lock screen is reset behind the new activity.
        Intent intent = new Intent(getActivity(), VerifyPhoneActivity.class);
        intent.putExtra("type", VerifyPhoneActivity.TYPE_PATTERN);
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvError.setVisibility(View.INVISIBLE);
                patternView.clearPattern();
            }
        }, 1000);

    }

    /**
     * Each of the three show methods makes exactly one of rlParent, flNoData and llPatternView
     * visible and always hides the set-up prompt. flLogin is controlled separately.
     */
    private void showNoData() {
        rlParent.setVisibility(View.GONE);
        flNoData.setVisibility(View.VISIBLE);
        llPatternView.setVisibility(View.GONE);
        llGoPattern.setVisibility(View.GONE);
    }

    private void showData() {
        rlParent.setVisibility(View.VISIBLE);
        flNoData.setVisibility(View.GONE);
        llPatternView.setVisibility(View.GONE);
        llGoPattern.setVisibility(View.GONE);
    }

    private void showPatternView() {
        rlParent.setVisibility(View.GONE);
        flNoData.setVisibility(View.GONE);
        llPatternView.setVisibility(View.VISIBLE);
        llGoPattern.setVisibility(View.GONE);
    }

    private void hideNotLogined() {
        flLogin.setVisibility(View.GONE);
    }

    private void showNotLogined() {
        flLogin.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button2)
    void openMyStoryListActivity() {
        startActivity(new Intent(getActivity(), DynamicsActivity.class));
    }

    /**
     * Its pages read the same list that datas holds, with position 0 as the create page.
     * sparseArray keeps the view made for each position so update can bind it again. views
     * collects card views for closeAllPage.
     */
    public class Adapter extends PagerAdapter {
        private List<Archive> privateFiles;
        private Context context;
        private SparseArray<View> sparseArray = new SparseArray<>();
        private ArrayList<View> views = new ArrayList<>();

        public Adapter(Context context, List<Archive> privateFiles) {
            this.context = context;
            this.privateFiles = privateFiles;
        }

        /**
         * Runs initView again on every view it has made, which reapplies skin, text and listeners.
         * Each card is also added to views again.
         */
        public void update() {
            for (int i = 0; i < sparseArray.size(); i++) {
                int key = sparseArray.keyAt(i);
                initView(key, sparseArray.get(key));
            }
        }

        @Override
        public int getCount() {
            return privateFiles.size();
        }

        /**
         * Sets any raised card straight back to 0, skipping the animation.
         */
        public void closeAllPage() {

            for (View view : views ) {
                if (ViewHelper.getTranslationY(view) != 0) {
                    ViewHelper.setTranslationY(view, 0);
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView;
            // Pages are inflated with no parent; ViewPager's addView gives them layout params.
            if (position == 0) {
                itemView = LayoutInflater.from(context).inflate(R.layout.create_files_layout, null);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_private_files, null);
            }
            initView(position, itemView);
            container.addView(itemView);
            sparseArray.put(position, itemView);
            return itemView;
        }

        private void initView(final int position, View itemView) {
            // The create page opens CreateFileActivity with no archive extra, whereas ivCover
            // passes the archive to edit.
            if (position == 0) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), CreateFileActivity.class));
                    }
                });
            } else {
                final Archive file = privateFiles.get(position);
                final TextView tvQuestion = itemView.findViewById(R.id.tvQuestion);
                final TextView tvAnswer = itemView.findViewById(R.id.tvAnswer);
                TextView tvName = itemView.findViewById(R.id.tvName);
                TextView tvDays = itemView.findViewById(R.id.tvDays);
                TextView tvCountDay = itemView.findViewById(R.id.tvCountDay);
                ImageView ivCover = itemView.findViewById(R.id.ivCover);
                ImageView ivDelete = itemView.findViewById(R.id.ivDelete);
                ImageView ivMenu = itemView.findViewById(R.id.ivMenu);
                LinearLayout llParent = itemView.findViewById(R.id.llButtonParent);
                View skinView = itemView.findViewById(R.id.skinView);
                final SkinCompatCardView cardView = itemView.findViewById(R.id.cardView);
                SimpleDraweeView imageView = itemView.findViewById(R.id.imageView);

                // An archive with a new fragment shows that fragment's title and content.
                // Otherwise it shows a fixed question plus the inclusive day count from start_dt
                // to end_dt.
                if (file.getNew_fragment() != null) {
                    tvQuestion.setText(file.getNew_fragment().getTitle());
                    tvAnswer.setText(file.getNew_fragment().getContent());
                    tvCountDay.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                } else {
                    String start_time = file.getStart_dt();
                    String end_time = file.getEnd_dt();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                    long diff;
                    try {
                        // Both dates must match the year-month-day pattern with Chinese unit
                        // characters. A ParseException is logged, and the layout's default text
                        // stays.
                        diff = (sdf.parse(end_time).getTime() - sdf.parse(start_time).getTime());
                        // 3600 * 24 * 1000 = 86,400,000 ms per day fits in an int, and the long
                        // diff keeps the division exact. Dates three days apart give 3 + 1 = 4.
                        tvDays.setText((diff / (3600 * 24 * 1000) + 1) + "");
                        tvQuestion.setText("爱情的长度");
                        tvAnswer.setText("两人在一起" + (diff / (3600 * 24 * 1000) + 1) + "天");
                        tvCountDay.setVisibility(View.GONE);
                        tvQuestion.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // On API 19 and below, the button row's bottom margin is set to 14dp.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)
                            llParent.getLayoutParams();
                    marginParams.bottomMargin = LocalDisplay.dp2px(14);
                    llParent.setLayoutParams(marginParams);
                }
                // The archive's skin value styles skinView through APPConstant.setSkinHomeBg,
                // which is why update reruns initView after a skin change.
                APPConstant.setSkinHomeBg(file.getSkin(), skinView);

                tvName.setText(file.getName());
                String end_time = file.getEnd_dt();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    // Overwrites tvDays with the days from end_dt to now, plus one, in the default
                    // time zone. If end_dt is 2.5 days back, this gives 2 + 1 = 3.
                    tvDays.setText((System.currentTimeMillis() - sdf.parse(end_time).getTime()) / (3600 * 24 * 1000) + 1 + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The image is loaded only when a URL is present; otherwise the drawee keeps its
                // current image.
                if (!TextUtils.isEmpty(privateFiles.get(position).getImg_url())) {
                    imageView.setImageURI(Uri.parse(privateFiles.get(position).getImg_url()));
                }
                views.add(cardView);
                // A tap on a card at rest opens the editor at once. A tap on a raised card first
                // animates it down, and downView then opens the editor after a delay.
                cardView.setOnClickListener(new View.OnClickListener() {
                    private boolean flag = true;

                    @Override
                    public void onClick(View v) {
                        if (ViewHelper.getTranslationY(cardView) == 0) {
                            Intent intent = new Intent(getActivity(), PrivateFileEditActivity.class);
                            intent.putExtra("EXTRA_PRIVATE_FILE", file);
                            startActivity(intent);
                        } else {
                            ObjectAnimator.ofFloat(cardView, "translationY", 0).setDuration(DURATION).start();
                            downView(file);
                        }
                    }
                });

                // Drag tracking for sliding a card up. Short taps must fall through to the click
                // listener, so event consumption depends on position and move count.
                cardView.setOnTouchListener(new View.OnTouchListener() {
                    private int startY;
                    private float offset;
                    private int touckTime = 0;
                    private final int touckLongTime = 6;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int dY;
                        int y = (int) event.getRawY();
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                // Saving the current translation lets a drag continue from
                                // wherever the card rests, for example from an already-raised
                                // card.
                                startY = y;
                                offset = ViewHelper.getTranslationY(cardView);
                                touckTime = 0;
                                break;
                            case MotionEvent.ACTION_POINTER_1_DOWN:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                touckTime++;
                                // dY is positive when the finger moves up. From rest at 0, moving
                                // up 50 px gives hight -50, which applies if it is not below
                                // MAX_HIGHT. Moves outside the range are ignored, so the card
                                // stays at its last in-range value.
                                dY = startY - y;
                                float hight = offset - dY;
                                if (hight <= 0 && hight >= MAX_HIGHT) {
                                    ViewHelper.setTranslationY(cardView, hight);
                                }
                                break;
                            case MotionEvent.ACTION_POINTER_1_UP:
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // On release the card snaps to whichever end is nearer. With
                                // MAX_HIGHT at -140, -60 > -70 so it returns to 0 in 300 × 60/140
                                // ≈ 128 ms, while -100 goes to -140 in 300 × 100/140 ≈ 214 ms.
                                float translationY = ViewHelper.getTranslationY(cardView);
                                if (translationY > MAX_HIGHT / 2) {
                                    ObjectAnimator.ofFloat(v, "translationY", 0).setDuration((long) (DURATION * translationY / MAX_HIGHT)).start();
                                } else {
                                    ObjectAnimator.ofFloat(v, "translationY", MAX_HIGHT).setDuration((long) (DURATION * translationY / MAX_HIGHT)).start();
                                }
                                break;
                        }
                        // Events are consumed while the card is part-way. At either end they are
                        // consumed only after more than six moves, so a plain tap still reaches
                        // onClick.
                        if (ViewHelper.getTranslationY(cardView) != MAX_HIGHT && ViewHelper.getTranslationY(cardView) != 0) {
                            return true;
                        } else {
                            return touckTime > touckLongTime;

                        }

                    }
                });

                ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records this page so the pager comes back to it after a refresh, then
                        // opens CreateFileActivity with this archive.
                        curPosition = position;
                        Intent intent = new Intent(getActivity(), CreateFileActivity.class);
                        intent.putExtra("extra_file_obj", privateFiles.get(position));
                        startActivity(intent);
                    }
                });
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once the user agrees, it records the page and deletes the archive at
                        // that index of datas. Within one initViewpager, that list is the
                        // adapter's own list.
                        new DeleteFileDialog(getActivity()).setOnAgreeListener(new DeleteFileDialog.OnAgreeListener() {
                            @Override
                            public void onAgreeClick(boolean is) {
                                if (is) {
                                    curPosition = position;
                                    deleteFile(datas.getArchive_list().get(position).getArchive_id());
                                }
                            }
                        }).show();

                    }
                });
                ivMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu button moves the card to whichever end it is not already at.
                        if (ViewHelper.getTranslationY(cardView) == 0) {
                            ObjectAnimator.ofFloat(cardView, "translationY", MAX_HIGHT).setDuration(DURATION).start();
                        } else {
                            ObjectAnimator.ofFloat(cardView, "translationY", 0).setDuration(DURATION).start();
                        }
                    }
                });
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The sparseArray and views entries remain.
            container.removeView((View) object);
        }
    }

    @OnClick(R.id.ivEdit)
    public void openSetPattern() {
        startActivity(new Intent(getActivity(), SetPatternLockActivity.class));
    }

    /**
     * When permissions are granted, it opens a single-choice picker with a camera option, no GIFs
     * and four columns, and the result returns through onActivityResult. Otherwise the activity
     * handles the permission request.
     */
    public void resetPhoto() {
        if (MyApplication.getInstance().requestPermissions(getActivity())) {
            PhotoPicker.load().showCamera(true)
                    .filter(PhotoFilter
                            .build()
                            .showGif(false))
                    .gridColumns(4)
                    .single()
                    .start(this);
        } else {
            mActivity.setCurtPermissions(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201: photo picker request
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            // Single mode means the first entry is the only chosen path.
            ArrayList<String> imgs = data.getStringArrayListExtra("select_result");
            getQiNiuToken(new File(imgs.get(0)));
        }
    }

    /**
     * 获取七牛上传Token
     */
    private void getQiNiuToken(final File file) {
        // The loading state shown here is hidden on each failure path or when updatePhoto's
        // request finishes.
        mActivity.showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.QIN_NIU_TOKEN, null, QiNiuToken.class, new HttpDataHelper.OnAutoRequestListener<QiNiuToken>() {
            @Override
            public void onRequestSuccess(QiNiuToken data, Response response) {
                uploadQiNiu(file, data.getToken());
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                mActivity.hideLoading();
            }
        });
    }

    /**
     * 上传七牛
     */
    private void uploadQiNiu(final File file, String token) {
        // A random UUID, URL-encoded, is the upload key, and the key returned in the callback
        // becomes the archive's img_url.
        String key = UUID.randomUUID().toString();
        uploadManager.put(file, Uri.encode(key), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                if (info.isOK()) {
                    updatePhoto(key);
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "上传图片失败");
                    mActivity.hideLoading();
                }
            }
        }, null);
    }

    /**
     * 修改档案
     */
    private void updatePhoto(String imageUrl) {
        // Reads curPosition in the placeholder-offset list, so position 1 is the first real
        // archive. After the PUT finishes, whatever the result, it resets the page to 1 and
        // reloads.
        Archive archive = datas.getArchive_list().get(curPosition);
        HashMap<String, String> data = new HashMap<>();
        data.put("img_url", imageUrl);
        HttpDataHelper.requsetPutRaw(URLConfig.articleUpdate(archive.getArchive_id()), data, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                mActivity.hideLoading();
                curPosition = 1;
                refreshDatas();
            }
        });
    }

    /**
     * 删除档案
     */
    private void deleteFile(String archive_id) {
        mActivity.showLoading();
        // Whatever the outcome, the selection steps back one page before reloading: deleting page
        // 3 lands on 2, and deleting page 1 lands on the create page 0.
        HttpDataHelper.requsetRawDelete(URLConfig.deleteArchive(archive_id), null, new HttpDataHelper.OnRequestListener() {

            @Override
            public void onRequestFinish(Response response) {
                curPosition = curPosition - 1;
                refreshDatas();
            }
        });

    }

    /**
     * Unlike initMyFiles, it shows the loading state, shows a toast on failure, leaves the
     * MyApplication cache unchanged and notifies the new adapter.
     */
    private void refreshDatas() {
        mActivity.showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.FILE_LIST, null, PrivateSpaces.class, new HttpDataHelper.OnAutoRequestListener<PrivateSpaces>() {
            @Override
            public void onRequestSuccess(PrivateSpaces data, Response response) {
                mActivity.hideLoading();
                initViewpager(data);
                if (data.isUnread()) {
                    ivEdit.setImageResource(R.drawable.space_share_go_message_alert);
                } else {
                    ivEdit.setImageResource(R.drawable.space_share_go_message);
                }
                indicator.setViewPager(viewPager);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailure(Response response) {
                mActivity.hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_private;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The request runs asynchronously, so setting curPosition afterwards still happens before the
     * response rebuilds the pager.
     */
    @Subscribe
    public void updateFile(Archive archive) {
        refreshDatas();
        curPosition = 1;
    }

    /**
     * After login, loadDatas fetches the pattern and list, and loadPattern attaches the pattern
     * listener.
     */
    @Subscribe
    public void loginSucceed(UserInfoResult result) {
        loadDatas();
        hideNotLogined();
    }

    @Subscribe
    public void pageChange(EventPage eventPage) {
        // Page index 1 is the one this fragment checks; showing it refreshes the unread icon.
        if (eventPage.getCurPage() == 1) {
            updateRead();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again with the lock on, the cards are hidden behind the lock
        // panel.
        if (!hidden) {
            if (MyApplication.isLockFile()) {
                showPatternView();
            }
        }
    }

    @Subscribe
    public void clearPattern(EventPattern eventPattern) {
        patternView.clearPattern();
        tvError.setVisibility(View.INVISIBLE);
        showPatternView();
    }

    @Subscribe
    public void skinUpdate(EventSkin eventSkin) {
        // The adapter is null until the first list load, so skin events before then are ignored.
        if (adapter != null) {
            adapter.update();
        }
    }

    @OnClick(R.id.ivShare)
    public void showSharPePassword() {
        // A second tap within 1000 ms does nothing. clickTime changes only when the dialog
        // actually opens.
        long time = System.currentTimeMillis() - clickTime;
        if (time > 1000) {
            clickTime = System.currentTimeMillis();
            GesturePasswordDialog sharePasswordDialog = new GesturePasswordDialog(getCurActivity());
            sharePasswordDialog.show();
        }
    }

    /**
     * The 200 ms delay lets the card's 300 ms slide down start before the editor opens.
     */
    private void downView(final Archive file) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), PrivateFileEditActivity.class);
                intent.putExtra("EXTRA_PRIVATE_FILE", file);
                startActivity(intent);
            }
        }, 200);
    }

}
