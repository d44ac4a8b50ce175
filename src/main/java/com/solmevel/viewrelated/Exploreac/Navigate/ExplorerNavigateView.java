/*
 * Explorer navigation controller that handles the search bar's search and end-search messages
 * itself and passes every other message to NavigateView.
 */
package com.solmevel.viewrelated.Exploreac.Navigate;

import android.os.Message;
import android.widget.RelativeLayout;

import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowView;
import com.solmevel.viewrelated.basicframe.filelist.showview.NaviShowView;
import com.solmevel.viewrelated.basicframe.navigate.NavigateBarView;
import com.solmevel.viewrelated.basicframe.navigate.NavigateView;

/**
 * @ClassName: ExplorerNavigateView
 * @Description: Explorer 的导航控制器，另外处理导航栏的搜索命令
 */
public class ExplorerNavigateView extends NavigateView
{
	public ExplorerNavigateView(RelativeLayout parentView, NavigateBarView naviBarView, NaviShowView rootShowView)
	{
		super(parentView, naviBarView, rootShowView);
	}

	@Override
	protected void handlerMessageCommandHandler(Message msg)
	{
		switch (msg.what)
		{
			case ExplorerNavigateBarView.HANDLER_MESSAGE_SEARCH_COMMAND:
				// Only an explorer show view can search, so with any other current view these
				// messages are dropped. msg.obj carries the trimmed keyword sent by the bar.
				if (mShowView instanceof ExplorerFileListShowView)
					((ExplorerFileListShowView) mShowView).searchFile((String) msg.obj);
				break;
			case ExplorerNavigateBarView.HANDLER_MESSAGE_END_SEARCH_COMMAND:
				if (mShowView instanceof ExplorerFileListShowView)
					((ExplorerFileListShowView) mShowView).endSearchFile();
				break;
			default:
				super.handlerMessageCommandHandler(msg);
				break;
		}
	}
}
