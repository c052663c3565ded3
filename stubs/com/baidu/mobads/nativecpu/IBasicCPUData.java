// Stand-in for the Baidu ad SDK's content-feed item (com.baidu.mobads.nativecpu.IBasicCPUData, not served by any
// registry): one news, image, video or ad entry of a page.
package com.baidu.mobads.nativecpu;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {
    /** "news", "image", "video" or "ad". */
    String getType();

    String getTitle();

    /** Video length in seconds. */
    int getDuration();

    String getLabel();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getThumbUrl();

    String getBrandName();

    boolean isDownloadApp();

    String getAppVersion();

    String getAppPublisher();

    String getAuthor();

    /** "yyyy-MM-dd HH:mm:ss". */
    String getUpdateTime();

    int getPlayCounts();

    void onImpression(View view);

    void handleClick(View view);
}
