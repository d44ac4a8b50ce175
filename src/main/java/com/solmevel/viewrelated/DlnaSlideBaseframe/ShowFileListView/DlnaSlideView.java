/*
 * Shows three file lists as pages 0 to 2 of a ViewPager: all files, top 25 and favorites, with
 * show-view ids 11 to 13. A page's data is requested the first time it is selected, and each
 * selection is reported to the parent through the handler as message 2000. Style, sort, query and
 * removal calls fan out to all three list views. A broadcast receiver, registered in the
 * constructor and removed in clearPropertyInfo, patches the top-25, favorite and all-files lists
 * in place for four actions, then refreshes the list it changed.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.App;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.viewrelated.DlnaSlideBaseframe.DlnaSlideSuperView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.Adapter.DlnaSlidePageItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class DlnaSlideView extends DlnaSlideSuperView{
	
	/**
	 * The parent DlnaSlideFileListShowView handles this code by calling changeTitleStatus with the
	 * page index.
	 */
	public static final int HANDLE_MSG_PAGECHANGE = 2000;
	
	protected Handler mHandler;
	protected SlideFileListShowContentView.DlnaFileType mDlnaFileType;
	
	protected ViewPager mViewPager;
	protected DlnaSlidePageItemAdapter adapter;
	protected List<SlideFileListShowContentView> mViewArray;
	/**
	 * The favorites page tracks its one-time load with this flag, set before its request; the
	 * other two pages use their own isLoadData flags.
	 */
	private boolean isLoadFav = false;
	/**
	 * These values are read from application settings when the view is created and are returned
	 * only while the all-files view is null.
	 */
	private int     mShowListViewStatus=WDApplication.getInstance().getShowStyle();
	private int     mSortStyleShowListViewStatus=WDApplication.getInstance().getSortStyle();
	private UpdateReceiver mUpdateReceiver; 
	
	protected int mDlnaType;

	public DlnaSlideView(Context context) {
		super(context);
	}
	
	public DlnaSlideView(Context context,Handler handler,int mDlnaType,SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		super(context);
		this.mHandler = handler;
		this.mDlnaType=mDlnaType;
		this.mDlnaFileType=mDlnaFileType;
		// The receiver is registered last, after the pager and list views exist, because its
		// handlers write into the list views.
		initUIControl();
		registerUpdateRecevier();
	}

	
	/**
	 * FUNCTION:初始化所有的界面控件
	 */
	private void initUIControl() { 
		initViewPager();
		initListLayout();
		addListToViewPage();	
	}

	/**
	 * This is an empty hook that runs between pager creation and page wiring, so an override can
	 * build the list views first.
	 */
	protected void initListLayout() {
	}

	private void initViewPager() {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mViewPager = new ViewPager(mContext);
		this.addView(mViewPager, relativeParams);
	}

	protected void addListToViewPage() {

	    mViewArray = new ArrayList<SlideFileListShowContentView>();
		// The order of insertion sets the page index: all files is 0, top 25 is 1, favorites is 2.
		mViewArray.add(dAllFilesShowContentView);
		mViewArray.add(dTop25ShowContentView);
		mViewArray.add(dFavoriteShowContentView);

		//设置adapter
		adapter = new DlnaSlidePageItemAdapter(mViewArray);
		mViewPager.setAdapter(adapter);
		// The listener is attached after this call, so the initial move to page 0 sends no
		// page-change message and requests no data.
		setDlnaSlideShowView(11);

		//设置监听
		mViewPager.setOnPageChangeListener(new XonPageChangeListener());
	}

	/**
	 * Loads a page's data at most once, then shows that page. A page already loaded is shown with
	 * no new request. Other ids leave showViewId at 0, so no page moves and 0 reaches the superclass.
	 */
	public void requestDataSource(int selectViewId){
	    // Any selectViewId other than 0, 1 or 2 skips every branch and reaches the last line with
	    // 0.
	    int showViewId = 0;
	    
		if (selectViewId == 0) 
		{
			if(dAllFilesShowContentView.isLoadData){
			    setDlnaSlideShowView(11);
			    return;
			}
			showViewId = 11;
			
			// 获取文件数据源
			dAllFilesShowContentView.getDataSource();
			LOG.writeMsg(this,4098, "onPageSelected(), All Files request data source!");
		}
		else if (selectViewId == 1) 
		{ 
		    if(dTop25ShowContentView.isLoadData){
                setDlnaSlideShowView(12);
                return;
            }
		    
			showViewId = 12;
			
			// 获取文件数据源
			dTop25ShowContentView.getDataSource();
			LOG.writeMsg(this,4098, "onPageSelected(), Top 25 request data source!");
		} 
		else if (selectViewId == 2) 
		{
		    // Unlike the other two pages, this checks a flag set here before getDataSource, so a
		    // second selection never re-requests favorites, even while the first load is still in
		    // progress.
		    if(isLoadFav){
		        setDlnaSlideShowView(13);
		        return;
            }
		    
		    isLoadFav = true;
			showViewId = 13;
			
			// 获取文件数据源
			dFavoriteShowContentView.getDataSource();
			LOG.writeMsg(this,4098, "onPageSelected(), Favorite request data source!");
		}
		// For example, a first selection of page 1 calls dTop25ShowContentView.getDataSource() and
		// then arrives here with 12, which moves the pager to item 1.
		setDlnaSlideShowView(showViewId);
	}
	
	@Override
	public void setDlnaSlideShowView(int showViewId) {
	    // Ids 11, 12 and 13 map to pages 0, 1 and 2; any other id leaves the pager where it is but
	    // is still passed to the superclass.
	    if(showViewId == 11){
	        mViewPager.setCurrentItem(0);
	    }else if(showViewId == 12){
	        mViewPager.setCurrentItem(1);
	    }else if(showViewId == 13){
	        mViewPager.setCurrentItem(2);
	    }
		super.setDlnaSlideShowView(showViewId);
	}
	
	public int getCurrentPage() {
		return mViewPager.getCurrentItem();
	}
	
	public void setCurrentPage(int pageIdx) {
		mViewPager.setCurrentItem(pageIdx);
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	

	@Override
	public void clearPropertyInfo() {
		unRegisterUpdateRecevier();
	}
	
	private class XonPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			// The parent is told first, so its title bar changes before the page's data request
			// starts.
			App.sendCommandHandlerMessage(mHandler,HANDLE_MSG_PAGECHANGE , arg0, 0, null);
			requestDataSource(arg0);
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

    public void setmShowListViewStatus(int mShowListViewStatus) {
        // The null check on the all-files view covers all three calls; the other two views are
        // used without their own check.
        if(dAllFilesShowContentView!=null){
            dAllFilesShowContentView.changeShowStyleShow(mShowListViewStatus);
            dTop25ShowContentView.changeShowStyleShow(mShowListViewStatus);
            dFavoriteShowContentView.changeShowStyleShow(mShowListViewStatus);
            }
    }
    
    public void setmSortStyleShowListViewStatus(int nSortStyle){
        if(dAllFilesShowContentView!=null){
            dAllFilesShowContentView.changeSortStyleShow(nSortStyle);
            dTop25ShowContentView.changeSortStyleShow(nSortStyle);
            dFavoriteShowContentView.changeSortStyleShow(nSortStyle);
            }
    }
    
    public void queryDataForSort(final int sortType){
        if(dAllFilesShowContentView!=null){
            dAllFilesShowContentView.queryDataForSort(sortType);
                dTop25ShowContentView.queryDataForSort(sortType);
                dFavoriteShowContentView.queryDataForSort(sortType);
            }
    }
    
    public int getmShowListViewStatus() {
        // The style is read from the all-files view alone and is taken to be the style of all
        // three pages.
        return dAllFilesShowContentView!=null?dAllFilesShowContentView.getmShowListViewStatus():mShowListViewStatus;
    }
    
    public int getmSortStyleShowListViewStatus(){
        return dAllFilesShowContentView!=null?dAllFilesShowContentView.getmCurSortStyle():mSortStyleShowListViewStatus;
    }
    
      
    /****************************	添加删除更新全文件信息	***************************************************/
    public void requestAllFilesDataSource(){
        if(dAllFilesShowContentView!=null){
            dAllFilesShowContentView.getDataSource();
        }
    }
    
    public void updateAllFavInfo(){
        if(dAllFilesShowContentView!=null){
            dAllFilesShowContentView.updateFavInfo();
        }
    }
    
    //得到当前正在被打开的文件
    public FileNode getCurrOpenFileNode(){
        FileNode fileNode = null;  
        
        // The node is taken from the list of the page last set through setDlnaSlideShowView; any
        // other id returns null.
        if(currSlideShowViewId == 11){
            fileNode =  dAllFilesShowContentView.getCurrOpenFileNode();
        }else if(currSlideShowViewId == 12){
            fileNode =  dTop25ShowContentView.getCurrOpenFileNode();
        }else if(currSlideShowViewId == 13){
            fileNode =  dFavoriteShowContentView.getCurrOpenFileNode();
        }
        
        return fileNode;
    }
    
    public void removeDataSourceFileNode(FileNode fileNode) {
        // Each page's backing list is edited in place and then refreshed, so the three views and
        // their data handles must exist.
        List<FileNode> array = dAllFilesShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray();
        removeFileNode(array, fileNode);
        dAllFilesShowContentView.updateAllDataInfo();

        array = dTop25ShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray();
        removeFileNode(array, fileNode);
        dTop25ShowContentView.updateAllDataInfo();

        array = dFavoriteShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray();
        removeFileNode(array, fileNode);
        dFavoriteShowContentView.updateAllDataInfo();
    }

    private void removeFileNode(List<FileNode> array, FileNode fileNode) {
        if (array == null || array.size() < 0) {
            return;
        }
        
        // A null node removes nothing.
        if (fileNode == null) {
            return;
        }
        // Matching is by file path alone, so every entry with that path is removed; for example,
        // with [a, b, b, c], removing b leaves [a, c].
        for (int i = 0; i < array.size(); i++) {
            FileNode f = array.get(i);
            if (f.getFilePath().equals(fileNode.getFilePath())) {
                array.remove(i);
                // stay on the same index so the element shifted into it is checked too
                i--;
            }
        }
    }
    
    
    private void registerUpdateRecevier(){
        IntentFilter mUpdateFilter = new IntentFilter();
        // These four custom actions match the strings tested in UpdateReceiver.onReceive.
        mUpdateFilter.addAction("ActionTop25Update");
        mUpdateFilter.addAction("ActionFavoriteAdd");
        mUpdateFilter.addAction("ActionFavoriteDel");
        mUpdateFilter.addAction("ActionAllUpdate");
        mUpdateReceiver = new UpdateReceiver();
        
        // From API 33 a receiver for non-system broadcasts must declare its export state;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mUpdateReceiver, mUpdateFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mUpdateReceiver, mUpdateFilter);
        }
    }
    
    private void unRegisterUpdateRecevier(){
        if(mUpdateReceiver!=null){
            // This needs the same context that registered the receiver; Android throws
            // IllegalArgumentException for a receiver that is not registered.
            mContext.unregisterReceiver(mUpdateReceiver);
        }
    }
    

    private class UpdateReceiver extends BroadcastReceiver {
        /**
         * A copy of the broadcast's node, as a phone's parcelled broadcast hands over, so that the
         * sender's list keeps its own node; null for no node or a node of the other tab's side.
         */
        private FileNode copyOfOwnSide(FileNode node) {
            // The side test compares the node's local flag with whether this view's type is Local;
            // for example, a Local view gets null for a node whose isFileIsLocal() is false.
            if (node == null || node.isFileIsLocal() != (mDlnaFileType == SlideFileListShowContentView.DlnaFileType.Local)) {
                return null;
            }
            // The node is written and read back through Java serialization, which gives a deep
            // copy; the position must be reset to 0 before reading, and recycle returns the parcel
            // to its pool.
            Parcel parcel = Parcel.obtain();
            parcel.writeSerializable(node);
            parcel.setDataPosition(0);
            FileNode copy = (FileNode) parcel.readSerializable();
            parcel.recycle();
            return copy;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("ActionTop25Update")) {
                FileNode fileNode = copyOfOwnSide((FileNode) intent.getSerializableExtra("FileNode"));
                if (fileNode == null) {
                    return;
                }
                // The copy is marked with origin type 1 and reset to not clicked before it joins
                // the top-25 list; existing entries are not checked, so a repeated broadcast adds
                // a second entry.
                fileNode.setfileOriginType(1);
                fileNode.setClicked(false);
                List<FileNode> array = dTop25ShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray();
                array.add(fileNode);

                dTop25ShowContentView.updateAllDataInfo();
            } else if (intent.getAction().equals("ActionFavoriteAdd")) {
                FileNode fileNode = copyOfOwnSide((FileNode) intent.getSerializableExtra("FileNode"));
                if (fileNode == null) {
                    return;
                }
                // The copy is marked with origin type 2 and appended with no duplicate check.
                fileNode.setfileOriginType(2);
                List<FileNode> array = dFavoriteShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray();
                array.add(fileNode);

                dFavoriteShowContentView.updateAllDataInfo();
                LOG.writeMsg(this,4098, "onPageSelected(), Favorite request data source!");
            } else if (intent.getAction().equals("ActionFavoriteDel")) {
                // Removal takes the node as sent, without the copy or side check, and matches on
                // both name and path.
                FileNode fileNode = (FileNode) intent.getSerializableExtra("FileNode");
                if (fileNode == null) {
                    return;
                }
                List<FileNode> array = dFavoriteShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray();
                for(FileNode f : array){
                    if(fileNode.getFileName().equals(f.getFileName()) && fileNode.getFilePath().equals(f.getFilePath())){
                        dFavoriteShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().remove(f);
                        // Only the first match is removed, and the loop stops at once; removing
                        // inside a for-each loop and then continuing would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                
                dFavoriteShowContentView.updateAllDataInfo();
                LOG.writeMsg(this,4098, "onPageSelected(), Favorite request data source!");
            } 
            else if(intent.getAction().equals("ActionAllUpdate")){
                // This action clears the favorite flag on matching all-files entries and removes
                // nothing.
                FileNode fileNode = (FileNode)intent.getSerializableExtra("FileNode");
                if(fileNode!=null){
                    int size = dAllFilesShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().size();
                    for(int i=0;i<size;i++){
                        String path=dAllFilesShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().get(i).getFilePath();
                        // Paths are compared here ignoring case, unlike the exact match in
                        // removeFileNode, and every matching entry is changed.
                        if(fileNode.getFilePath().equalsIgnoreCase(path)){
                            dAllFilesShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().get(i).setFileIsFavorite(false);
                        }
                    }
                    // The refresh happens only when a node came with the intent; the log line
                    // below is written in either case.
                    dAllFilesShowContentView.updateAllDataInfo();
                }
                LOG.writeMsg(this,4098, "onPageSelected(), ALL change data source!");
            }
        }
    }
}
