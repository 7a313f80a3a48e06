/*
 * Keeps a registry that maps an int key to a list of Android Handlers and sends each message to
 * every handler registered under that key. registerHandler and unregisterHandler edit the map.
 * Each notifyMessage overload looks up the list for a key and posts a new Message to each handler
 * in it. Every method body locks the same map, so registration and delivery are never interleaved.
 */
package com.huawei.cloudplus.common.handler;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class HandlerManager {

	private final static String TAG=HandlerManager.class.getSimpleName();
	/**
	 * Lists keep their insertion order and do not reject duplicates, so a handler registered twice
	 * under one key gets each message twice.
	 */
	private HashMap<Integer, ArrayList<Handler>> systemHandler =
			new HashMap<Integer, ArrayList<Handler>>();
	
	public void registerHandler(int what,final Handler handler){
		synchronized (systemHandler) {
			ArrayList<Handler> arrayHandler = systemHandler
					.get(Integer.valueOf(what));
			if (arrayHandler == null) {
				// The first registration for a key creates its list; the put that follows stores
				// it, and it just rewrites the same reference when the list already existed.
				arrayHandler = new ArrayList<Handler>();
			}
			arrayHandler.add(handler);
			systemHandler.put(what, arrayHandler);
		}
		Util.logDetaile(TAG, what+"  registerHandler size"+systemHandler.size());
	}
	
	public void unregisterHandler(int what,final Handler handler){
		synchronized (systemHandler) {
			ArrayList<Handler> arrayHandler = systemHandler.get(Integer
					.valueOf(what));
			if (arrayHandler != null) {
				// ArrayList.remove drops only the first equal entry. The key itself is removed
				// once its list is empty, so later lookups return null.
				arrayHandler.remove(handler);
				if(arrayHandler.size()<=0)
				{
					systemHandler.remove(Integer.valueOf(what));
				}
			}
		}
	}
	
	public void notifyMessage(int what,final Message msg,int delaymillis){
		synchronized (systemHandler) {
			ArrayList<Handler> handlerlist=systemHandler.get(Integer.valueOf(what));
			if(handlerlist!=null){
				for(final Handler handler:handlerlist){
					if(handler!=null){
						try{
						// A new Message copies what, arg1, arg2 and obj from msg, because one
						// Message can sit in only one queue at a time. Receivers see msg.what, not
						// the key. An exception from one handler is swallowed, so the loop still
						// reaches the rest.
						handler.sendMessageDelayed(handler.obtainMessage(msg.what,
								msg.arg1, msg.arg2, msg.obj),delaymillis);
						}catch(Exception e){
						}
					}
				}
			}
		}
	}
	public void notifyMessage(int what,final Message msg){
		synchronized (systemHandler) {
			ArrayList<Handler> handlerlist=systemHandler.get(Integer.valueOf(what));
			if(handlerlist!=null){
				for(final Handler handler:handlerlist){
					if(handler!=null){
						try{
						handler.sendMessage(handler.obtainMessage(msg.what,
								msg.arg1, msg.arg2, msg.obj));
						}catch(Exception e){
						}
					}
				}
			}
		}
	}
	
	public void notifyMessage(int what,int resultcode,final Object obj){
		synchronized (systemHandler) {
			ArrayList<Handler> handlerlist=systemHandler.get(Integer.valueOf(what));
			if(handlerlist!=null){
				for(final Handler handler:handlerlist){
					if(handler!=null){
						// Here resultcode becomes the Message's what and obj its obj. With no try
						// block, an exception from one handler ends the loop.
						handler.sendMessage(handler.obtainMessage(resultcode,obj));
					}
				}
			}
		}
	}
	
	public void notifyMessage(int what,int resultcode,int type,final Object obj){
		synchronized (systemHandler) {
			ArrayList<Handler> handlerlist=systemHandler.get(Integer.valueOf(what));
			if(handlerlist!=null){
				for(final Handler handler:handlerlist){
					if(handler!=null){
						// type is carried as arg1, and arg2 is always 0.
						handler.sendMessage(handler.obtainMessage(resultcode,type,0,obj));
					}
				}
			}
		}
	}
	
	public void notifyMessage(int what,int resultcode){
		synchronized (systemHandler) {
			ArrayList<Handler> handlerlist=systemHandler.get(Integer.valueOf(what));
			if(handlerlist!=null){
				for(final Handler handler:handlerlist){
					if(handler!=null){
						// Each handler gets a message whose what is resultcode, with no args or
						// obj.
						handler.sendEmptyMessage(resultcode);
					}
				}
			}
		}
	}
}
