/*
 * Holds compile-time string constants for the ad application id and four ad placement ids.
 */
package com.obravia.exmuseum

object ADConfig {
    //APPID
    const val AD_APP = "YOUR_AD_APP_ID"

    const val AD_PLACEMENT_SPLASH = "YOUR_SPLASH_PLACEMENT_ID"

    // 首页流广告
    const val AD_PLACEMENT_HOME_FEED = "YOUR_HOME_FEED_PLACEMENT_ID"

    // 首页横幅广告
    const val AD_PLACEMENT_HOME_BANNER = "YOUR_HOME_BANNER_PLACEMENT_ID"

    const val AD_PLACEMENT_DETAIL = "YOUR_DETAIL_PLACEMENT_ID"
}
