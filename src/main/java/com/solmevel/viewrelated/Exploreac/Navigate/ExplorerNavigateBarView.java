/*
 * Navigation bar for the explorer file list. It replaces the base search area with a text field, a
 * search button and a cancel button, and shows the back-to-home area. Searches and search ends are
 * posted to mCommandHandle as messages 15 and 16, which ExplorerNavigateView turns into calls on
 * the current explorer show view. The visibility of the cancel button serves as the in-search
 * flag: visible means a search is active.
 */
package com.solmevel.viewrelated.Exploreac.Navigate;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.KeyEvent;

import com.solmevel.common.utils.App;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.basicframe.navigate.FileListNavigateBarView;

import iogearnew.wd.activities.R;

/**
 * @ClassName: ExplorerNavigateBarView
 * @Description: Explorer 文件列表的标题头(返回、搜索栏、回到根目录、显示样式)
 */
public class ExplorerNavigateBarView extends FileListNavigateBarView
{
	/**
	 * These ids let the RelativeLayout rules in initSearchRightLayoutInfo place the search views
	 * relative to each other.
	 */
	public static final int ID_SEARCH_EDIT_TEXT = 311;
	public static final int ID_SEARCH_BTN = 312;
	public static final int ID_SEARCH_CANCEL_BTN = 313;

	/**
	 * 搜索命令：obj为搜索关键字
	 */
	public static final int HANDLER_MESSAGE_SEARCH_COMMAND = 15;
	/**
	 * 结束搜索命令，重新显示当前目录
	 */
	public static final int HANDLER_MESSAGE_END_SEARCH_COMMAND = 16;

	// These views are created by initSearchContentInfo, which runs inside the super constructor,
	// so they must have no field initializers.
	protected RelativeLayout mSearchLayout;
	protected EditText mSearchEt;
	protected Button mSearchBtn;
	protected Button mSearchCancelBtn;

	public ExplorerNavigateBarView(Context context)
	{
		super(context);
		// The back-home area is made visible only after the base constructor has built the bar.
		mBackHomeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initSearchContentInfo()
	{
		mSearchLayout = new RelativeLayout(mContext);
		mSearchLayout.setId(ID_SEARCH_LAYOUT_VIEW);
		mRightLayout.addView(mSearchLayout);

		mSearchEt = new EditText(mContext);
		mSearchEt.setId(ID_SEARCH_EDIT_TEXT);
		mSearchEt.setSingleLine(true);
		// The keyboard's search action leads to the same sendSearchCommand as the button.
		mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchEt.setHint(Strings.getString(R.string.Explorer_Label_Search_Hint, mContext));
		mSearchLayout.addView(mSearchEt);

		mSearchBtn = new Button(mContext);
		mSearchBtn.setId(ID_SEARCH_BTN);
		mSearchBtn.setBackgroundResource(R.drawable.phone_explore_search_btn);
		mSearchLayout.addView(mSearchBtn);

		mSearchCancelBtn = new Button(mContext);
		mSearchCancelBtn.setId(ID_SEARCH_CANCEL_BTN);
		mSearchCancelBtn.setBackgroundResource(R.drawable.phone_explore_search_cancel_btn);
		mSearchCancelBtn.setVisibility(View.GONE);
		mSearchLayout.addView(mSearchCancelBtn);

		mSearchBtn.setOnClickListener(this);
		mSearchCancelBtn.setOnClickListener(this);
		mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Other editor actions return false, so their default handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					sendSearchCommand();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void initSearchRightLayoutInfo()
	{
		// From right to left: the search button sits at the right edge, the cancel button to its
		// left, and the text field fills the rest. The whole search area ends before the back-home
		// area.
		LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		l.addRule(RelativeLayout.LEFT_OF, ID_BACK_HOME_LAYOUT_VIEW);
		l.addRule(RelativeLayout.CENTER_VERTICAL);
		mSearchLayout.setLayoutParams(l);

		l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		l.addRule(RelativeLayout.CENTER_VERTICAL);
		mSearchBtn.setLayoutParams(l);

		l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.LEFT_OF, ID_SEARCH_BTN);
		l.addRule(RelativeLayout.CENTER_VERTICAL);
		mSearchCancelBtn.setLayoutParams(l);

		l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		l.addRule(RelativeLayout.LEFT_OF, ID_SEARCH_CANCEL_BTN);
		l.addRule(RelativeLayout.CENTER_VERTICAL);
		mSearchEt.setLayoutParams(l);
	}

	@Override
	public void onClick(View view)
	{
		// Clicks on anything other than the two search buttons go to the base bar's handler.
		switch (view.getId())
		{
			case ID_SEARCH_BTN:
				sendSearchCommand();
				break;
			case ID_SEARCH_CANCEL_BTN:
				clearSearchEt(true);
				break;
			default:
				super.onClick(view);
				break;
		}
	}

	/**
	 * 以输入框中的文字搜索，空文字不搜索
	 */
	protected void sendSearchCommand()
	{
		// The keyboard is hidden even for blank input. Blank input then sends nothing and leaves
		// the cancel button as it was.
		String keyWord = mSearchEt.getText().toString().trim();
		UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
		if (keyWord.equals(""))
			return;
		// Showing the cancel button marks a search as active, which clearSearchEt reads.
		mSearchCancelBtn.setVisibility(View.VISIBLE);
		App.sendCommandHandlerMessage(mCommandHandle, HANDLER_MESSAGE_SEARCH_COMMAND, App.DEFAULT_ARG1, App.DEFAULT_ARG2, keyWord);
	}

	@Override
	public void showSearchLayout()
	{
		// mSearchLayout is null until initSearchContentInfo has run.
		if (mSearchLayout != null)
			mSearchLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSearchLayout()
	{
		if (mSearchLayout != null)
			mSearchLayout.setVisibility(View.GONE);
	}

	/**
	 * 清空搜索栏
	 * @param isOpenRootFolder true时结束搜索并重新显示搜索前的目录
	 */
	@Override
	public void clearSearchEt(boolean isOpenRootFolder)
	{
		if (mSearchEt == null)
			return;
		// Read before the button is hidden. The end-search message is sent only when the caller
		// asks for it and a search was active, so clearing the field outside a search does not
		// reload the folder.
		boolean isSearching = (mSearchCancelBtn.getVisibility() == View.VISIBLE);
		mSearchEt.setText("");
		mSearchCancelBtn.setVisibility(View.GONE);
		if (isOpenRootFolder && isSearching)
			App.sendCommandHandlerMessage(mCommandHandle, HANDLER_MESSAGE_END_SEARCH_COMMAND, App.DEFAULT_ARG1, App.DEFAULT_ARG2, App.DEFAULT_Obj);
	}

	public EditText getSearchEt()
	{
		return mSearchEt;
	}

	public Button getSearchBtn()
	{
		return mSearchBtn;
	}
}
