/*
 * Computes a file's MD5 by streaming it through a MessageDigest in 8 KB blocks, so the whole file
 * is never held in memory at once.
 */
package com.mitetro.mplus.tools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHash {

    /**
     * The MD5 of the file as 32 lower-case hex digits.
     */
    public static String getFileMd5(String path) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so that callers handle a single exception type.
            throw new IOException(e);
        }
        // A missing file throws FileNotFoundException, which is an IOException.
        InputStream in = new FileInputStream(path);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        } finally {
            // Closed in finally so that a read error does not leave the file open.
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02x pads each byte to two digits, so 10 becomes 0a and -1 becomes ff; the 16 digest
            // bytes give 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
