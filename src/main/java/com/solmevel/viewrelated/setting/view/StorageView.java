/*
 * Builds the storage overview in code. createDiskView empties a LinearLayout and adds one white
 * block per disk. Inside each block it adds one row per used partition, taken from the partition
 * lists whose device name matches that disk. Each row has three weighted columns: partition name
 * with total size, a CustomProgressBar ring for the used share, and the free space.
 * showProgressBarStyle is a separate helper that replaces a ProgressBar's fill with a gradient.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.util.List;

public class StorageView{

	private Context mContext;
	
	public StorageView(Context pContext){
		mContext = pContext;
	}
	/**
	 * @param layout       LinearLayout Father to loading all disk 
	 * @param diskInfolist DiskInfoList list of data 
	 * @param mListInfo    DiskPartInfoList
	 * */
	public void createDiskView(LinearLayout layout,DiskInfoList diskInfolist,List<DiskPartInfoList> mListInfo){
		// Clearing first lets repeated calls rebuild the list instead of appending to it.
		layout.removeAllViews();
		
		// This one params object is set on every disk block and later given margins inside the
		// partition loop, so those margins apply to every view that holds it.
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


		//Traversal diskInfolist
		for(int i=0;i<diskInfolist.getmListDiskInfo().size();i++){
			final DiskInfo diskinfo = (DiskInfo) diskInfolist.getmListDiskInfo().get(i);
			
			LinearLayout mLayoutDisk = new LinearLayout(layout.getContext());
			mLayoutDisk.setLayoutParams(params);
			mLayoutDisk.setOrientation(LinearLayout.VERTICAL);
			mLayoutDisk.setBackgroundColor(Color.WHITE);

			//DISK NAME
			TextView diskNameT = new TextView(layout.getContext());
			diskNameT.setTextColor(Color.BLACK);
			setTextView(diskNameT,diskinfo.getNickySecond());
			mLayoutDisk.addView(diskNameT);
			// The disk block is attached before its rows are built; rows added later still appear
			// because it is the same object.
			layout.addView(mLayoutDisk);



			//Traversal mListInfo
			for(int k=0;k<mListInfo.size();k++){
				// A null partition list or a null disk returns from the whole method, leaving only
				// the blocks built so far.
				final DiskPartInfoList partinfolist = mListInfo.get(k);
				//null return
				if(partinfolist==null||diskinfo == null) return;
				// Partition lists are matched to disks by device name; a disk with no matching
				// list shows only its name.
				if(!partinfolist.getDevName().equals(diskinfo.getDiskName())){
					continue;
				}


				//Traversal a partinfolist
				for(int w=0; w < partinfolist.getListDiskPartInfo().size(); w++) {
					DiskPartInfo curDiskPartInfo = (DiskPartInfo) partinfolist.getListDiskPartInfo().get(w);
					// Partitions not marked used get no row.
					if(!curDiskPartInfo.isUsed()){
						continue;
					}

					LayoutParams paramspart = new  LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
					// Weight 1 on each of the three columns shares the row's leftover width
					// equally between them.
					paramspart.weight = 1; 
					paramspart.gravity = Gravity.CENTER;

					//LinearLayout 1*3=3
					LinearLayout mlayoutDiskPart = new LinearLayout(layout.getContext());
					mlayoutDiskPart.setOrientation(LinearLayout.HORIZONTAL);
					params.setMargins(AppSrceenInfo.getInstance().dip2px(15), AppSrceenInfo.getInstance().dip2px(15), AppSrceenInfo.getInstance().dip2px(15), 0);
					mlayoutDiskPart.setLayoutParams(params);

					//LinearLayout2 center picturs
					LinearLayout mlayoutDiskC = new LinearLayout(layout.getContext());
					mlayoutDiskC.setOrientation(LinearLayout.VERTICAL);
					mlayoutDiskC.setGravity(Gravity.CENTER);

					//usage ring
					CustomProgressBar cpb_partturb = new CustomProgressBar(layout.getContext());
					// The ring's box is 125 dp square. The sizes that follow are also dp values
					// converted to pixels.
					ViewGroup.LayoutParams cpb =new ViewGroup.LayoutParams(AppSrceenInfo.getInstance().dip2px(125),AppSrceenInfo.getInstance().dip2px(125));
					cpb_partturb.setLayoutParams(cpb);
					cpb_partturb.setPointStroke(AppSrceenInfo.getInstance().dip2px(8), AppSrceenInfo.getInstance().dip2px(3));
					// The ring's sweep comes from used space (getUnFree) against total.
					cpb_partturb.setPointSweepAngle(curDiskPartInfo.getUnFree(), curDiskPartInfo.getTotal());
					cpb_partturb.setViewSize(AppSrceenInfo.getInstance().dip2px(108), AppSrceenInfo.getInstance().dip2px(108));
					cpb_partturb.setRectFSize(AppSrceenInfo.getInstance().dip2px(19),
							AppSrceenInfo.getInstance().dip2px(19),
							AppSrceenInfo.getInstance().dip2px(89),
							AppSrceenInfo.getInstance().dip2px(89),
							AppSrceenInfo.getInstance().dip2px(33),
							AppSrceenInfo.getInstance().dip2px(54),
							AppSrceenInfo.getInstance().dip2px(16)
							);
					//PART NAME
					TextView partNameT = new TextView(layout.getContext());
					setTextView(partNameT,diskinfo.getVendor());
					partNameT.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					partNameT.setTextColor(Color.BLACK);

					mlayoutDiskC.addView(cpb_partturb);
					//End

					//LinearLayout3 available 1of 3
					LinearLayout mlayoutpart_av = new LinearLayout(layout.getContext());
					mlayoutpart_av.setGravity(Gravity.CENTER);
					mlayoutpart_av.setOrientation(LinearLayout.HORIZONTAL);

					TextView tvpartnavl = new TextView(layout.getContext());
					setTextView(tvpartnavl,getDiskName(curDiskPartInfo.getPath())+": ");
					tvpartnavl.setTextColor(Color.BLACK);

					TextView tvpartav = new TextView(layout.getContext());
					// The free size becomes a String by concatenation before UtilTools.FormetkbTo
					// formats it.
					setTextView(tvpartav,Strings.getString(R.string.Settings_Label_Content_Available,LanguageInfo.isAUTO,mContext)+"\n"+UtilTools.FormetkbTo(""+curDiskPartInfo.getFree()));
					tvpartav.setTextColor(Color.BLACK);
					tvpartav.setGravity(Gravity.CENTER);

					mlayoutpart_av.addView(tvpartav);
					//End

					//LinearLayout4 total 1of 3
					LinearLayout mlayoutpart_total = new LinearLayout(layout.getContext());
					mlayoutpart_total.setGravity(Gravity.CENTER);
					mlayoutpart_total.setOrientation(LinearLayout.VERTICAL);


					TextView tvpartnameT = new TextView(layout.getContext());
					tvpartnameT.setGravity(Gravity.CENTER);
					// The column label is the last segment of the partition path, taken through
					// getDiskName.
					setTextView(tvpartnameT,getDiskName(curDiskPartInfo.getPath()));
					tvpartnameT.setTextColor(Color.BLACK);

					TextView tvParttotalt = new TextView(layout.getContext());
					tvParttotalt.setGravity(Gravity.CENTER);
					setTextView(tvParttotalt,UtilTools.FormetkbTo(""+curDiskPartInfo.getTotal()));
					tvParttotalt.setTextColor(Color.BLACK);

					mlayoutpart_total.addView(tvpartnameT);
					mlayoutpart_total.addView(tvParttotalt);
					//End

					//add Layout 
					mlayoutDiskPart.addView(mlayoutpart_total,paramspart);
					mlayoutDiskPart.addView(mlayoutDiskC,paramspart);
					mlayoutDiskPart.addView(mlayoutpart_av, paramspart);





					// Passing params again sets the row's layout params to the same shared object.
					mLayoutDisk.addView(mlayoutDiskPart, params);

				}
			
			}
			
		}



		
	}
	
	
	/**
	 * @purpose Set the text
	 * @param  tv should is TextView
	 * @param  name text to show
	 * */
	private void setTextView(TextView tv ,String name){
		tv.setText(name);
	}


	/**
	 * @param curFre total space
	 * @param curTo  used space
	 * @return used percentage
	 * */
	@SuppressWarnings("unused")
	private int setProgress(long curFre,long curTo) {
		// Returns used over total as a truncated percentage, or 0 when used is 0. Example: curTo
		// 25 and curFre 200 give 0.125 * 100 = 12.5, cast to 12.
		int c=0;
		if(curTo==0){
			c=0;
		}
		else{
			double d1 = ((double)curTo/curFre);
			double d2 =d1*100;
			c = (int)d2;

		}

		return c;
	}

	/**
	 * @param name path of the partition
	 * @return file name part of the path
	 * */
	private String getDiskName(String name){
		return UtilTools.getFileName(name);
	}

	/**
	 * @purpose Replace the progress layer of the bar with a red-to-grey gradient,
	 *          keeping the background and secondary progress layers
	 * */
	public void showProgressBarStyle(Context ctx,ProgressBar pb) {
		// The bar must already use a LayerDrawable whose progress layer is a ClipDrawable, or the
		// casts throw.
		LayerDrawable progressDrawable = (LayerDrawable) pb.getProgressDrawable();
		Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];
		for (int i = 0; i < progressDrawable.getNumberOfLayers(); i++) {

			// Layers with any other id stay null in outDrawables.
			switch (progressDrawable.getId(i)) {
			case android.R.id.background:
				outDrawables[i] = progressDrawable.getDrawable(i);
				break;
			case android.R.id.progress:
				// Two-colour gradient from red at the top to grey at the bottom, with corners
				// rounded by 5 pixels.
				GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FF0000"),Color.parseColor("#ff747674") });
				mDrawable.setGradientCenter(0.0f, 0.75f);
				mDrawable.setGradientRadius((float) (60 * Math.sqrt(5)));
				mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				mDrawable.setCornerRadii(new float[] {5, 5, 5, 5, 5, 5, 5, 5});

				ClipDrawable oidDrawable = (ClipDrawable) progressDrawable.getDrawable(i);
				// Wrapped in a ClipDrawable clipped from the left, so the drawable's level still
				// sets how much of the gradient shows.
				ClipDrawable proDrawable = new ClipDrawable(mDrawable, Gravity.LEFT,
						ClipDrawable.HORIZONTAL);
				// Copying the old level keeps the current progress visible without waiting for the
				// next setProgress.
				proDrawable.setLevel(oidDrawable.getLevel());
				outDrawables[i] = proDrawable;
				break;
			case android.R.id.secondaryProgress:
				outDrawables[i] = progressDrawable.getDrawable(i);
				break;
			default:
				break;
			}

		}
		LayerDrawable proDRawable = new LayerDrawable(outDrawables);
		// Ids are copied by index, so the ProgressBar can still find its progress and
		// secondaryProgress layers when it updates levels.
		for (int i = 0; i < outDrawables.length; i++) {
			proDRawable.setId(i, progressDrawable.getId(i));
		}
		pb.setProgressDrawable(proDRawable);
	}


}
