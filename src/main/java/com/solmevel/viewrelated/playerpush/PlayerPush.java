/*
 * Chooses the cast button icon from two boolean resources, DLNA push and Chromecast. Both on gives
 * draw_media_push_btn, DLNA only gives draw_media_push_button_music_new, and Chromecast only gives
 * ic_chromecast_push_icon.
 */
package com.solmevel.viewrelated.playerpush;

import android.content.Context;
import android.widget.ImageButton;

import iogearnew.wd.activities.R;

public class PlayerPush {

    /**
     * 显示  play 上 投屏按钮图片*
     *
     */
    public static final void setImageResourceForImageButton(ImageButton imageButton, Context mContext) {
        // With both switches off no branch matches, and the button keeps whatever image it already
        // had.
        if (mContext.getResources().getBoolean(R.bool.dlna_push_function_switch) && mContext.getResources().getBoolean(R.bool.chromecast_function_switch)) {
            imageButton.setImageResource(R.drawable.draw_media_push_btn);
        } else if (mContext.getResources().getBoolean(R.bool.dlna_push_function_switch) && !mContext.getResources().getBoolean(R.bool.chromecast_function_switch)) {
            imageButton.setImageResource(R.drawable.draw_media_push_button_music_new);
        } else if (!mContext.getResources().getBoolean(R.bool.dlna_push_function_switch) && mContext.getResources().getBoolean(R.bool.chromecast_function_switch)) {
            imageButton.setImageResource(R.drawable.ic_chromecast_push_icon);
        }
    }

}
