package com.solmevel.viewrelated.dlnaorcastcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import iogearnew.wd.activities.R;

/**
 * DLNA推送界面：接收要推送的文件（extra "file"，以及音乐列表中的下标 "currIndex"），显示其名称和地址
 */
public class DlnaPushControlActivity extends Activity implements View.OnClickListener {

	private FileNode mPushFileNode;
	private int mCurrIndex;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout frame = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_common_frame, null);
		setContentView(frame);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPushFileNode = (FileNode) bundle.getSerializable("file");
			mCurrIndex = bundle.getInt("currIndex", -1);
		}

		findViewById(R.id.top_tool_back_bt).setOnClickListener(this);
		findViewById(R.id.top_tool_back_layout).setOnClickListener(this);
		findViewById(R.id.top_tool_delete_bt).setVisibility(View.GONE);
		findViewById(R.id.top_tool_tv_bt).setVisibility(View.GONE);

		TextView pushInfo = new TextView(this);
		pushInfo.setId(R.id.dlna_push_file_info);
		pushInfo.setPadding(16, 16, 16, 16);
		if (mPushFileNode != null) {
			((TextView) findViewById(R.id.top_tool_title_textview))
					.setText(UtilTools.getInfoUTF8toStr(mPushFileNode.getFileName()));
			pushInfo.setText(mPushFileNode.getFilePath());
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, R.id.top_tool_layout);
		frame.addView(pushInfo, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_tool_back_layout:
		case R.id.top_tool_back_bt:
			finish();
			break;
		default:
			break;
		}
	}
}
