/*
 * Process-wide queue that delivers BtMessage events to EventHandler objects. Handlers register per
 * integer code with addHandler; attachEvent copies the handlers for a code into the message's own
 * listeners list and queues it. Once startPolling runs, EventPollTask calls dispatchEvents about
 * every 20 ms, which calls and removes listeners one by one and drops a message once it is
 * delivered. The queue and registry methods share this instance's lock, so none of them overlaps a
 * dispatch pass.
 */
package com.mitetro.mplus.bt.event;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;

import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;

public class EventCentre {
    private static EventCentre instance = null;
    Runnable pollTask = new EventPollTask(this);
    private SparseArray<ArrayList<EventHandler>> handlers = new SparseArray<>();
    private ArrayList<BtMessage> events = new ArrayList<>();
    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance, so dispatch
     * runs on that thread; it throws if that thread has no Looper.
     */
    Handler handler = new Handler();

    public static synchronized EventCentre getInstance() {
        EventCentre eventCentre;
        synchronized (EventCentre.class) {
            if (instance == null) {
                instance = new EventCentre();
            }
            eventCentre = instance;
        }
        return eventCentre;
    }

    public void startPolling() {
        // The first pass runs after 20 ms and EventPollTask then reposts itself; each further call
        // starts another reposting chain.
        this.handler.postDelayed(this.pollTask, 20L);
    }

    public void stopPolling() {
        this.handler.removeCallbacks(this.pollTask);
    }

    public synchronized void dispatchEvents() {
        int i = 0;
        try {
            // size() is re-read on every step, so a message a handler attaches during this pass
            // (same thread, reentrant lock) is delivered in the same pass.
            for (; i < this.events.size(); i++) {
                BtMessage btMessage = this.events.get(i);
                ArrayList<EventHandler> listeners = btMessage.getListeners();
                boolean done;
                if (listeners != null) {
                    done = true;
                    for (int j = 0; j < listeners.size(); j++) {
                        EventHandler eventHandler = listeners.get(j);
                        if (eventHandler != null) {
                            // An activity is asked reflectively through a public isResumed(); one
                            // that is not resumed stays in listeners and sets done to false,
                            // keeping the message queued for a later pass.
                            if (Activity.class.isAssignableFrom(eventHandler.getClass())) {
                                // activities only get the event while resumed
                                if ((Boolean) eventHandler.getClass().getMethod("isResumed").invoke(eventHandler)) {
                                    // Each listener is removed before it is called, so it gets a
                                    // message at most once. j-- makes up for the shift: with [A,
                                    // B], removing A at j=0 moves B to 0, and j goes to -1, then
                                    // back to 0.
                                    listeners.remove(eventHandler);
                                    if (eventHandler.onEvent(btMessage)) {
                                        done = true;
                                        break;
                                    }
                                    j--;
                                } else {
                                    // keep the event queued until the activity resumes
                                    done = false;
                                }
                            } else {
                                // A true return from a non-activity handler also stops delivery,
                                // but done keeps its value, so the message stays queued if an
                                // earlier activity was skipped.
                                listeners.remove(eventHandler);
                                // a handler returning true stops the delivery to the rest
                                if (eventHandler.onEvent(btMessage)) {
                                    break;
                                }
                                j--;
                            }
                        }
                    }
                } else {
                    done = true;
                }
                if (done) {
                    // i-- revisits the index that the next message shifted into.
                    this.events.remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            // Any exception, from reflection or from onEvent, drops the message at index i and
            // ends this pass; later messages wait for the next poll.
            this.events.remove(i);
            e.printStackTrace();
        }
    }

    public synchronized void addHandler(int eventMode, EventHandler handler) {
        ArrayList<EventHandler> arrayList = this.handlers.get(eventMode);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            this.handlers.put(eventMode, arrayList);
        }
        // A handler already in this code's list is only logged, not added twice.
        if (arrayList.contains(handler)) {
            LogUtil.logDebug("EventCentre", "handler is exist");
        } else {
            arrayList.add(handler);
        }
    }

    public synchronized void removeHandler(EventHandler eventHandler) {
        for (int i = 0; i < this.handlers.size(); i++) {
            this.handlers.valueAt(i).remove(eventHandler);
        }
        int i2 = 0;
        while (true) {
            if (i2 >= this.events.size()) {
                break;
            }
            this.events.get(i2).getListeners().remove(eventHandler);
            // A message left with no listeners is dropped, and i2-- keeps the index on the message
            // that shifted down.
            if (this.events.get(i2).getListeners().size() <= 0) {
                this.events.remove(i2);
                i2--;
            }
            i2++;
        }
    }

    public synchronized void attachEvent(int code, BtMessage msg) {
        ArrayList<EventHandler> listeners = msg.getListeners();
        ArrayList<EventHandler> arrayList = this.handlers.get(code);
        // Handlers added after this call never see the message. If no list was ever made for code,
        // the message is dropped silently; an existing but empty list still queues it, and the
        // next pass removes it.
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                listeners.add(arrayList.get(i));
            }
            msg.setCode(code);
            this.events.add(msg);
        }
    }
}
