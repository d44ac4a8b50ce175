/*
 * Drives track changes, play/pause and the ongoing mini player notification, using the shared
 * MusicPlayerInstance singleton and the static miniPlayerView and flags held by
 * MusicPlayerActivity. playMusic switches track and prepares it asynchronously. The prepared
 * callback starts playback, refreshes the mini player view and notification, and broadcasts update
 * actions from NotifyCode. The static isPrepared flag is cleared while a track loads and set again
 * in that callback or by stop, which blocks overlapping track switches.
 */
package com.solmevel.common.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;

import com.solmevel.viewrelated.musicplayer.acitivity.MusicPlayerActivity;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;

import iogearnew.wd.activities.R;

import java.util.Locale;

public class MiniPlayerUtils {
	/**
	 * False only between a playMusic switch and its prepared callback or a stop call; while it is
	 * false, further playMusic calls do nothing.
	 */
	private static boolean isPrepared = true;
	
	public static void playMusic(boolean isAdd, final Context ctx){
		 if(isPrepared && MusicPlayerInstance.getInstance().isPrepared()){
			   isPrepared = false;
			   // isAdd picks the direction passed to changeCurIndex; the path is read afterwards,
			   // so it names the new current track.
			   MusicPlayerInstance.getInstance().changeCurIndex(isAdd);
			   // Sent before loading starts; the prepared callback sends the update actions once
			   // the track is ready.
			   ctx.sendBroadcast(new Intent(NotifyCode.ACTION_PLAYER_BTN_UNENABLE));
			   final String mPlayPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
			   MusicPlayerInstance.getInstance().stopMusic();
			   MusicPlayerInstance.getInstance().setCurPreparedListener(new MediaPlayer.OnPreparedListener() {
				   @Override
				   public void onPrepared(MediaPlayer mp) {
					   // Runs once the player has loaded mPlayPath; playback starts first, then
					   // the view and notification are refreshed.
					   mp.start();
					   MusicPlayerActivity.miniPlayerView.setTextViewText(R.id.mini_player_name,
							   MusicPlayerInstance.getInstance().getCurMusicName());
					   // With isNotDevice true, the artwork is read from the file at mPlayPath and
					   // kept in MusicPlayerActivity.ablumbit; otherwise a default image is shown.
					   if (!MusicPlayerActivity.isNotDevice) { // 若不是本地音乐
						   MusicPlayerActivity.miniPlayerView.setImageViewResource(
								   R.id.mini_player_thum, R.drawable.music_default_album);
					   } else { // 若为本地音乐
						   MusicPlayerActivity.ablumbit = UtilTools.getLocalMusicBitmap(mPlayPath);
						   MusicPlayerActivity.miniPlayerView.setImageViewBitmap(
								   R.id.mini_player_thum, MusicPlayerActivity.ablumbit);
					   }
					   changePlayNotification(ctx);
					   // Reopens the gate so the next playMusic call can switch track.
					   isPrepared = true;
					   ctx.sendBroadcast(new Intent(NotifyCode.ACTION_PLAYER_UPDATE_INFO));
					   ctx.sendBroadcast(new Intent(NotifyCode.ACTION_PLAYER_PHOTO_PLAY_CHANGE));
					   MusicPlayerInstance.getInstance().setPrepared(true);
				   }
			   });
			   MusicPlayerInstance.getInstance().prepareMusic(mPlayPath);
			   // Copies getMusicStatus, read right after prepareMusic, into the player's prepared
			   // flag, which playMusic checks on its next call.
			   if (MusicPlayerInstance.getInstance().getMusicStatus()) {
				   MusicPlayerInstance.getInstance().setPrepared(true);
			   } else {
				   MusicPlayerInstance.getInstance().setPrepared(false);
			   }
		   }
	}
	
	   /**
	    * Does nothing until the player is initialised; otherwise it toggles between play and pause
	    * based on getMusicStatus, then refreshes the notification icon and broadcasts the
	    * play-state change.
	    */
	   public static void playpause(Context ctx) {
		      if (MusicPlayerInstance.getInstance().isInitPlayer()) {
		         if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
		        	 play();
		         } else {
		        	 MusicPlayerInstance.getInstance().pauseMusic();
		         }
		         changePlayNotification(ctx);
		         ctx.sendBroadcast(new Intent(NotifyCode.ACTION_PLAYER_PLAY_CHANGE));
		      }
		   }
	   
	   /**
	    * Skipped when miniPlayerView is null; shows the play icon while music is not playing and
	    * the pause icon while it is, then reposts the notification.
	    */
	   public static void changePlayNotification(Context ctx){
	      if (MusicPlayerActivity.miniPlayerView != null) {
	         if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
	        	 MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_play,
	        			 R.drawable.draw_player_play_bt);
	         } else {
	        	 MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_play,
	        			 R.drawable.draw_player_pause_bt);
	         }
	         sendNotification(ctx);
	      }
	   }
	   
		@SuppressLint("NewApi")
		private static void sendNotification(Context ctx) {
			 	if (MusicPlayerActivity.miniPlayerView != null) {
			    NotificationManager notificationManager = (NotificationManager) ctx.
			    		getSystemService(Context.NOTIFICATION_SERVICE);
			    Intent mIntent = new Intent(ctx, MusicPlayerActivity.class);
			    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    // Casting uptime to int gives a request code that differs between calls, and
			    // FLAG_UPDATE_CURRENT updates the extras of a matching PendingIntent that already
			    // exists.
			    int requestCode = (int) SystemClock.uptimeMillis();
			    PendingIntent pendingIntent = PendingIntent.getActivity(ctx, requestCode, mIntent, 
			    		PendingIntent.FLAG_UPDATE_CURRENT);
			    Notification notification = new Notification();
			    notification.icon = R.drawable.wifi_disk_logo_icon;
				notification.tickerText = "";
				notification.contentIntent = pendingIntent;
				String productName = Build.MANUFACTURER;
		        // The expanded layout is set for every manufacturer except the one named in this
		        // check; the collapsed layout is always set.
		        if (!productName.toLowerCase(Locale.getDefault()).equals("amazon")) {
		            notification.bigContentView = MusicPlayerActivity.miniPlayerView;
		        }
				// FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
				notification.flags = Notification.FLAG_NO_CLEAR;
				notification.contentView = MusicPlayerActivity.miniPlayerView;
				// A fixed id makes each call replace the previous mini player notification instead
				// of adding a new one.
				notificationManager.notify(7, notification);
			}
		}
	   
		private static void play(){
			 // Any exception from playMusic is printed and swallowed, so playpause still refreshes
			 // the notification and broadcasts.
			 try{
				 if (MusicPlayerInstance.getInstance().isInitPlayer()){
					 MusicPlayerInstance.getInstance().playMusic();
				 }
			 }catch (Exception e) {
				 e.printStackTrace();
			 }
		}

         public static void stop(){
        	 // Also reopens the isPrepared gate, so a track switch whose prepared callback never
        	 // ran does not block later playMusic calls.
        	 MusicPlayerInstance.getInstance().stopMusic();
    		 isPrepared = true;
         }
}
