/*
 * Decodes little-endian 4-byte values. The first four bytes are read as an int with b[0] as the
 * lowest byte, and the float is that int's bit pattern.
 */
package com.mitetro.mplus.tools;

public class ByteUtils
{
    
    public static float bytesToFloat(byte[] b) throws Exception
    {
        if (b.length < 4)
        {
            throw new Exception("b.length short than sizeof float");
        }
        return Float.intBitsToFloat(bytesToInt(b));
    }
    
    public static int bytesToInt(byte[] b) throws Exception
    {
        if (b.length < 4)
        {
            throw new Exception("b.length short than sizeof int");
        }
        // The & 0xFF masks stop sign extension: {0x01,0,0,0} gives 1 and four 0xFF bytes give -1.
        // Bytes past index 3 are ignored.
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }
}
