// Stand-in for the Kuaishou content SDK's short-video page (com.kwad.sdk.api.KsContentPage, not served by any
// registry): its fragment only shows a placeholder text, so no video ever plays and the listener is never called.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    /** The placeholder plays nothing, so the listener is not kept. */
    public void setVideoListener(VideoListener listener) {
    }

    public Fragment getFragment() {
        return new PlaceholderFragment();
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** One video of the page. */
    public static class ContentItem {
    }

    public static class PlaceholderFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText("短视频内容（占位）");
            return text;
        }
    }
}
