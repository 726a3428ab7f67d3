/*
 * Static helpers over MessageDBHelper for the message list: counting unread rows, loading read or
 * unread lists by publish time, fetching one message, marking read, deleting, and seeding a
 * welcome entry. Each call builds its own helper from the given Context, so no state is kept
 * between calls.
 */
package com.solrino.school.activity.message.manager;

import android.content.Context;

import com.solrino.school.activity.message.db.MessageDBHelper;
import com.solrino.school.activity.message.entity.Message;
import com.ww.core.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageManager {

	/**
	 * Caps the unread count at 99, so 150 unread rows return 99 while 7 return 7.
	 */
	public static int getCountOfNotRead(Context context){
		MessageDBHelper db = new MessageDBHelper(context);
		int count = db.getCountOfNotRead(); 
		if (count>99) {
			count = 99;
		}
		return count;
	}
	
	public static List<Message> getMessageListByRead(Context context,String publishTime){
		MessageDBHelper db = new MessageDBHelper(context); 
		return db.getMessageListByRead(context, publishTime);
	}
	
	public static List<Message> getMessageListByNoRead(Context context,String publishTime){
		MessageDBHelper db = new MessageDBHelper(context); 
		return db.getMessageListByNoRead(context, publishTime);
	}
	
	public static Message getDetail(Context context, String id){
		MessageDBHelper db = new MessageDBHelper(context);
		return db.getDetail(context, id);
	}
	
	public static void saveRead(Context context, String id){
		MessageDBHelper db = new MessageDBHelper(context);
		db.saveRead(context, id);
	}
	
	/**
	 * checkList holds positions into list, not ids; checkList [0, 2] marks list.get(0) and
	 * list.get(2) read, and a position past the end of list throws IndexOutOfBoundsException.
	 */
	public static void saveRead(Context context, List<Integer> checkList,List<Message> list) {
		for (int i = 0; i < checkList.size(); i++) {
			MessageDBHelper db = new MessageDBHelper(context);
			db.saveRead(context, list.get(checkList.get(i)).getId());
		}
	}
	
	public static void saveReadAll(Context context){
		MessageDBHelper db = new MessageDBHelper(context);
		db.saveReadAll();
	}
	
	public static void delete(Context context,String id){
		MessageDBHelper db = new MessageDBHelper(context);
		db.delete(id);
	}
	
	/**
	 * Same position lookup as the batch saveRead: each entry of checkList indexes list, and that
	 * message's id is deleted.
	 */
	public static void delete(Context context,List<Integer> checkList, List<Message> list) {
		for (int i = 0; i < checkList.size(); i++) {
			MessageDBHelper db = new MessageDBHelper(context);
			db.delete(list.get(checkList.get(i)).getId());
		}
	}
	
	/**
	 * Passes status 1, the status that welcome and pushed messages are stored with.
	 */
	public static void deleteAllNoRead(Context context){
		MessageDBHelper db = new MessageDBHelper(context);
		db.deleteAll(1);
	}
	
	public static void deleteAllRead(Context context){
		MessageDBHelper db = new MessageDBHelper(context);
		db.deleteAll(0);
	}
 
	/**
	 * Stores a single entry with fixed id "0000" whose content is a page bundled under the app's
	 * assets, stamped with the current time as publish and load time.
	 */
	public static void welcome(Context context){
		List<Message> temp = new ArrayList<Message>();
		Message message = new Message();
		message.setId("0000");
		message.setContent("file:///android_asset/www/welcome/welcome.html");
		message.setName("移动校园简介");
		message.setStatus(1);
		message.setAuthor("消息中心");
		message.setPublishTime(TimeUtils.getNowTime());
		message.setLoadTime(new Date().getTime()+"");
		temp.add(message);
		MessageDBHelper db = new MessageDBHelper(context);
		db.insertMessage(temp);
	}
}
