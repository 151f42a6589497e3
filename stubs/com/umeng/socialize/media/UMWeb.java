// Stand-in for UMeng share's com.umeng.socialize.media.UMWeb: a link card to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
