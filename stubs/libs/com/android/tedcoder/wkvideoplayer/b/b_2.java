// Stand-in for SuperVideoPlayer's VideoUrl model, obfuscated as com.android.tedcoder.wkvideoplayer.b.b_2.
package com.android.tedcoder.wkvideoplayer.b;

public class b_2 {
    private String formatName;
    private String formatUrl;

    /** setFormatName. */
    public void a(String name) {
        formatName = name;
    }

    /** setFormatUrl. */
    public void b(String url) {
        formatUrl = url;
    }

    public String getFormatName() {
        return formatName;
    }

    public String getFormatUrl() {
        return formatUrl;
    }
}
