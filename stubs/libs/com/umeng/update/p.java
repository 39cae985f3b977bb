// Stand-in for the Umeng update SDK's UpdateResponse, obfuscated as com.umeng.update.p.
package com.umeng.update;

public class p {
    /** The newest version name. */
    public String c_3;

    p(String version) {
        this.c_3 = version;
    }
}
