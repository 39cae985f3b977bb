// Stand-in for the Umeng update SDK's UpdateConfig, obfuscated as com.umeng.update.m.
package com.umeng.update;

public class m {
    static boolean debug;

    /** setDebug: logs each check's outcome. */
    public static void a(boolean debug) {
        m.debug = debug;
    }
}
