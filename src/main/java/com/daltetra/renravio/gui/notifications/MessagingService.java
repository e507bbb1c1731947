/*
 * Firebase messaging entry point: each incoming message's data map goes to a new MessagesManager,
 * which builds a notification from it.
 */
package com.daltetra.renravio.gui.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.daltetra.mcmsdk.handlers.MessagesManager;

public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token){
        storeToken(token);
    }

    private void storeToken(String token){

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Any exception is printed and swallowed, so a malformed message does not crash the
        // service.
        try{
            MessagesManager mm = new MessagesManager(getApplicationContext());
            mm.createNotification(remoteMessage.getData());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
