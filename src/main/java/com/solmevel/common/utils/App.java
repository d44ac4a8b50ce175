/*
 * Static helpers that post messages to an Android Handler and skip the send when the handler is
 * null, plus shared constants and static references. The five-argument form fills what, arg1, arg2
 * and obj. Callers can pass the DEFAULT_ constants for arguments they do not use.
 */
package com.solmevel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowView;

public class App {
	
	public static final int DEFAULT_ARG1 = -1;
	public static final int DEFAULT_ARG2 = -1;
	public static final Object DEFAULT_Obj = null;

	
	public static ExplorerFileListShowView searchFileListView = null;

	public App(Context context) {
	}
    
    public static void sendCommandHandlerMessage(Handler cmdHandler, int msgWhat, int msgArg1, int msgArg2, Object obj) {
        if (cmdHandler != null) {
            Message msg = new Message();
            msg.what = msgWhat;
            msg.arg1 = msgArg1;
            msg.arg2 = msgArg2;
            msg.obj = obj;
            cmdHandler.sendMessage(msg);
        }
    }
    
    /**
     * The caller builds the whole Message. Android rejects a Message that is already queued, so
     * each call needs its own instance.
     */
    public static void sendCommandHandlerMessage(Handler cmdHandler, Message msg) {
        if (cmdHandler != null) {
            cmdHandler.sendMessage(msg);
        }
    }
    
    public static void sendCommandHandlerEmptyMessage(Handler cmdHandler, int msgWhat) {
        if (cmdHandler != null) {
            cmdHandler.sendEmptyMessage(msgWhat);
        }
    }
    
    //定时发消息
    public static void sendCommandHandlerMessageDelayed(Handler cmdHandler, int msgWhat, long delayTimeMs) {
        // Only what is set here, so arg1 and arg2 stay 0 and obj stays null. Delivery happens
        // delayTimeMs milliseconds from now.
        if (cmdHandler != null) {
            Message msg = new Message();
            msg.what = msgWhat;
            cmdHandler.sendMessageDelayed(msg,delayTimeMs);
        }
    }
    
    public static final String DEFAUT_NAME="admin";
    public static final String DEFAUT_GUEST = "guest";
    public static SharedPreferences cacheRecord;
}
