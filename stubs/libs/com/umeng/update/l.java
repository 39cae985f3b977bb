// Stand-in for the Umeng update SDK's listener (UmengUpdateListener), obfuscated as com.umeng.update.l.
package com.umeng.update;

public interface l {
    /** onUpdateReturned: 0 update available, 1 none, 3 error or timeout. */
    void a(int status, p response);
}
