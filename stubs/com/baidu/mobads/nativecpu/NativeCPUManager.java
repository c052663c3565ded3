// Stand-in for the Baidu ad SDK's content-feed loader (com.baidu.mobads.nativecpu.NativeCPUManager, not served by any
// registry): loadAd answers on the main looper with a page of items made from the page and channel asked for.
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NativeCPUManager {
    private static final String TAG = "NativeCPUManager";
    private static final int PAGE_SIZE = 10;
    private static final String[] TYPES = {"news", "image", "video", "ad"};
    private static final String[] LABELS = {"热点", "图集", "视频", "广告"};

    private final CPUAdListener listener;

    /**
     * Context and appId are unused here.
     */
    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    /** Every page holds each type, ads included: one download ad and one plain ad. */
    public void loadAd(int page, int channel, boolean refresh) {
        // The SDK fetches the feed from its service and can answer through onAdError. This stub
        // instead ignores refresh, builds ten items locally from page and channel, and always
        // answers through onAdLoaded.
        List<IBasicCPUData> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (int index = 0; index < PAGE_SIZE; index++) {
            CPUItem item = new CPUItem();
            int number = (page - 1) * PAGE_SIZE + index + 1;
            item.type = TYPES[index % TYPES.length];
            item.label = LABELS[index % LABELS.length];
            item.title = "频道" + channel + " 第" + page + "页 第" + (index + 1) + "条" + item.label;
            item.author = "频道" + channel + "作者" + (index + 1);
            item.updateTime = format.format(now - number * 30L * 60 * 1000);
            String imageBase = "https://cpu-image.invalid/" + channel + "/" + page + "/" + index;
            item.thumbUrl = imageBase + "/thumb.png";
            if ("image".equals(item.type)) {
                item.smallImageUrls = Arrays.asList(imageBase + "/1.png", imageBase + "/2.png", imageBase + "/3.png");
            } else {
                item.imageUrls = Collections.singletonList(imageBase + "/1.png");
            }
            if ("video".equals(item.type)) {
                item.duration = 30 * (index + 1) + page;
                item.playCounts = 10000 + number * 1234;
            }
            if ("ad".equals(item.type)) {
                item.brandName = "品牌" + number;
                item.isDownloadApp = index == 3;
                item.appVersion = "1." + page + "." + index;
                item.appPublisher = item.brandName + "发布者";
            }
            items.add(item);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(items));
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int code);

        void onAdImpression();

        void onContentImpression();

        void onAdClick();

        void onContentClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdStatusChanged(String status);
    }

    private static class CPUItem implements IBasicCPUData {
        String type;
        String title;
        int duration;
        String label;
        List<String> imageUrls;
        List<String> smallImageUrls;
        String thumbUrl;
        String brandName;
        boolean isDownloadApp;
        String appVersion;
        String appPublisher;
        String author;
        String updateTime;
        int playCounts;

        @Override public String getType() { return type; }
        @Override public String getTitle() { return title; }
        @Override public int getDuration() { return duration; }
        @Override public String getLabel() { return label; }
        @Override public List<String> getImageUrls() { return imageUrls; }
        @Override public List<String> getSmallImageUrls() { return smallImageUrls; }
        @Override public String getThumbUrl() { return thumbUrl; }
        @Override public String getBrandName() { return brandName; }
        @Override public boolean isDownloadApp() { return isDownloadApp; }
        @Override public String getAppVersion() { return appVersion; }
        @Override public String getAppPublisher() { return appPublisher; }
        @Override public String getAuthor() { return author; }
        @Override public String getUpdateTime() { return updateTime; }
        @Override public int getPlayCounts() { return playCounts; }

        @Override
        public void onImpression(View view) {
            // This only logs. In the SDK, onImpression reports the impression and handleClick
            // handles the click itself.
            Log.d(TAG, "impression: " + title);
        }

        @Override
        public void handleClick(View view) {
            Log.d(TAG, "click: " + title);
        }
    }
}
