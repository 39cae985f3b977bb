package com.mitetro.mplus.protocol;

/**
 * The payload text of an outgoing message; MessageParser.buildChunks splits it into chunks.
 */
public interface ContentSource {
    String getContent();
}
