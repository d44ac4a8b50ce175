/*
 * Shows a grid popup of share targets for one file or a list of files. Before the grid is built,
 * checkSelectType reduces the source and the selected nodes to an integer that the adapter
 * receives. Clicking an enabled cell builds a local or device share handle, passes it the cell
 * position, the adapter's share type and the source, and then dismisses the popup. The
 * no-argument-source constructor leaves fileNodes and fileNode null, so setFileNodes is needed
 * before any cell is clicked, because onItemClick always reads fileNodes.size().
 */
package com.solmevel.viewrelated.Exploreac.FileOperation.Popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.Exploreac.FileOperation.Popview.Adapter.ExploreShareAdapter;
import com.solmevel.viewrelated.sharepop.handle.ShareFileDeviceHandle;
import com.solmevel.viewrelated.sharepop.handle.ShareFileHandle;
import com.solmevel.viewrelated.sharepop.handle.ShareFileLocalHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

public class ExploreSharePopWindowView implements OnItemClickListener , OnClickListener{
	private PopupWindow mPopupWindow;
	private Context context;
	private List<FileNode> fileNodes;  
	private View view ;
	private int shareFrom;
	private ExploreShareAdapter adapter;
	private FileNode fileNode = new FileNode();
	private OnItemClickListener  itemClickListener ;
	private View showProgressView;

	
	
	/**
	 * Possible shareFrom values. Only SHARE_FROM_EXPLORER makes checkSelectType look at the nodes.
	 */
	public static final int SHARE_FROM_MUSIC_PLAYER = 1;
	public static final int SHARE_FROM_PICTURE_PLAYER = 2;
	public static final int SHARE_FROM_EXPLORER = 3;
	
	public static final int HANDLER_MESSAGE_SHARE_COMMAND_HANDLE = 220 ;
		
	public ExploreSharePopWindowView( Context context ){
		this.context = context;
		fileNodes = new ArrayList<FileNode>();
		this.shareFrom = 0;
		this.fileNodes = null;
		this.fileNode = null;
	} 	
	
	public ExploreSharePopWindowView( Context context  , int shareFrom , FileNode fileNode  ){
		this.context = context;
		// A single-node instance gets an empty list, so getFileNodeFromNodes falls back to
		// fileNode.
		fileNodes = new ArrayList<FileNode>();
		this.shareFrom = shareFrom;
		this.fileNode = fileNode;
	}
	
	public ExploreSharePopWindowView( Context context  , int shareFrom , List<FileNode> fileNodes  ){
		this.context = context;
		this.shareFrom = shareFrom;
		// fileNode keeps its field initializer here, but getFileNodeFromNodes only returns it when
		// the list size is not 1.
		this.fileNodes = fileNodes;
	}
	
	/**
	 * The steps must run in this order: the layout is inflated first, the adapter then finds its
	 * grid inside it, and the popup finally wraps the inflated view.
	 */
	public void showSharePopupWindow( View dropView ,  int PopBackgroundID ){	
		initShowLayout();
		initAdapter(dropView, PopBackgroundID );
		initPopWindow( dropView, PopBackgroundID );
	}
	
	private void initShowLayout(){
		view = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.explore_share_pop, null);
	}
	
	
	private void initAdapter( View dropView ,  int PopBackgroundID ){
		GridView shareGridView = (GridView) view.findViewById(R.id.explore_popup_share_gv);
		adapter = new ExploreShareAdapter(context , checkSelectType());
		shareGridView.setAdapter(adapter);
		shareGridView.setSelector(R.color.explorerSharePopWindowItemBg );
		shareGridView.setOnItemClickListener( this );
	}
	
	private void initPopWindow(View dropView , int PopBackgroundID){
		int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(180);
		int popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(210);
		mPopupWindow = new PopupWindow(view,popupwindowWidth,popupwindowHeigth);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(PopBackgroundID));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();          
		// A negative x offset of one anchor width puts the popup's left edge that far left of the
		// anchor's left edge.
		mPopupWindow.showAsDropDown(dropView,-dropView.getWidth(), 0);
	}
	
	// select type handed to the share adapter
	private int checkSelectType(){
		// Every source other than the explorer gets 1, whatever nodes are held.
		if ( shareFrom == SHARE_FROM_EXPLORER ){
			return checkSelectTypeFromExplorer();
		}else {
			return 1;
		}
	}
	
	private int checkSelectTypeFromExplorer(){
		// Results: an empty list gives 1. A single node gives 2 for type marks 2 or 3, 5 for mark
		// 1 and 3 otherwise. Several nodes give 5 if any of them is a folder, else 4.
		if(fileNodes.size() == 0){
			return 1;
		}else if(fileNodes.size() == 1){
			if ( fileNodes.get(0).getFileTypeMarked() == 2  
					|| fileNodes.get(0).getFileTypeMarked() == 3 ){
				return 2;
			}else if(fileNodes.get(0).getFileTypeMarked() == 1 ){
				return 5;
			}else{
				return 3;
			}
		}else {
			boolean isContainFolder = false;
			for ( int i = 0 ; i < fileNodes.size() ; i++ ){
				FileNode node = fileNodes.get(i);
				if ( node.isFileFolder() ){
					isContainFolder = true;
					break;
				}
			}
			if ( isContainFolder ){
				return 5;
			}else{
				return 4;
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExploreShareAdapter.GridHolder gridHolder = (ExploreShareAdapter.GridHolder) view.getTag();
		// Taps on disabled cells are ignored and leave the popup open.
		if(gridHolder.getPopup_share_item_rl_icon().isEnabled()){
			FileNode node = getFileNodeFromNodes();
			ShareFileHandle handle ;
			// Several files offer only Favorite, which shares the whole list.
			if ( fileNodes.size() > 1 ) {
				// For a list, the first node alone decides local or device handling for the whole
				// list.
				handle = fileNodes.get(0).isFileIsLocal() ? new ShareFileLocalHandle( context , fileNodes ) : new ShareFileDeviceHandle( context , fileNodes );
			}else if ( node.isFileIsLocal() ) {
				handle = new ShareFileLocalHandle( context , node );
			}else {
				handle = new ShareFileDeviceHandle(context, node);
			}			
			handle.setShowProgreeeView( showProgressView );
			handle.share( position , adapter.getShareType() , shareFrom );
			mPopupWindow.dismiss();
		}
	}
	
	private FileNode getFileNodeFromNodes(){
		FileNode node = null;
		// With one listed node that node is shared. Otherwise the single fileNode is returned,
		// which for a list of several is only used on the single-node paths.
		if ( fileNodes.size() == 1  ){
			node = fileNodes.get(0);
		}else {
			node = fileNode;
		}
		return node;
	}
	
	public void itemClick(AdapterView<?> parent, View view,
			int position, long id){
		// Forwards only when an outside listener was set through setOnItemClickListener.
		if( itemClickListener != null ){
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onClick(View v) {
		// Closes the popup on any click routed to this listener.
		mPopupWindow.dismiss();
	}
	
	public List<FileNode> getFileNodes() {
		return fileNodes;
	}

	public FileNode getFileNode() {
		return fileNode;
	}

	public void setFileNodes(List<FileNode> fileNodes) {
		this.fileNodes = fileNodes;
	}
	public void setFileNode(FileNode fileNode) {
		this.fileNode = fileNode;
	}
	public View getShowProgressView() {
		return showProgressView;
	}
	public void setShowProgressView(View showProgressView) {
		this.showProgressView = showProgressView;
	}
}
