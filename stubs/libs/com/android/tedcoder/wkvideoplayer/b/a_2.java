// Stand-in for SuperVideoPlayer's Video model, obfuscated as com.android.tedcoder.wkvideoplayer.b.a_2.
package com.android.tedcoder.wkvideoplayer.b;

import java.util.ArrayList;

public class a_2 {
    private String videoName;
    private ArrayList<b_2> videoUrls;

    /** setVideoName. */
    public void a(String name) {
        videoName = name;
    }

    /** setVideoUrl: one entry per format. */
    public void a(ArrayList<b_2> urls) {
        videoUrls = urls;
    }

    public String getVideoName() {
        return videoName;
    }

    public ArrayList<b_2> getVideoUrls() {
        return videoUrls;
    }
}
