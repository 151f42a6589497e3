/*
 * Holds one audio item's data as nullable properties that all default to null, so a partly filled
 * object can be built; counters, the favourite flag, duration, labels, colour and reward info are
 * var and can be updated in place.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.Author
import com.obravia.exmuseum.widget.Comment

data class RadioModel (
    val audio_url: String? = null,   //音频url地址
    val author: Author? = null,
    var comment_cnt: Int? = null,  //评论条数
    var fav_flag: Boolean? = null,  //是否收藏 true 已收藏
    val create_at: String? = null,    //创建时间
    val desc: String? = null,
    var fav_cnt: Int? = null,   //点赞个数
    val audio_id: String? = null,
    val id: String? = null,
    val img_url: String? = null,
    val play_cnt: Int? = null,   //播放次数
    val title: String? = null,
    val hot_comment: List<Comment>? = null,
    var duration: String? = null,  //音频时长
    var duration_seconds: Int? = null,  //音频时长 秒
    var labels: List<RadioTag>? = null,  //音频标签
    var bg_color: String? = null,//背景色
    var reward_info: ReardInfo? = null,//打赏信息
    var gift_cnt: Int? = null//礼物数量
) {
   /**
    * Returns audio_id, or id only when audio_id is null; an empty audio_id is still returned as
    * is.
    */
   val infoId:String? get(){
       return  if(audio_id ==null){
           id
       }else{
           audio_id
       }
   }

}
