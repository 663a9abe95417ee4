/*
 * Base for events that can report back through an Android Messenger. onMessage stores the
 * messenger, and sendMessage later puts a type code into a Message's arg1 and sends it. Calling
 * sendMessage before onMessage does nothing at all.
 */
package com.tormeren;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.Serializable;

/**
 * Event that holds messenger for any callback.
 *
 */
public abstract class MessengerEvent implements AdActivityCallback, Serializable {

    /**
     * Messenger that handles communication.
     */
    private Messenger messenger;

    /**
     * Sets the messenger that handles this event.
     * @param messenger messanger to handle this event.
     */
    @Override
    public final void onMessage(Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Method to pass message with specific type.
     * @param type type of message
     */
    public final void sendMessage(int type) {
        if (messenger != null) {
            // Message.obtain takes a message from Android's shared pool instead of allocating a
            // new one.
            Message message = Message.obtain();
            message.arg1 = type;
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                // A failed send, for example when the receiving process has died, is logged and
                // not rethrown to the caller.
                Notifier.logException(e);
            }
        }

    }

}
