package com.solmevel.viewrelated.backupContactsac.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * Base of the views shown in the backup screen. Subclasses inflate their layout into it with
 * getInflater().
 */
public class BackupCenterView extends LinearLayout
{
    private LayoutInflater mInflater;

    public BackupCenterView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
    }

    public BackupCenterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
    }

    public BackupCenterView(Context context)
    {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater()
    {
        return mInflater;
    }

    /**
     * Frees what the view holds; called when its screen is destroyed.
     */
    public void clearProperMemory()
    {
        mInflater = null;
    }
}
