/*
 * Inflates a name, an info line and a CircleView into a LinearLayout and fills them through its
 * setters. setSweepAngle turns a used size and a total into the angle and used fraction passed to
 * the circle.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import iogearnew.wd.activities.R;

import java.math.BigDecimal;

public class StorageItemView extends LinearLayout {
	
/**
 * Used share in degrees out of 360, as computed in setSweepAngle.
 */
private int pointAngle;
	private float usedPercent;
	
	private TextView textName;
	private TextView textInfo;
	private CircleView circleView;



	public StorageItemView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.ws_storageview, this);
		textName=(TextView)findViewById(R.id.name);
		textInfo=(TextView)findViewById(R.id.info);
		circleView=(CircleView)findViewById(R.id.circle);
		
	}
	@SuppressLint("NewApi")
	public void setName(String  name){
		// An empty name leaves the previous text in place; setInfo follows the same rule.
		if(!name.isEmpty()){
			textName.setText(name);
		}}
		@SuppressLint("NewApi")
		public void setInfo(String info){
			if(!info.isEmpty()){
				textInfo.setText(info);
			}}
			public void setSweepAngle(long size,long total){
				// angle in tenths of a degree over 360 degrees
				pointAngle = (int)(size*10/(total/36));
				float percentValue = size*10/(total/36);
				// The same quotient rescaled to a fraction: (90 / 10) / 36 = 0.25, rounded half-up
				// to three decimals.
				usedPercent = new BigDecimal(((percentValue/10.0f)/36)).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
				circleView.setValue(pointAngle,usedPercent);
					
			}

}
