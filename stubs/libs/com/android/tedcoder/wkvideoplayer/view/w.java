// Stand-in for SuperVideoPlayer's VideoPlayCallbackImpl, obfuscated as com.android.tedcoder.wkvideoplayer.view.w.
package com.android.tedcoder.wkvideoplayer.view;

public interface w {
    /** onCloseVideo. */
    void a();

    /** onSwitchPageType. */
    void b();

    /** onPlayFinish. */
    void c();
}
