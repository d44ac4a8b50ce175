/*
 * Supplies a four-cell share grid whose labels, icons and text colors depend on the selection type
 * given at construction. initUI fills three parallel arrays indexed by grid position, so appname,
 * imageIdEnable and imageIdUnable must keep the same length and order; getCount reads
 * imageIdEnable.length. getView recycles cells through GridHolder tags and sets each icon's
 * enabled flag, which SharePopWindowView reads to decide whether a click shares. Helpers query the
 * package manager for ACTION_SEND plain-text handlers and for two named packages, and shareType is
 * exposed to callers.
 */
package com.solmevel.viewrelated.sharepop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter
{
	/**
	 * These values are the sums isHasWeiboAndWeixin produces: 1 or 2 for the first package plus 1
	 * or 4 for the second, so neither gives 2, first only 3, second only 5, and both 6.
	 */
	public static final int SHARE_NO_WEIBO_WEIXIN = 0x2;
	public static final int SHARE_ONLY_WEIBO = 0x3;
	public static final int SHARE_ONLY_WEIXIN = 0x5;
	public static final int SHARE_TWO_WEIBO_WEIXIN = 0x6;
	/**
	 * Selection types that SharePopWindowView.checkSelectType computes; getView branches on them.
	 */
	public static final int SELECT_TYPE_FILE_NO_ONE = 0x01;// 未选择文件
	public static final int SELECT_TYPE_FILE_ONE_PIC = 0x02;// 选中图片文件（单文件）
	public static final int SELECT_TYPE_FILE_ONE_NOT_PIC = 0x03;// 选中不是图片的文件（单文件）
	public static final int SELECT_TYPE_FILE_ONE_MORE = 0x04; // 选中多个文件（均为文件，不是文件夹）
	public static final int SELECT_TYPE_FOLDER = 0x05;//选择了文件夹
	private int shareType = SHARE_NO_WEIBO_WEIXIN;// 默认不支持微信和微博
	private boolean hasWeibo = false;
	private boolean hasWeixin = false;
	/**
	 * A value matching no branch in getView leaves a recycled cell with its previous icon, color
	 * and enabled state.
	 */
	private int selecFiletType = 0;
	private int[] appname = null;
	private int[] imageIdEnable;
	private int[] imageIdUnable;
	private ArrayList<Integer> appnameList = new ArrayList<Integer>();
	private ArrayList<Integer> imageIDList = new ArrayList<Integer>();
	private Context context;
	private LayoutInflater mLayoutInflater;

	public ShareAdapter(Context context, int type)
	{
		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selecFiletType = type;
		initUI();
	}

	/**
	 * Index i across the three arrays describes one cell: position 0 pairs the first label with
	 * its icons, 1 pairs Photo with the disk icons, 2 Email, and 3 Favorite.
	 */
	private void initUI()
	{
		int facebook = R.drawable.phone_explore_share_facebook_icon_unable;
		int idNull = R.drawable.phone_explore_share_disk_icon_unable;
		int weibo = R.drawable.phone_explore_share_email_icon_unable;
		int weixin = R.drawable.phone_explore_share_favorite_icon_unable;
		int facebookname = 0;
		int idNullname = 0;
		int weiboname = 0;
		int weixinname = 0;

		int facebook_E = R.drawable.phone_explore_share_facebook_icon_enable;
		int idNull_E = R.drawable.phone_explore_share_disk_icon_enable;
		int weibo_E = R.drawable.phone_explore_share_email_icon_enable;
		int weixin_E = R.drawable.phone_explore_share_favorite_icon_enable;
		facebookname = R.string.Explorer_Label_Share_Facebook;
		idNullname = R.string.Explorer_Label_Share_Photo;
		weiboname = R.string.Explorer_Label_Share_Email;
		weixinname = R.string.Explorer_Label_Share_Favorite;
		appname = new int[] { facebookname, idNullname, weiboname, weixinname };
		imageIdEnable = new int[] { facebook_E, idNull_E, weibo_E, weixin_E };
		imageIdUnable = new int[] { facebook, idNull, weibo, weixin };
	}

	@Override
	public int getCount()
	{
		// Always 4 cells.
		return imageIdEnable.length;
	}

	@Override
	public Object getItem(int position)
	{
		// The position itself stands in for the item, since cell data lives in the arrays.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GridHolder holder;
		// A new cell is inflated and tagged with its holder; a recycled cell reuses the tag.
		if (convertView == null)
		{
			holder = new GridHolder();
			convertView = mLayoutInflater.inflate(R.layout.popup_share_item, null);
			holder.popup_share_item_rl_icon = (ImageView) convertView.findViewById(R.id.popup_share_item_rl_icon);
			holder.popup_share_item_ll_tvname = (TextView) convertView.findViewById(R.id.popup_share_item_ll_tvname);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GridHolder) convertView.getTag();
		}
		// The label is set first because the ONE_MORE and ONE_NOT_PIC branches compare the cell's
		// current text with localized strings to decide its state.
		holder.popup_share_item_ll_tvname.setText(Strings.getString(appname[position], context));
		// No selection or a folder disables all four cells and grays their text.
		if (selecFiletType == SELECT_TYPE_FILE_NO_ONE || selecFiletType == SELECT_TYPE_FOLDER)
		{
			holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
			holder.popup_share_item_rl_icon.setEnabled(false);
			holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		}
		else if (selecFiletType == SELECT_TYPE_FILE_ONE_MORE)
		{
			// For several files, only the Favorite cell is enabled.
			if (holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Favorite, context)))
			{
				holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(true);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
			else
			{
				holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(false);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}
		}
		else if (selecFiletType == SELECT_TYPE_FILE_ONE_NOT_PIC)
		{
			// For one non-picture file, the first and Photo cells are disabled, while Email and
			// Favorite stay enabled.
			if (holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Facebook, context)) || holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Photo, context)))
			{
				holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(false);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}
			else
			{
				holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(true);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
		}
		else if (selecFiletType == SELECT_TYPE_FILE_ONE_PIC)
		{
			// For one picture, all four cells are enabled.
			holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
			holder.popup_share_item_rl_icon.setEnabled(true);
			holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
		}
		return convertView;
	}

	/**
	 * Per-cell view holder; SharePopWindowView reads the icon through the getter to check its
	 * enabled state.
	 */
	public class GridHolder
	{
		ImageView popup_share_item_rl_icon;
		TextView popup_share_item_ll_tvname;

		public ImageView getPopup_share_item_rl_icon()
		{
			return popup_share_item_rl_icon;
		}

		public void setPopup_share_item_rl_icon(ImageView popup_share_item_rl_icon)
		{
			this.popup_share_item_rl_icon = popup_share_item_rl_icon;
		}
	}

	/**
	 * Converts each ACTION_SEND handler into an AppInfo with package, activity class name, loaded
	 * label and icon; returns null if the query returns null.
	 */
	private List<AppInfo> getShareAppList()
	{
		List<AppInfo> List = new ArrayList<AppInfo>();
		// 包管理类实例
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> shareApps = getShareApps(context);
		if (shareApps == null)
		{
			return null;
		}
		ResolveInfo app;
		int listSize = shareApps.size();
		for (int i = 0; i < listSize; i++)
		{
			app = shareApps.get(i);
			AppInfo shareApp = new AppInfo();
			shareApp.setAppPkgName(app.activityInfo.packageName);
			shareApp.setAppLauncherClassName(app.activityInfo.name);
			shareApp.setAppName(app.loadLabel(pm).toString());
			shareApp.setAppIcon(app.loadIcon(pm));
			List.add(shareApp);
		}
		return List;
	}

	private List<ResolveInfo> getShareApps(Context context)
	{
		List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
		// Matches activities that accept a plain-text send in the default category; flags 0 apply
		// no extra filtering.
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain"); // 纯文本
		mApps = context.getPackageManager().queryIntentActivities(intent, 0);
		return mApps;
	}

	@SuppressWarnings("unused")
	private void isHasWeiboAndWeixin()
	{
		hasWeibo = isHasApp("com.sina.weibo");
		hasWeixin = isHasApp("com.tencent.mm");
		int z = 0x1;
		int x = 0x1;
		if (hasWeibo)
		{
			z = z << 1;
		}
		if (hasWeixin)
		{
			x = x << 2;
		}
		shareType = z + x;
	}

	/**
	 * getApplicationInfo throws when the package is absent; the catch turns that into false, and
	 * an installed but disabled app also gives false.
	 */
	private boolean isHasApp(String packageName)
	{
		boolean isHasApp = false;
		PackageManager packageManager = context.getPackageManager();
		try
		{
			ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
			if (app != null && app.enabled)
			{
				isHasApp = true;
			}
		}
		catch (Exception e)
		{
			isHasApp = false;
		}
		return isHasApp;
	}

	/**
	 * Queries the package manager on each call rather than reading the hasWeibo field.
	 */
	public boolean isHasWeiBo()
	{
		return isHasApp("com.sina.weibo");
	}

	public boolean isHasWeiXin()
	{
		return isHasApp("com.tencent.mm");
	}

	/**
	 * Stays SHARE_NO_WEIBO_WEIXIN until isHasWeiboAndWeixin recomputes it.
	 */
	public int getShareType()
	{
		return shareType;
	}
}
