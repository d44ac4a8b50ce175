/*
 * Shows a share popup anchored below a view. It inflates a grid layout and builds a ShareAdapter
 * whose selection type comes from the share source and the selected file nodes, then opens a
 * focusable PopupWindow. showSharePopupWindow must run before any click or onClick, because it
 * creates view, adapter and mPopupWindow. A click on an enabled grid cell picks a local or device
 * share handle from the first list entry, or from fileNode when the list is empty. It then hands
 * over the progress view, calls share with the cell position, the adapter's share type and the
 * source, and dismisses the popup. In music-player mode, volume keys pressed on the grid are
 * forwarded to the handler.
 */
package com.solmevel.viewrelated.sharepop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.sharepop.adapter.ShareAdapter;
import com.solmevel.viewrelated.sharepop.handle.ShareFileDeviceHandle;
import com.solmevel.viewrelated.sharepop.handle.ShareFileHandle;
import com.solmevel.viewrelated.sharepop.handle.ShareFileLocalHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享PopupWindow的实现
 */

public class SharePopWindowView implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Share sources; checkSelectType maps each one to an adapter selection type, and the value is
	 * also passed on to the share handle.
	 */
	public static final int SHARE_FROM_MUSIC_PLAYER = 1;
	public static final int SHARE_FROM_PICTURE_PLAYER = 2;
	public static final int SHARE_FROM_EXPLORER = 3;
	public final static int HANDLER_MESSAGE_SHARE_COMMAND_HANDLE = 220;
	private Context context;
	private View view;
	private PopupWindow mPopupWindow;
	private ShareAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private int shareFrom;
	private int shareType;
	/**
	 * Starts as an empty list, which the single-node constructor keeps, so a click there falls
	 * back to fileNode.
	 */
	private List<FileNode> fileNodes = new ArrayList<FileNode>();
	private FileNode fileNode = new FileNode();
	private Handler mHandler;
	private View showProgressView;

	/**
	 * shareFrom stays 0, which matches no source constant, so checkSelectType yields
	 * SELECT_TYPE_FILE_NO_ONE and every grid cell is drawn disabled.
	 */
	public SharePopWindowView(Context context)
	{
		this.context = context;
		shareFrom = 0;
		fileNodes = null;
		mHandler = null;
		fileNode = null;
	}

	/**
	 * fileNodes keeps its empty default, so the share handle is built from this single node.
	 */
	public SharePopWindowView(Context context, Handler mHandler, int shareFrom, FileNode fileNode)
	{
		this.context = context;
		this.shareFrom = shareFrom;
		this.fileNode = fileNode;
		this.mHandler = mHandler;
	}

	/**
	 * fileNode keeps its default new FileNode(), which is used only if this list is empty.
	 */
	public SharePopWindowView(Context context, Handler mHandler, int shareFrom, List<FileNode> fileNodes)
	{
		this.context = context;
		this.shareFrom = shareFrom;
		this.fileNodes = fileNodes;
		this.mHandler = mHandler;
	}

	/**
	 * 
	 * 显示PopWindow
	 * 
	 * @param dropView
	 * @param PopBackgroundID
	 */
	public void showSharePopupWindow(View dropView, int PopBackgroundID)
	{
		// The order matters: initAdapter looks up the grid inside view, and initPopWindow wraps
		// that same view.
		initShowLayout();
		initAdapter(dropView, PopBackgroundID);
		initPopWindow(dropView, PopBackgroundID);
	}

	/**
	 * 显示Pop布局
	 */
	private void initShowLayout()
	{
		view = null;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popup_share, null);
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter(View dropView, int PopBackgroundID)
	{
		GridView shareGridView = (GridView) view.findViewById(R.id.popup_share_rl_gv);
		adapter = new ShareAdapter(context, checkSelectType());
		shareGridView.setAdapter(adapter);
		shareGridView.setOnItemClickListener(this);
		ColorDrawable colorDrawable = new ColorDrawable(0);
		shareGridView.setSelector(colorDrawable);

		// Only in music-player mode are the volume keys consumed (true) for both press and
		// release, with a message sent on press only. Every other key, and every key in other
		// modes, returns false so default handling goes on.
		shareGridView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override			
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean isItemKey = true;
				if (shareFrom == SharePopWindowView.SHARE_FROM_MUSIC_PLAYER)
				{
					if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
					{
						if (event.getAction() == KeyEvent.ACTION_DOWN) mHandler.sendEmptyMessage(16);
					}
					else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
					{
						if (event.getAction() == KeyEvent.ACTION_DOWN) mHandler.sendEmptyMessage(15);
					}
					else
					{
						isItemKey = false;
					}
				}
				else
				{
					isItemKey = false;
				}
				return isItemKey;
			}
		});
	}

	/**
	 * 初始化PopWindow的状态
	 */
	@SuppressWarnings("deprecation")
	private void initPopWindow(View dropView, int PopBackgroundID)
	{
		// The popup is 200 by 220 dip, converted to pixels for PopupWindow.
		int popupwindowWidth = (int) (AppSrceenInfo.getInstance().dip2px(200f));
		int popupwindowHeigth = (int) (AppSrceenInfo.getInstance().dip2px(220f));
		mPopupWindow = new PopupWindow(view, popupwindowWidth, popupwindowHeigth);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(PopBackgroundID));
		// 设置动画效果
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		if (mPopupWindow.isShowing())
		{
			mPopupWindow.dismiss();
		}
		if (shareFrom == SharePopWindowView.SHARE_FROM_MUSIC_PLAYER || shareFrom == SharePopWindowView.SHARE_FROM_PICTURE_PLAYER)
		{
			// An x offset of anchor width minus popup width lines up the popup's right edge with
			// the anchor's right edge; for example, a 100px anchor and a 400px popup give -300.
			mPopupWindow.showAsDropDown(dropView, (-popupwindowWidth) + dropView.getWidth(), 0);

		}
		else
		{
			mPopupWindow.showAsDropDown(dropView, (-popupwindowWidth) + dropView.getWidth(), 0);
		}
	}

	/**
	 * 
	  *           方法名：checkSelectType
	  *           		ShareAdapter
		  					1：未选择文件
			  				2：选中图片文件（单文件）
			  				3：选中不是图片的文件（单文件）
			  				4：选中多个文件（均为文件，不是文件夹）
			  				5：选择了文件夹
	  *           @return int    返回类型
	 */
	private int checkSelectType()
	{
		// Music player counts as one non-picture file and picture player as one picture. Explorer
		// inspects the selection, and any other source, including 0, means nothing is selected.
		int type;
		if (shareFrom == SHARE_FROM_MUSIC_PLAYER)
		{
			type = ShareAdapter.SELECT_TYPE_FILE_ONE_NOT_PIC;
		}
		else if (shareFrom == SHARE_FROM_PICTURE_PLAYER)
		{
			type = ShareAdapter.SELECT_TYPE_FILE_ONE_PIC;
		}
		else if (shareFrom == SHARE_FROM_EXPLORER)
		{
			type = checkSelectTypeFromExplorer();
		}
		else
		{
			type = ShareAdapter.SELECT_TYPE_FILE_NO_ONE;
		}
		return type;
	}

	/**
	 * 来自文件管理器
	 * @return
	 */
	private int checkSelectTypeFromExplorer()
	{
		// Needs fileNodes to be non-null.
		if (fileNodes.size() == 0)
		{
			return ShareAdapter.SELECT_TYPE_FILE_NO_ONE;
		}
		if (fileNodes.size() == 1)
		{
			// For a single node, type marks 2 and 3 map to picture and 1 to folder; any other mark
			// counts as a non-picture file.
			if (fileNodes.get(0).getFileTypeMarked() == 2 || fileNodes.get(0).getFileTypeMarked() == 3)
			{
				return ShareAdapter.SELECT_TYPE_FILE_ONE_PIC;
			}
			else
			{
				if (fileNodes.get(0).getFileTypeMarked() == 1)
				{
					return ShareAdapter.SELECT_TYPE_FOLDER;
				}
				else
				{
					return ShareAdapter.SELECT_TYPE_FILE_ONE_NOT_PIC;
				}
			}
		}
		else
		{
			// With several nodes, a single folder among them makes the result SELECT_TYPE_FOLDER,
			// which disables every cell; otherwise the result is SELECT_TYPE_FILE_ONE_MORE.
			boolean isContainFolder = false;
			for (int i = 0; i < fileNodes.size(); i++)
			{
				FileNode fileNode = fileNodes.get(i);
				if (fileNode.isFileFolder())
				{
					isContainFolder = true;
					break;
				}
			}
			if (isContainFolder)
			{
				return ShareAdapter.SELECT_TYPE_FOLDER;
			}
			return ShareAdapter.SELECT_TYPE_FILE_ONE_MORE;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tag is the GridHolder set in ShareAdapter.getView. Cells that getView disabled
		// ignore the click.
		ShareAdapter.GridHolder iconImage = (ShareAdapter.GridHolder) view.getTag();
		if (iconImage.getPopup_share_item_rl_icon().isEnabled())
		{
			ShareFileHandle shareFileHandle = null;
			// With no entries, whether the share is local or device-side comes from the fileNode
			// field. Otherwise it comes from the first entry in the list.
			FileNode fileNodep = getFileNodeFromNodes();
			if (fileNodep.isFileIsLocal())
			{
				// More than one node gives a list handle, exactly one gives that node, and an
				// empty list gives fileNodep, which is fileNode in that case.
				if (fileNodes.size() > 1)
				{
					shareFileHandle = new ShareFileLocalHandle(context, fileNodes);
				}
				else if (fileNodes.size() == 1)
				{
					shareFileHandle = new ShareFileLocalHandle(context, fileNodes.get(0));
				}
				else
				{
					shareFileHandle = new ShareFileLocalHandle(context, fileNodep);
				}
			}
			else
			{
				if (fileNodes.size() > 1)
				{
					shareFileHandle = new ShareFileDeviceHandle(context, fileNodes);
				}
				else if (fileNodes.size() == 1)
				{
					shareFileHandle = new ShareFileDeviceHandle(context, fileNodes.get(0));
				}
				else
				{
					shareFileHandle = new ShareFileDeviceHandle(context, fileNodep);
				}
			}
			shareFileHandle.setShowProgreeeView(showProgressView);
			// position is the grid index, which matches the adapter's label order: 0 first label,
			// 1 Photo, 2 Email, 3 Favorite.
			shareFileHandle.share(position, adapter.getShareType(), shareFrom);
			mPopupWindow.dismiss();
		}
	}

	/**
	 * The first list entry takes priority over fileNode.
	 */
	private FileNode getFileNodeFromNodes()
	{
		// The first list entry takes priority; fileNode is returned only when the list is empty.
		if (fileNodes.size() >= 1)
		{
			return fileNodes.get(0);
		}
		return fileNode;
	}

	/**
	 * 把点击事件转给外部设置的监听器
	 */
	public void itemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (itemClickListener != null)
		{
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	/**
	 * 给整个PopupWindow绑定事件
	 * 
	 * @param itemClickListener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onClick(View v)
	{
		// Requires showSharePopupWindow to have run, since mPopupWindow is created there.
		mPopupWindow.dismiss();
	}

	public List<FileNode> getFileNodes()
	{
		return fileNodes;
	}

	public FileNode getFileNode()
	{
		return fileNode;
	}

	public void setFileNodes(List<FileNode> fileNodes)
	{
		this.fileNodes = fileNodes;
	}

	public void setFileNode(FileNode fileNode)
	{
		this.fileNode = fileNode;
	}

	public View getShowProgressView()
	{
		return showProgressView;
	}

	/**
	 * Set this before a click, because onItemClick passes it to the share handle.
	 */
	public void setShowProgressView(View showProgressView)
	{
		this.showProgressView = showProgressView;
	}
}
