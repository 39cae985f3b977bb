// Stand-in for the Umeng update SDK's dialog listener (UmengDialogButtonListener), obfuscated as com.umeng.update.a_2.
package com.umeng.update;

public interface a_2 {
    /** onClick: 5 update now, 6 not now, 7 ignore this version. */
    void a(int status);
}
