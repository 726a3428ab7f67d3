/*
 * Receives JPush broadcasts and branches on the intent action. Registration, unregistration and
 * custom-message actions are only logged; a received notification is copied into a Message, stored
 * through insertMessage, and announced with two refresh broadcasts; an opened notification starts
 * MessageDetailActivity with the notification id as a decimal string. Any other action is logged
 * as unhandled.
 */
package com.solrino.school.activity.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.solrino.school.R;
import com.solrino.school.activity.message.MessageDetailActivity;
import com.solrino.school.activity.message.db.MessageDBHelper;
import com.solrino.school.activity.message.entity.Message;
import com.solrino.school.util.BroadcastUtil;
import com.ww.core.util.Logger;
import com.ww.core.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Only a received notification is stored as a message, under its notification id; opening that
 * notification shows the stored row.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Logger.info("接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Logger.info("接收UnRegistration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Logger.info("接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Logger.info("接收到推送下来的通知");
			// Read here only for logging; printBundle fetches the id again while walking the keys.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Logger.info("接收到推送下来的通知的ID: " + notifactionId);
			printBundle(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Logger.info("用户点击打开了通知");
			Intent i = new Intent(context, MessageDetailActivity.class); // 自定义打开的界面
			// The row was stored when this notification was received, under its notification id.
			i.putExtra("id", bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID) + "");
			// A receiver has no task of its own, so starting an activity from its Context needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else {
			Logger.info("Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Walks every extra and copies the notification id, alert text and title into a new Message;
	 * keys that are absent leave those fields unset, and the extra payload is only logged. After
	 * storing the message it sends the two refresh actions.
	 */
	private static Message printBundle(Context context, Bundle bundle) {
		Message message = new Message();
		
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				Logger.info("id:" + bundle.getInt(key));
				message.setId(bundle.getInt(key) + "");
			} else if("cn.jpush.android.ALERT".equals(key)){
				// Concatenating with "" turns a null extra into the literal text "null" instead of
				// storing null.
				message.setContent(bundle.getString(key)+"");
				Logger.info("setContent:" + bundle.getString(key));
			} else if("cn.jpush.android.NOTIFICATION_CONTENT_TITLE".equals(key)) {
				message.setName(bundle.getString(key)+"");
				Logger.info("setName:" + bundle.getString(key));
			}  else if ("cn.jpush.android.EXTRA".equals(key)) {
				Logger.info("prarm:" + bundle.getString(key));
			}
		}
		
		insertMessage(context, message);
		BroadcastUtil.sendBroadcast(context, "action.refreshCount");
		BroadcastUtil.sendBroadcast(context, "action.refreshMsm");
		return message;
	}
	
	/**
	 * 插入新消息
	 * @param context
	 * @param message
	 */
	public static void insertMessage(Context context, Message message) {
		List<Message> temp = new ArrayList<Message>();
		// Status 1 matches the value MessageManager.deleteAllNoRead removes.
		message.setStatus(1);
		// Publish time is the local receive day, not the server send time; the id is the
		// notification id set by printBundle.
		message.setPublishTime(TimeUtils.getToday());
		// Load time is epoch milliseconds written as a decimal string.
		message.setLoadTime(new Date().getTime()+"");
		// Every inserted message gets the same author, the app's message string resource.
		message.setAuthor(context.getResources().getString(R.string.message));
		temp.add(message);
		MessageDBHelper db = new MessageDBHelper(context);
		db.insertMessage(temp);
	}
}
