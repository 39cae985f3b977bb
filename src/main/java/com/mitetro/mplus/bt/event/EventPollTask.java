/*
 * Runnable for the poll loop: each run dispatches queued events on the singleton, then reposts
 * itself on the centre's handler after 20 ms.
 */
package com.mitetro.mplus.bt.event;

class EventPollTask implements Runnable {
    final EventCentre centre;

    EventPollTask(EventCentre centre) {
        this.centre = centre;
    }

    @Override // java.lang.Runnable
    public synchronized void run() {
        EventCentre.getInstance().dispatchEvents();
        this.centre.handler.postDelayed(this, 20L);
    }
}
