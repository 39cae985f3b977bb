/*
 * Feeds device text to MessageParser and checks what it posts to EventCentre, with one recorder
 * registered under codes 1011 and 201. A valid frame yields a 201 BtCodeMsg and then an
 * acknowledgement chunk in a BtListMsg. An unparsable frame yields only an error chunk.
 */
package com.mitetro.mplus.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitetro.mplus.bt.event.BtCodeMsg;
import com.mitetro.mplus.bt.event.BtListMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageParserTest {
    private final List<BtMessage> received = new ArrayList<>();
    private final EventHandler recorder = new EventHandler() {
        @Override
        public boolean onEvent(BtMessage btMessage) {
            received.add(btMessage);
            return false;
        }
    };
    private final MessageParser parser = new MessageParser();

    @Before
    public void register() {
        EventCentre.getInstance().addHandler(1011, recorder);
        EventCentre.getInstance().addHandler(201, recorder);
    }

    @After
    public void unregister() {
        // EventCentre is shared by every test in the JVM, so the recorder must be detached here.
        EventCentre.getInstance().removeHandler(recorder);
    }

    @Test
    public void joinsAMessageSplitOverChunksAndAcknowledgesIt() {
        // <B> opens the frame in this chunk and <E> closes it in the next. The next chunk repeats
        // the <201> tag, yet the parser joins them into one body,
        // {"code":3,"msg":"ok","remain":2}.
        parser.parseInput("<B><201>{\"code\":3,");
        parser.parseInput("<201>\"msg\":\"ok\",\"remain\":2}<E>");
        EventCentre.getInstance().dispatchEvents();

        // First comes the 201 status carrying code 3, then the reply chunk, which echoes remain:2
        // under tag 16.
        assertEquals(2, received.size());
        assertEquals(201, received.get(0).getCode());
        assertEquals(3, ((BtCodeMsg) received.get(0)).getStatusCode());
        assertEquals("<B><16>{\"remain\":2}<E>", ((BtListMsg) received.get(1)).getItems().get(0));
    }

    @Test
    public void answersABadFrameWithAnErrorChunk() {
        // "not json" fails to parse, so no 201 message is posted; the only message is a chunk
        // tagged 1 that names the failed code 201.
        parser.parseInput("<B><201>not json<E>");
        EventCentre.getInstance().dispatchEvents();

        assertEquals(1, received.size());
        String chunk = ((BtListMsg) received.get(0)).getItems().get(0);
        assertTrue(chunk, chunk.startsWith("<B><1>") && chunk.contains("\"code\":201"));
    }
}
