/*
 * Formats numbers for display: compact counts, relative publish times and mm:ss durations.
 */
package com.obravia.exmuseum.ext

import com.obravia.exmuseum.util.DateUtils

import kotlin.math.floor

/**
 * Example: 12345 gives 1.2345, then "1.2w". 1500 gives "1.5k". 999 stays "999".
 */
fun Int.toCountStr(): String {
    val str = if (this >= 10000) {
        String.format("%.1f", (this / 10000f)) + "w"
    } else if (this >= 1000) {
        String.format("%.1f", (this / 1000f)) + "k"
    } else {
        toString()
    }

    return str
}

fun String.publisherTime(): String {
    val date = DateUtils.parseCommonData(this)
    val min = 1000 * 60

    val hour = min * 60
    val day = hour * 24
    val now = System.currentTimeMillis()
    // Example: 90 minutes is 5,400,000 ms, which is at least one hour and less than one day, so
    // the result is 5400000/3600000 = 1 hour ago.
    val diffTime = now - date.time

    return if (diffTime < min) {
        "刚刚发布"
    } else if (diffTime < hour) {
        "${diffTime / min}分钟前发布"
    } else if (diffTime < (day)) {
        "${diffTime / hour}小时前发布"
    } else if (diffTime < (day * 2)) {
        "昨天更新"
    } else if (diffTime < (day * 7)) {
        "${diffTime / day}天前发布"
    } else {
        "${DateUtils.formatDate(date, "yyyy年MM月dd日")}发布"
    }
}

fun Long.toDuration(): String {
    if(this < 0){
        return "--:--"
    }
    // Milliseconds are floored to whole seconds. Minutes are not wrapped at 60, so 3,725,000 ms
    // gives "62:05" and 125,500 ms gives "2:05".
    val duration = floor(this.toDouble() / (1000)).toInt()


    val minute = duration / 60
    val second = duration - (minute * 60)
    return String.format("%d:%02d", minute, second)
}
