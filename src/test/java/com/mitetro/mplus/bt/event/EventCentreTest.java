/*
 * Checks two dispatch rules of the EventCentre singleton. An event attached while its code has no
 * handler is not delivered to a handler added afterwards. A handler that returns true keeps later
 * handlers for the same code from running.
 */
package com.mitetro.mplus.bt.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventCentreTest {
    /**
     * Each call records "name + code", so the assertions see both which handlers ran and in what
     * order.
     */
    private final List<String> calls = new ArrayList<>();

    private EventHandler handler(final String name, final boolean stop) {
        return new EventHandler() {
            @Override
            public boolean onEvent(BtMessage btMessage) {
                calls.add(name + btMessage.getCode());
                // The stop flag becomes onEvent's return value, the signal that ends dispatch of
                // this event.
                return stop;
            }
        };
    }

    @Test
    public void dropsACodeWithNoHandler() {
        EventCentre centre = EventCentre.getInstance();
        EventHandler late = handler("late", false);
        // The event is attached before any handler exists for 9001, so the later dispatch finds
        // nothing to deliver to.
        centre.attachEvent(9001, new BtEmptyMsg());
        centre.addHandler(9001, late);
        centre.dispatchEvents();
        // The singleton outlives the test, so handlers are removed or they would keep recording in
        // later tests.
        centre.removeHandler(late);

        assertEquals(0, calls.size());
    }

    @Test
    public void aHandlerReturningTrueStopsTheRest() {
        EventCentre centre = EventCentre.getInstance();
        EventHandler first = handler("first", true);
        EventHandler second = handler("second", false);
        centre.addHandler(9002, first);
        centre.addHandler(9002, second);
        centre.attachEvent(9002, new BtEmptyMsg());
        centre.dispatchEvents();
        centre.removeHandler(first);
        centre.removeHandler(second);

        assertEquals(1, calls.size());
        assertEquals("first9002", calls.get(0));
    }
}
