/*
 * Handles two kinds of push intents and ignores all other actions. A tapped notification starts
 * the main screen with the push extras and a flag marking that launch. A custom message is
 * rebroadcast, with its text and extras, under the main screen's action so a receiver registered
 * there can show it.
 */
package com.lanterio.zgclcapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanterio.zgclcapp.activity.MainActivity2;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送：打开通知时启动主界面，自定义消息转发给主界面
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, MainActivity2.class);
            main.putExtras(intent);
            main.putExtra(MainActivity2.FROM_NOTIFICATION, true);
            // A receiver's context is not an activity, so without NEW_TASK startActivity would
            // throw.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent message = new Intent(MainActivity2.MESSAGE_RECEIVED_ACTION);
            // Either extra is null if the push did not carry it.
            message.putExtra(MainActivity2.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            message.putExtra(MainActivity2.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(message);
        }
    }
}
