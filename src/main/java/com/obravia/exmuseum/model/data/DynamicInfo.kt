/*
 * Describes one feed entry: an author, a creation time and nullable payloads for archive, article,
 * topic, reply, old item and audio. The dynamic_type code is commented as a DYNAMIC_* constant,
 * but nothing here links it to the filled payload, so readers null-check each.
 */
package com.obravia.exmuseum.model.data

import com.obravia.exmuseum.model.Archive
import com.obravia.exmuseum.model.ArchiveResult
import com.obravia.exmuseum.model.OldGood
import com.obravia.exmuseum.model.Qa
import com.obravia.exmuseum.model.QaReply
import com.obravia.exmuseum.model.User
import com.obravia.exmuseum.model.result.RadioModel

data class DynamicInfo(
        val id: String,
        val dynamic_type: Int,     // DYNAMIC_ARCHIVE, DYNAMIC_QA, DYNAMIC_OLD_GOOD, DYNAMIC_RADIO
        val author: User?,              // 动态作者
        val archive: ArchiveResult?,    // 心藏
        val article: Archive?,          // 文章
        val topic: Qa?,                 // 关联话题
        val reply: QaReply?,            // 若是对话题的评论，会有对话题&评论
        val item: OldGood?,          // 老物
        val audio: RadioModel?,         // 电台
        val create_at: String
)
