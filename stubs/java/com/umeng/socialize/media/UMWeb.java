/*
 * Stand-in for the UMeng share library (not served here): a web page to share, with its title,
 * thumbnail and description (not kept: nothing is shared).
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
