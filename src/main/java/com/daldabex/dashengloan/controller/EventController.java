/*
 * Keeps a list of IEventReciever objects, each carrying its own list of event ids. sendMsg posts
 * to the main thread, picks the receivers whose ids include the event and calls onReceiveMsg on
 * each. Registering and unregistering lock the same list, so they may be called from any thread.
 */
package com.daldabex.dashengloan.controller;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.listener.IEventReciever;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide events: a receiver registers for event ids (IEventReciever.eventId) and is told on the main
 * thread of every event sent with one of them.
 */
public class EventController {

    private static EventController instance;

    private final List<IEventReciever> mReceivers = new ArrayList<IEventReciever>();

    public static synchronized EventController getInstance() {
        if (instance == null) {
            instance = new EventController();
        }
        return instance;
    }

    /**
     * Adds eventId to the receiver's ids; a receiver may register for several.
     */
    public void registerReceiver(IEventReciever receiver, int eventId) {
        if (receiver == null) {
            return;
        }
        synchronized (mReceivers) {
            // Ids are stored on the receiver itself and never removed here. After
            // unRegisterReceiver followed by a new registration, the old ids still apply.
            if (!receiver.eventId.contains(eventId)) {
                receiver.eventId.add(eventId);
            }
            if (!mReceivers.contains(receiver)) {
                mReceivers.add(receiver);
            }
        }
    }

    public void unRegisterReceiver(IEventReciever receiver) {
        synchronized (mReceivers) {
            mReceivers.remove(receiver);
        }
    }

    /**
     * Sends event what (with id and data) to every receiver registered for it, on the main thread.
     */
    public void sendMsg(final int what, final int id, final Object data) {
        Global.post2UI(new Runnable() {
            @Override
            public void run() {
                // Matches are copied under the lock and called outside it. A receiver may
                // therefore register or unregister from onReceiveMsg without a
                // ConcurrentModificationException, and no callback runs while the lock is held.
                List<IEventReciever> targets = new ArrayList<IEventReciever>();
                synchronized (mReceivers) {
                    for (IEventReciever receiver : mReceivers) {
                        if (receiver.eventId.contains(what)) {
                            targets.add(receiver);
                        }
                    }
                }
                for (IEventReciever receiver : targets) {
                    receiver.onReceiveMsg(what, id, data);
                }
            }
        });
    }
}
