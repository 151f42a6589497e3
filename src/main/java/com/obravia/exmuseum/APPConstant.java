/*
 * Holds app-wide constants and resolves a skin id string to background drawables. Each skin helper
 * calls getSkinIndex to find the id's position in SKIN_LIST. It then uses that position to index
 * the parallel day or night drawable arrays, choosing night whenever MyApplication reports night
 * skin at call time. Position 0 is both the first skin and the fallback for unknown ids, and every
 * helper handles it apart from the arrays.
 */
package com.obravia.exmuseum;

import android.graphics.Color;
import android.view.View;

import com.obravia.exmuseum.model.HomeTapModel;

public class APPConstant {

	public static final int HOME_EXMUSEUM = 0;
	public static final int HOME_NEW = 1;
	public static final int HOME_FOLLOW = 2;
	public static final int HOME_MESSAGE = 3;
	public static final int HOME_SETTING = 4;
	
	public static final int CHAT_MINE = 0;
	public static final int CHAT_THEIR = 1;
	public static final int CHAT_SHARE = 2;

	public static final String GUIDE_IMAGE_NAME = "guide_image.jpg";
	
	public static final int PAGE_SIZE = 10;

	public static final String EXTRA_TAG = "extra_tag";
	public static final String EXTRA_TAG_NAME = "extra_tag_name";
	public static final String EXTRA_TAG_IS_QA = "extra_tag_is_qa";
	public static final String EXTRA_TAG_CNT = "extra_tag_cnt";
	public static final String EXTRA_USER = "extra_user";
	public static final String EXTRA_USER_ID = "extra_user_id";
	public static final String EXTRA_CHANNEL = "extra_channel";
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_URL = "extra_url";
	public static final String EXTRA_ID = "extra_id";
	public static final String EXTRA_QUESTION = "extra_question";
	public static final String EXTRA_PARAMS = "extra_params";
	public static final String EXTRA_NICKNAME = "extra_nickname";
	public static final String EXTRA_IMAGE_KEY = "extra_image_key";
	public static final String EXTRA_QA_LIST = "extra_qa_list";
	public static final String EXTRA_SHARE_LIST = "extra_share_list";
	public static final String EXTRA_TYPE = "extra_type";
	public static final String EXTRA_IS_CLEAR_PASSWORD = "extra_is_clear_password";
	public static final String EXTRA_ANSWER_USER_ID = "extra_answer_user_id";
	public static final String EXTRA_FILE_PATH = "extra_file_path";

	public static final String ALIGN_LEFT = "100";
	public static final String ALIGN_CENTER= "101";
	public static final String ALIGN_RIGHT = "102";
	
	public static final String CONTENT_TYPE_TEXT = "200";
	public static final String CONTENT_TYPE_IMAGE = "201";
	public static final String CONTENT_TYPE_TOPIC = "202";
	public static final String CONTENT_TYPE_ARCHIVE = "203";

	/**
	 * The three alignment codes in left, center, right order, so a position 0 to 2 picks one code.
	 */
	public static final String[] ALIGN_ARRAY = { ALIGN_LEFT, ALIGN_CENTER,
			ALIGN_RIGHT };

	/**
	 * These values 0 to 3 line up with the positions of the four entries in HOME_TAP_MODEL_LIST.
	 */
	public static final int HOME_RECOMMEND = 0;
	public static final int HOME_SQUARE = 1;
	public static final int HOME_DOCUMENT = 2;
	public static final int HOME_OLD_GOOD = 3;
	public static final HomeTapModel[] HOME_TAP_MODEL_LIST = new HomeTapModel[] {
			new HomeTapModel("推荐"), new HomeTapModel("最新"),
			new HomeTapModel("关注"), new HomeTapModel("旧物") };

	/**
	 * Position i here is the index into every SKIN_* drawable array and into skinViewID, and all
	 * of them hold eight entries. A new skin must be appended to each array in the same order. For
	 * example, "213" sits at position 3, which selects the letterpaper_4_triangle drawables.
	 */
	public static final String[] SKIN_LIST = new String[] { "210", "211",
			"212", "213", "214", "215", "216", "217" };
	/**
	 * Entry 0 is never read by the helpers below, because they treat index 0 separately; it only
	 * keeps the positions aligned with SKIN_LIST.
	 */
	public final static int[] SKIN_HOME_FILE = new int[] {
			R.color.transparent, R.drawable.letterpaper_2_check_file,
			R.drawable.letterpaper_3_paper_file,
			R.drawable.letterpaper_4_triangle_file,
			R.drawable.letterpaper_5_annual_file,
			R.drawable.letterpaper_6_rain_file,
			R.drawable.letterpaper_7_leaf_file,
			R.drawable.letterpaper_8_stone_file };
	public final static int[] SKIN_HOME_FILE_NIGHT = new int[] {
		R.color.transparent, R.drawable.letterpaper_2_check_file_night,
		R.drawable.letterpaper_3_paper_file_night,
		R.drawable.letterpaper_4_triangle_file_night,
		R.drawable.letterpaper_5_annual_file_night,
		R.drawable.letterpaper_6_rain_file_night,
		R.drawable.letterpaper_7_leaf_file_night,
		R.drawable.letterpaper_8_stone_file_night };
	public final static int[] SKIN_DETAIL_FILE = new int[] {
			R.color.transparent, R.drawable.letterpaper_2_check_story,
			R.drawable.letterpaper_3_paper_story,
			R.drawable.letterpaper_4_triangle_story,
			R.drawable.letterpaper_5_annual_story,
			R.drawable.letterpaper_6_rain_story,
			R.drawable.letterpaper_7_leaf_story,
			R.drawable.letterpaper_8_stone_story };
	public final static int[] SKIN_DETAIL_FILE_NIGHT = new int[] {
		R.color.transparent, R.drawable.letterpaper_2_check_story_night,
		R.drawable.letterpaper_3_paper_story_night,
		R.drawable.letterpaper_4_triangle_story_night,
		R.drawable.letterpaper_5_annual_story_night,
		R.drawable.letterpaper_6_rain_story_night,
		R.drawable.letterpaper_7_leaf_story_night,
		R.drawable.letterpaper_8_stone_story_night };
	/**
	 * Eight view ids in the same order as SKIN_LIST, so position i refers to skin i.
	 */
	public final static int[] skinViewID = new int[] { R.id.cvSkin1,
			R.id.cvSkin2, R.id.cvSkin3, R.id.cvSkin4, R.id.cvSkin5,
			R.id.cvSkin6, R.id.cvSkin7, R.id.cvSkin8, };

	/**
	 * Linear search that compares with equals on the list entry, so a null bgID matches nothing.
	 * Unknown and null ids both return 0, the same result as "210", so callers cannot tell them
	 * apart.
	 */
	public static final int getSkinIndex(String bgID) {
		for (int i = 0; i < SKIN_LIST.length; i++) {
			if (SKIN_LIST[i].equals(bgID)) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * For index 0, night mode paints a fixed parsed color and day mode clears the background.
	 * Other indexes set the matching drawable. For example, "216" gives index 6, which selects
	 * letterpaper_7_leaf_file or its _night variant.
	 */
	@SuppressWarnings("deprecation")
	public static final void setSkinHomeBg(String bgID, View view) {
		int index = getSkinIndex(bgID);
		if (index == 0) {
			if (MyApplication.getInstance().isNightSkin()) {
				view.setBackgroundColor(Color.parseColor("#1F1F1F"));
			} else {
				view.setBackgroundDrawable(null);
			}
		} else {
			if (MyApplication.getInstance().isNightSkin()) {
				view.setBackgroundResource(SKIN_HOME_FILE_NIGHT[index]);
			} else {
				view.setBackgroundResource(SKIN_HOME_FILE[index]);
			}
		}
	}
	/**
	 * Unlike setSkinHomeBg, index 0 clears the background in both day and night mode, with no
	 * fallback color.
	 */
	@SuppressWarnings("deprecation")
	public static final void getSkinDetailBgRes(String bgID, View view) {
		int index = getSkinIndex(bgID);
		if (index == 0) {
			view.setBackgroundDrawable(null);
		} else {
			if (MyApplication.getInstance().isNightSkin()) {
				view.setBackgroundResource(APPConstant.SKIN_DETAIL_FILE_NIGHT[index]);
			} else {
				view.setBackgroundResource(APPConstant.SKIN_DETAIL_FILE[index]);
			}
		}
	}
	/**
	 * Returns a drawable resource id, or 0 for index 0 and for unknown ids, so callers must check
	 * for 0 before using the result as a resource.
	 */
	public static final int getSkinDetailBgRes(String bgID) {
		int index = getSkinIndex(bgID);
		if (index == 0) {
			return 0;
		} else {
			if (MyApplication.getInstance().isNightSkin()) {
				return APPConstant.SKIN_DETAIL_FILE_NIGHT[index];
			} else {
				return APPConstant.SKIN_DETAIL_FILE[index];
			}
		}
	}
}
