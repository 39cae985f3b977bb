// Stand-in for SuperVideoPlayer's MediaController.PageType, obfuscated as com.android.tedcoder.wkvideoplayer.view.g.
package com.android.tedcoder.wkvideoplayer.view;

public enum g {
    EXPAND, SHRINK
}
