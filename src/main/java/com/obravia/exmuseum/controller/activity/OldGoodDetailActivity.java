/*
 * Shows a swipeable pager of old items whose ids arrive in the launch intent, fetching each page's
 * details from the server as the pager builds it and caching them by position in detailMap.
 * curPosition, kept current by the page-change listener, ties the shared bottom bar, the toolbar
 * share action and the edit, delete, like and comment handlers to the page on screen. Selecting
 * the last id makes loadMore append the next batch, using the last id as the "before" cursor and
 * an endpoint picked by the load mode. Registering with EventBus in onCreate and unregistering in
 * onDestroy lets a posted OldGoodDetails reload the current page.
 */
package com.obravia.exmuseum.controller.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.dialog.SharedDialog;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.DataSetResult;
import com.obravia.exmuseum.model.HomeDataSet;
import com.obravia.exmuseum.model.OldGood;
import com.obravia.exmuseum.model.OldGoodDetails;
import com.obravia.exmuseum.model.OldGoodEdit;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.model.OldGoodMore;
import com.obravia.exmuseum.model.event.EventOldGood;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.util.UploadTimeUtils;
import com.obravia.exmuseum.widget.ObservableScrollView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述： 旧物详情
 */
public class OldGoodDetailActivity extends ToolbarActivity<NewCommonToolBar> {


	/**
	 * Passed as EXTRA_LOAD_MODEL; loadMore builds its endpoint only for 0, 1 and 3, so any other
	 * value, such as MODE_NO_LOAD_MODE, means no further pages are ever fetched.
	 */
	public static final int MODE_MY_LIST = 0;//我的档案的加载模式
	public static final int MODE_DIFFERENT = 1;//大家在搜集的加载模式
	public static final int MODE_DATA_SET = 3;//数据集的加载模式
	public static final int MODE_NO_LOAD_MODE = -1;//没有加载模式
	/**
	 * Intent extra keys written by both open overloads and read back in onCreate.
	 */
	public static final String EXTRA_POSITION = "extra_position";
	public static final String EXTRA_IS_SHARE = "extra_is_share";
	public static final String EXTRA_IS_EDIT = "extra_is_edit";
	public static final String EXTRA_LIST = "extra_list";
	public static final String EXTRA_LOAD_MODEL = "extra_load_model";
	public static final String EXTRA_DATA_SET_ID = "extra_data_set_id";
	@BindView(R.id.tvDelete)
	ImageView tvDelete;
	@BindView(R.id.tvEdit)
	ImageView tvEdit;
	@BindView(R.id.ivHear)
	ImageView ivHear;
	@BindView(R.id.tvHeardNum)
	TextView tvHeardNum;
	@BindView(R.id.ivComment)
	ImageView ivComment;
	@BindView(R.id.tvCommentNum)
	TextView tvCommentNum;
	@BindView(R.id.tvFileName)
	TextView tvFileName;
	@BindView(R.id.llEdit)
	LinearLayout llEdit;
	@BindView(R.id.llGoFile)
	LinearLayout llGoFile;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.ivArrow)
	ImageView ivArrow;

	private OldGoodDetailAdapter oldGoodDetailAdapter;
	private boolean isShare;
	private boolean isEdit;
	/**
	 * One entry per pager page; getCount returns its size and loadMore appends to it, so the pager
	 * grows in place.
	 */
	private ArrayList<OldGoodIds> oldGoodsIdList;
	private int loadModel = MODE_MY_LIST;//加载模式
	private String dataSetId;

	/**
	 * Details keyed by pager position, filled only when that page's request succeeds; handlers
	 * check for null because an entry is absent until then. destroyItem does not clear it, so
	 * details outlive recycled page views.
	 */
	HashMap<Integer, OldGoodDetails> detailMap = new HashMap<>();
	/**
	 * Set once a batch comes back empty; from then on loadMore returns at once.
	 */
	private boolean isLastPage = false;
	/**
	 * Index of the page on screen, first taken from the intent and then updated in onPageSelected.
	 */
	private int curPosition = 0;
	/**
	 * Stops overlapping loadMore requests; cleared on both success and failure.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Kept so the first touch or onDestroy can cancel the endlessly repeating guide animation.
	 */
	private ObjectAnimator arrowAnimator;


	/**
	 * 打开我的或者搜集用的启动方法
	 * @param isShare        旧物是否被分享的
	 * @param isEdit         是否编辑启动
	 * @param loadModel      加载模式
	 * @param oldGoodsIdList 列表的内容
	 * @param curPosition    当前显示的位置
	 */
	public static void open(Context context,
							boolean isShare,
							boolean isEdit,
							ArrayList<OldGoodIds> oldGoodsIdList,
							int curPosition,
							int loadModel) {
		// Leaves EXTRA_DATA_SET_ID unset, so dataSetId reads as null; this overload suits the
		// modes whose endpoint does not need it.
		Intent intent = new Intent(context, OldGoodDetailActivity.class);
		intent.putExtra(EXTRA_IS_SHARE, isShare);
		intent.putExtra(EXTRA_IS_EDIT, isEdit);
		intent.putExtra(EXTRA_LIST, oldGoodsIdList);
		intent.putExtra(EXTRA_POSITION, curPosition);
		intent.putExtra(EXTRA_LOAD_MODEL, loadModel);
		context.startActivity(intent);
	}

	/**
	 * 打开数据集用的启动方法
	 * @param dataSetId 数据集的id
	 */
	public static void open(Context context,
							boolean isShare,
							boolean isEdit,
							ArrayList<OldGoodIds> oldGoodsIdList,
							int curPosition,
							int loadModel,
							String dataSetId) {
		// Same extras plus the data set id, which loadMore needs to build the URL in
		// MODE_DATA_SET.
		Intent intent = new Intent(context, OldGoodDetailActivity.class);
		intent.putExtra(EXTRA_IS_SHARE, isShare);
		intent.putExtra(EXTRA_IS_EDIT, isEdit);
		intent.putExtra(EXTRA_LIST, oldGoodsIdList);
		intent.putExtra(EXTRA_POSITION, curPosition);
		intent.putExtra(EXTRA_LOAD_MODEL, loadModel);
		intent.putExtra(EXTRA_DATA_SET_ID, dataSetId);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_good_detail);

		// Missing extras default to not editing, shared, position 0 and MODE_MY_LIST.
		isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
		isShare = getIntent().getBooleanExtra(EXTRA_IS_SHARE, true);
		curPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
		loadModel = getIntent().getIntExtra(EXTRA_LOAD_MODEL, MODE_MY_LIST);
		// A missing list leaves this null, and getCount then reports zero pages.
		oldGoodsIdList = (ArrayList<OldGoodIds>) getIntent().getSerializableExtra(EXTRA_LIST);
		dataSetId = getIntent().getStringExtra(EXTRA_DATA_SET_ID);
		// Registered before any page loads so updateDetail can receive events.
		EventBus.getDefault().register(this);

		// 右侧按钮间距
		ViewGroup.MarginLayoutParams rightLp = (ViewGroup.MarginLayoutParams) getToolBar().getRightButton().getLayoutParams();
		// Zeroing the right margin pulls the share button flush to the toolbar edge.
		rightLp.rightMargin = 0;
		getToolBar().getRightButton().setLayoutParams(rightLp);

        /*顶部栏*/
		getToolBar().setRightButtonRes(R.drawable.share)
				.setRightButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Share does nothing when isCanUpload returns false or when the current
						// page's details have not arrived yet.
						if (!UploadTimeUtils.isCanUpload()) {
							return;
						}
						if (detailMap.get(curPosition) == null) { return; }

						// Each dialog callback reads detailMap.get(curPosition) when it runs, so
						// it uses whichever page is current at that moment.
						new SharedDialog(OldGoodDetailActivity.this, true)
							.setReportedListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Reporting is ignored unless the user is logged in.
									if (!MyApplication.getInstance().isLogin()) { return; }
									Intent intent = new Intent(OldGoodDetailActivity.this, ReportedActivity.class);
									intent.putExtra("extra_old_good_id", detailMap.get(curPosition).getItem().getId());
									startActivity(intent);
								}
							})
							.setOnSelectPlatformListener(new SharedDialog.OnSelectPlatformListener() {
								@Override
								public String getTitle(SHARE_MEDIA share_mediaEnum) {

									// Empty when the author is null; otherwise a nickname N gives
									// "我分享了 N 的旧物".
									return detailMap.get(curPosition).getItem().getAuthor() == null ? "" : "我分享了 " + detailMap.get(curPosition).getItem().getAuthor().getNickname() + " 的旧物";
								}

								@Override
								public String getContent(SHARE_MEDIA share_mediaEnum) {
									return detailMap.get(curPosition)
										.getItem()
										.getBody();
								}

								@Override
								public String getUrl(SHARE_MEDIA share_mediaEnum) {
									return URLConfig.sharedOldGoods(detailMap.get(curPosition).getItem().getId());
								}

								@Override
								public String getIcon(SHARE_MEDIA share_mediaEnum) {
									return detailMap.get(curPosition).getItem().getImg_url();
								}
							})
							.show();
					}
				});

		if (isEdit) {
			getToolBar().setTitle("编辑旧物");
		} else {
			getToolBar().setTitle("旧物详情");
		}

		oldGoodDetailAdapter = new OldGoodDetailAdapter();
		// Keeps two pages alive on each side, so instantiateItem, and with it the detail request,
		// runs for neighbours before they are shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(oldGoodDetailAdapter);

		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The first touch records the guide as seen and hides the arrow; returning false
				// lets the pager still handle the swipe.
				SPUtil.getEditor()
					.putBoolean("old_goods_first", false)
					.commit();
				ivArrow.setVisibility(View.GONE);
				if (arrowAnimator != null) { arrowAnimator.cancel(); }
				return false;
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// curPosition must change before updateBottom, which reads detailMap at
				// curPosition; the toolbar is reset because a page's scroll may have slid it off
				// screen.
				curPosition = position;
				getToolBar().setTranslationY(0);

				oldGoodDetailAdapter.updateBottom();

				// With 10 ids, selecting position 9 asks for the next batch.
				if (oldGoodsIdList.size() - 1 == position) {
					loadMore();
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Edit mode shows the edit and delete bar instead of the archive link; updateBottom can
		// still hide llGoFile later when the archive is not shared.
		if (isEdit) {
			llEdit.setVisibility(View.VISIBLE);
			llGoFile.setVisibility(View.GONE);
		} else {
			llEdit.setVisibility(View.GONE);
			llGoFile.setVisibility(View.VISIBLE);
		}
		// Jumps to the launched page; its details fill the bottom bar once its request returns.
		viewPager.setCurrentItem(curPosition);

		// 引导界面
		if (SPUtil.getSP()
			.getBoolean("old_goods_first", true)) {
			// The flag defaults to true, so the arrow guide appears until a touch stores false.
			ivArrow.setVisibility(View.VISIBLE);
			ObjectAnimator animator = ObjectAnimator
				.ofFloat(ivArrow, "translationX", 0, 30, 0)
				.setDuration(800);
			// The arrow keeps nudging 30 px right and back every 800 ms until the first touch
			// hides it.
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.start();
			arrowAnimator = animator;
		} else {
			ivArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {

		// Skips while a request is in flight or after the last page.
		if (isLastPage || isLoadingMore) { return; }

		HashMap<String, String> params = new HashMap<>();
		// The last loaded id is the paging cursor; callers reach here only after selecting a page,
		// so the list is not empty.
		params.put("before", oldGoodsIdList.get(oldGoodsIdList.size() - 1).getOldGoodId());

		String url = null;
		switch (loadModel) {
			// The my-list endpoint is built from the first entry's file id.
			case MODE_MY_LIST : url = URLConfig.myOldGoodList(oldGoodsIdList.get(0).getFildId()); break;
			case MODE_DIFFERENT : url = URLConfig.OLD_GOOD_LIST; break;
			case MODE_DATA_SET : url = URLConfig.dataset(dataSetId);break;
			default:break;
		}
		// With no URL the method returns before setting isLoadingMore, so later selections try
		// again and return the same way.
		if (TextUtils.isEmpty(url)) { return; }
		isLoadingMore = true;

		if (loadModel == MODE_DATA_SET) {
			// Data set results wrap each item; its archive id and item id become the new
			// OldGoodIds.
			HttpDataHelper.autoRequsetGet(URLConfig.dataset(dataSetId), params, DataSetResult.class, new HttpDataHelper.OnAutoRequestListener<DataSetResult>() {
				@Override
				public void onRequestSuccess(DataSetResult oldGoodMore, Response response) {
					isLoadingMore = false;
					if (oldGoodMore.getDataset()
						.size() > 0) {
						for (HomeDataSet oldGood : oldGoodMore.getDataset()) {
							oldGoodsIdList.add(new OldGoodIds(oldGood.getItem()
								.getArchive()
								.getArchive_id(), oldGood.getItem()
								.getId()));
						}
						// Notifying raises getCount so the user can swipe onto the appended pages.
						oldGoodDetailAdapter.notifyDataSetChanged();
					} else {
						// An empty batch ends paging for the life of this screen.
						ToastUtils.show(MyApplication.getInstance(), "已经到达最后一页了");
						isLastPage = true;
					}
				}

				@Override
				public void onRequestFailure(Response response) {
					isLoadingMore = false;
				}
			});
		} else {
			// The other modes share one response type whose items carry their archive directly.
			HttpDataHelper.autoRequsetGet(url, params, OldGoodMore.class, new HttpDataHelper.OnAutoRequestListener<OldGoodMore>() {
				@Override
				public void onRequestSuccess(OldGoodMore oldGoodMore, Response response) {
					isLoadingMore = false;
					if (oldGoodMore.getItem_list()
						.size() > 0) {
						for (OldGood oldGood : oldGoodMore.getItem_list()) {
							oldGoodsIdList.add(new OldGoodIds(oldGood.getArchive()
								.getArchive_id(), oldGood.getId()));
						}
						oldGoodDetailAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.show(MyApplication.getInstance(), "已经到达最后一页了");
						isLastPage = true;
					}
				}

				@Override
				public void onRequestFailure(Response response) {
					isLoadingMore = false;
				}
			});
		}
	}


	@Override
	public NewCommonToolBar bindToolbar() {
		return (NewCommonToolBar) getViewById(R.id.toolBar);
	}

	/**
	 * 删除按钮
	 */
	@OnClick(R.id.tvDelete)
	void delete() {
		// Asks for confirmation first; the server's description is toasted whether or not the
		// delete worked.
		new CommonDialog(this).setDialogTitle("删除")
			.setContent("删除无法还原，继续删除?")
			.setOnConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoading();
					// The delete URL combines the current entry's file id and item id.
					HttpDataHelper.requsetRawDelete(URLConfig.deleteOldGoods(oldGoodsIdList.get(curPosition)
							.getFildId(), oldGoodsIdList.get(curPosition)
							.getOldGoodId()),
						null, new HttpDataHelper.OnRequestListener() {
							@Override
							public void onRequestFinish(Response response) {
								hideLoading();
								if (response.isSuccessful()) {
									// Posting OldGoodEdit lets subscribers elsewhere refresh
									// before this screen closes.
									EventBus.getDefault()
										.post(new OldGoodEdit());
									finish();
								}
								ToastUtils.show(MyApplication.getInstance(), response.getDesc());

							}
						});
				}
			})
			.show();
	}

	/**
	 * 编辑按钮
	 */
	@OnClick(R.id.tvEdit)
	void edit() {
		// An out-of-range position is clamped to 0 rather than failing.
		if (oldGoodsIdList == null) { return; }
		if (curPosition < 0 || curPosition >= oldGoodsIdList.size()) { curPosition = 0; }

		Intent intent = new Intent(this, CreateOldGoodActivity.class);
		intent.putExtra("extra_file_id", oldGoodsIdList.get(curPosition)
			.getFildId());
		// This extra is null when the current page's details have not arrived.
		intent.putExtra("extra_old_good_detail", detailMap.get(curPosition));
		startActivity(intent);
	}

	@OnClick({R.id.ivHear, R.id.tvHeardNum})
	void like() {
		// Liking needs a login and a shared item; unshared items get a hint toast instead.
		if (!MyApplication.getInstance().isLogin()) {
			return;
		}
		if (!isShare) {
			ToastUtils.show(MyApplication.getInstance(), "分享后才能点赞哦");
			return;
		}

		// Nothing happens until the current page's details are loaded.
		if (detailMap == null || detailMap.get(curPosition) == null || detailMap.get(curPosition).getItem() == null) {
			return;
		}

		// The stored flag picks the request: liked items send an unlike DELETE, others a like
		// POST.
		if (detailMap.get(curPosition)
			.getItem()
			.isFav_flag()) {
			// The item is captured so the callback updates this object even if the user swipes
			// away meanwhile.
			final OldGoodDetails.ItemBean oldGoodDetails = detailMap.get(curPosition)
				.getItem();

			HttpDataHelper.requsetRawDelete(URLConfig.unLikeOldGoods(oldGoodDetails.getId()),
				null, new HttpDataHelper.OnRequestListener() {
					@Override
					public void onRequestFinish(Response response) {
						hideLoading();
						if (response.isSuccessful()) {
							oldGoodDetails.setFav_flag(false);
							oldGoodDetails.setFav_cnt(oldGoodDetails.getFav_cnt() - 1);
							// Views are touched only if the current page still holds the same
							// object; otherwise updateBottom shows the new count from the mutated
							// object when that page is selected again.
							if (detailMap.get(curPosition) != null && detailMap.get(curPosition).getItem() == oldGoodDetails) {
								ivHear.setImageResource(R.drawable.story_like_new);
								tvHeardNum.setText(oldGoodDetails.getFav_cnt() + "");
							}
							// Unlike posts EventOldGood with 3, while like posts it with 2, both
							// carrying the item id.
							EventBus.getDefault()
								.post(new EventOldGood(oldGoodDetails.getId(), 3));
						}
						ToastUtils.show(MyApplication.getInstance(), response.getDesc());

					}
				});
		} else {
			final OldGoodDetails.ItemBean oldGoodDetails = detailMap.get(curPosition)
				.getItem();
			HttpDataHelper.requsetPost(URLConfig.likeOldGoods(oldGoodDetails.getId()), null, new HttpDataHelper.OnRequestListener() {
				@Override
				public void onRequestFinish(Response response) {
					hideLoading();
					if (response.isSuccessful()) {
						oldGoodDetails.setFav_flag(true);
						oldGoodDetails.setFav_cnt(oldGoodDetails.getFav_cnt() + 1);
						if (detailMap.get(curPosition) != null && detailMap.get(curPosition).getItem() == oldGoodDetails) {
							ivHear.setImageResource(R.drawable.story_like_yellow_new);
							tvHeardNum.setText(oldGoodDetails.getFav_cnt() + "");
						}
						EventBus.getDefault()
							.post(new EventOldGood(oldGoodDetails.getId(), 2));
					}
					ToastUtils.show(MyApplication.getInstance(), response.getDesc());

				}
			});
		}
	}

	@OnClick({R.id.ivComment, R.id.tvCommentNum})
	void comment() {
		if (!MyApplication.getInstance().isLogin()) {
			return;
		}
		// Comments need a login and open on the current item's id.
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("extra_old_good_id", oldGoodsIdList.get(curPosition)
			.getOldGoodId());
		startActivity(intent);

	}

	/**
	 * Any OldGoodDetails on the bus reloads the current page; the payload itself is not read.
	 */
	@Subscribe
	public void updateDetail(OldGoodDetails oldGoodDetails) {
		oldGoodDetailAdapter.updateCurItemData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault()
			.unregister(this);
		// Stops the infinite guide animation so it does not outlive the screen.
		if (arrowAnimator != null) { arrowAnimator.cancel(); }
	}

	@OnClick(R.id.llGoFile)
	void openFileDetailActivity() {
		// Only loaded items whose archive is shared open the archive; user extras are added only
		// when a user is present.
		OldGoodDetails details = detailMap.get(curPosition);
		if (details == null) { return; }
		if (!details.getArchive().isShared()) {
			return;
		}
		Intent intent = new Intent(this, FileDetailActivity.class);
		intent.putExtra("extra_id", details.getArchive()
			.getArchive_id() + "");
		if (details.getUser() != null) {
			intent.putExtra("extra_nickname", details.getUser()
				.getNickname());
			intent.putExtra("extra_constellation", details.getUser()
				.getConstellation());
			intent.putExtra("extra_gender", details.getUser()
				.getGender());
		}
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the share SDK so its callbacks can complete.
		UMShareAPI.get(this)
			.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears any loading indicator, such as one left by delete, when the screen is paused.
		hideLoading();
	}

	@Override
	public int getStatebarId() {
		return R.id.llRoot;
	}

	/**
	 * One inflated view per position is kept in viewMap while alive, so updateCurItemData can find
	 * the current page's view to reload it.
	 */
	class OldGoodDetailAdapter extends PagerAdapter {

		HashMap<Integer, View> viewMap = new HashMap<>();

		@Override
		public int getCount() {
			// A null list gives zero pages instead of failing.
			return oldGoodsIdList != null ? oldGoodsIdList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(OldGoodDetailActivity.this)
				.inflate(R.layout.adapter_old_good_detail, null);
			// Stored before loading so a later reload of this position can reach the view.
			viewMap.put(position, view);

			loadData(position, view, false);

			container.addView(view);
			return view;
		}

		/**
		 * 加载数据
		 * @param position   当前视图的位置
		 * @param view       需要改变的视图
		 * @param needNotify 是否需要通知刷新界面，只有其他界面在数据发生变化的时候需要刷新
		 */
		private void loadData(final int position, View view, final boolean needNotify) {
			final SimpleDraweeView sdvImage = (SimpleDraweeView) view.findViewById(R.id.sdvImage);
			final LinearLayout llThemPage = (LinearLayout) view.findViewById(R.id.llThemPage);
			final TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
			final TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
			final TextView tvSex = (TextView) view.findViewById(R.id.tvSex);
			final SimpleDraweeView ivConstellation = (SimpleDraweeView) view.findViewById(R.id.ivConstellation);
			final TextView tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
			ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scrollView);
			// Slides the toolbar with the content. Scrolling down by dY moves it up by dY until it
			// is already above minus its height: with height 150 at -140, a 40 px scroll reaches
			// -180 and further scrolls stop. Scrolling back moves it down, capped at 0.
			scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
				@Override
				public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
					int dY = y - oldy;
					/* summary 上滑 */
					if (dY < 0) {
						if (getToolBar().getTranslationY() > 0) { return; }
						float targetHeight = getToolBar().getTranslationY() + (oldy - y);
						if (targetHeight > 0) { targetHeight = 0; }
						getToolBar().setTranslationY(targetHeight);
					}
					/* summary 下滑  */ else {
						if (getToolBar().getTranslationY() < -getToolBar().getHeight()) { return; }
						getToolBar().setTranslationY(getToolBar().getTranslationY() - (dY));
					}

				}
			});

			// Each page is fetched by its entry's file id and item id.
			String url = URLConfig.getOldGoods(oldGoodsIdList.get(position)
				.getFildId(), oldGoodsIdList.get(position)
				.getOldGoodId());
			HttpDataHelper.OnAutoRequestListener<OldGoodDetails> autoRequestListener = new HttpDataHelper.OnAutoRequestListener<OldGoodDetails>() {
				@Override
				public void onRequestSuccess(final OldGoodDetails oldGoodDetails, Response response) {
					// Cached before updateBottom, which reads curPosition, so a neighbour's load
					// just redraws the bar with the current page's data.
					detailMap.put(position, oldGoodDetails);
					updateBottom();

					// 显示产品图
					sdvImage.setImageURI(Uri.parse(oldGoodDetails.getItem()
						.getImg_url()));
					sdvImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							openImage(position);
						}
					});

					/*设置文字对齐方式*/
					switch (oldGoodDetails.getItem()
						.getAlign()) {
						// Align codes 100, 101 and 102 map to left, centre and right; any other
						// value leaves the gravity unchanged.
						case 100:
							tvContent.setGravity(Gravity.TOP | Gravity.LEFT);
							break;
						case 101:
							tvContent.setGravity(Gravity.TOP | Gravity.CENTER);
							break;
						case 102:
							tvContent.setGravity(Gravity.TOP | Gravity.RIGHT);
							break;
					}


					// 设置详细数据
					tvContent.setText(oldGoodDetails.getItem()
						.getBody());

					// 用户区域
					if (oldGoodDetails.getItem()
						.getAuthor() != null) {
						tvUserName.setText(oldGoodDetails.getItem()
							.getAuthor()
							.getNickname());
						tvSex.setText(oldGoodDetails.getItem()
							.getAuthor()
							.getGender() + "," + oldGoodDetails.getItem()
							.getAuthor()
							.getConstellation());
						// With no avatar URL, the author's constellation picks the head image
						// through ImageUtil.
						if (TextUtils.isEmpty(oldGoodDetails.getItem()
							.getAuthor()
							.getImg_url())) {
							ImageUtil.setHeadImage(ivConstellation, oldGoodDetails.getItem()
								.getAuthor()
								.getConstellation());
						} else {
							ivConstellation.setImageURI(Uri.parse(oldGoodDetails.getItem()
								.getAuthor()
								.getImg_url()));
						}

						llThemPage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(OldGoodDetailActivity.this, ThemPageActivity.class);
								intent.putExtra("extra_user_id", oldGoodDetails.getItem()
									.getAuthor()
									.getId());
								startActivity(intent);
							}
						});
					}
					// create_at is parsed with the shown pattern and rendered as an update string
					// by DateUtils.
					Date date = DateUtils.paresDate(oldGoodDetails.getItem()
						.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
					tvUpdate.setText(DateUtils.getUpdateString(date));

					// Only reloads from updateCurItemData pass true and refresh the pager
					// afterwards.
					if (needNotify) {
						oldGoodDetailAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onRequestFailure(Response response) {
					ToastUtils.show(MyApplication.getInstance(), response.getDesc());
				}

			};
			HttpDataHelper.autoRequsetGet(url, null, OldGoodDetails.class, autoRequestListener);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Drops only the view; the cached details in detailMap stay.
			viewMap.remove(position);
			container.removeView((View) object);
		}

		public void updateCurItemData() {
			// Reloads the current position into its live view with needNotify set.
			loadData(curPosition, viewMap.get(curPosition), true);
		}

		/**
		 * 显示底部的内容
		 */
		private void updateBottom() {
			// Does nothing until the current page loads; like and comment counts of zero show as
			// blank text.
			OldGoodDetails details = detailMap.get(curPosition);
			if (details != null) {

				/*底部点赞按钮*/
				if (details.getItem()
					.getFav_cnt() > 0) {
					tvHeardNum.setText(details.getItem()
						.getFav_cnt() + "");
				} else {
					tvHeardNum.setText("");
				}
				/*底部评论个数*/
				if (details.getItem()
					.getComment_cnt() > 0) {
					tvCommentNum.setText(details.getItem()
						.getComment_cnt() + "");
				} else {
					tvCommentNum.setText("");
				}
				/*底部档案名称*/
				tvFileName.setText(details.getArchive()
					.getName());
				/*底部是否被点赞过*/
				if (details.getItem()
					.isFav_flag()) {
					ivHear.setImageResource(R.drawable.story_liked);
				} else {
					ivHear.setImageResource(R.drawable.story_like);
				}
				// Unshared archives hide the link; shared ones show it only outside edit mode.
				if (!details.getArchive()
					.isShared()) {
					llGoFile.setVisibility(View.GONE);
				} else {
					if (!isEdit) { llGoFile.setVisibility(View.VISIBLE); }
				}
			}
		}

		void openImage(int position) {

			Intent intent = new Intent(OldGoodDetailActivity.this, PhotoViewActivity.class);
			// Only called from the image click listener set after this position loaded, so its
			// entry is present.
			intent.putExtra("paths", detailMap.get(position)
				.getItem()
				.getImg_url());
			startActivity(intent);
		}

	}

}
