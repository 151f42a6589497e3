package com.obravia.exmuseum.model.data

import com.obravia.exmuseum.model.Author
import java.io.Serializable

/**
 * Every field defaults to null, so an instance can be built with no arguments and callers must
 * null-check each value. Because it is Serializable, Author and Ctype must be serializable too
 * when set. The var fields take part in equals and hashCode, so changing one changes equality.
 */
data class Circle (
    val admin_users: List<Author>? = null,
    /**생성 일시*/
    val create_at: String? = null,
    val ctype: Ctype? = null,
    val desc: String? = null,
    /**전시 일시*/
    val display_dt: String? = null,
    /**전시 여부*/
    val display_flag: Boolean? = null,
    val id: String? = null,
    val sort_id: String? = null,
    val img_url: String? = null,
    val img_url_key: String? = null,
    /**최종 수정 일시*/
    val last_updt_dt: String? = null,
    val name: String? = null,
    val status: Int? = null,
    val status_str: String? = null,
    /**서클 참여자 수*/
    val total_member_cnt: Int? = null,
    /**포스트 총 개수*/
    val total_post_cnt: Int? = null,
    /**포스트 개수*/
    val post_cnt: Int? = null,
    /**조회수*/
    val view_cnt: Int? = null,
    var join_flag: Boolean? = null,
    /**참여 일시*/
    var admin_join_dt: String? = null,
    /**대표 참여자 사진들*/
    var participants: List<String>? = null,
    /**큐레이션 서클 여부*/
    var isOfficial: Boolean? = null,
    /**서클 설정시 선택 여부*/
    var isSelect: Boolean? = null,
    /**가장 최근에 등록된 포스트 이미지*/
    var latest_post: String? = null,
    /**업로드된 포스트의 컬러 값(bg color)*/
    var bg_color: String? = null
) : Serializable
