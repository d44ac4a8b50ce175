/*
 * Explorer share popup adapter that adds nothing to ShareAdapter and passes the context and type
 * straight through.
 */
package com.solmevel.viewrelated.Exploreac.FileOperation.Popview.Adapter;

import android.content.Context;

import com.solmevel.viewrelated.sharepop.adapter.ShareAdapter;

/**
 * @ClassName: ExploreShareAdapter
 * @Description: Explorer 分享弹出框的适配器，与播放器的分享适配器相同
 */
public class ExploreShareAdapter extends ShareAdapter
{
	public ExploreShareAdapter(Context context, int type)
	{
		super(context, type);
	}
}
