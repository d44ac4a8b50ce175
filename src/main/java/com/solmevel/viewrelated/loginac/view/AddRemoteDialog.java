/*
 * Dialog that asks for a device SN and requests the device ID and license for it through the P2P
 * library. OK with an empty SN reports an input error at once. Otherwise the request goes out with
 * this dialog as the callback, and the callbacks for task type 10 forward either success with its
 * result object or failure to the handler. Either button dismisses the dialog.
 */
package com.solmevel.viewrelated.loginac.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.librelated.p2pmodule.IP2PCmdRecallHandle;
import com.solmevel.librelated.p2pmodule.P2PCmdInfoBean;
import com.solmevel.librelated.p2pmodule.P2PJniLibInstance;
import com.solmevel.viewrelated.dialog.basedialog.BaseButtonDialog;

import iogearnew.wd.activities.R;

/**
 * 输入设备SN添加远程设备：向P2P服务器获取设备ID和授权码，结果通知LoginList
 * （408 成功 obj为TempRemoteInfoFormSN，409 失败，410 SN输入长度错误）
 */
public class AddRemoteDialog extends Dialog implements IP2PCmdRecallHandle {

	public static final int LIST_ADD_REMOTE_SUCCESS = 408;
	public static final int LIST_ADD_REMOTE_FAILED = 409;
	public static final int LIST_ADD_REMOTE_SHOW_ERROR = 410;

	private Context mContext;
	private Handler mHandler;
	private TextView mTvTitle;
	private EditText mEtSN;
	private BaseButtonDialog mButtons;

	/**
	 * The handler must not be null: every outcome is sent to it without a check.
	 */
	public AddRemoteDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		mContext = context;
		mHandler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_remote_dialog);
		mTvTitle = (TextView) findViewById(R.id.add_remote_dialog_title);
		mEtSN = (EditText) findViewById(R.id.add_remote_dialog_sn);
		mButtons = (BaseButtonDialog) findViewById(R.id.add_remote_dialog_button);
		mTvTitle.setText(Strings.getString(R.string.Login_Label_Add_Remote_Title, mContext));
		mEtSN.setHint(Strings.getString(R.string.Login_Label_Add_Remote_SN, mContext));
		mButtons.setBtnOnClickListener(btn_onClick);
	}

	private View.OnClickListener btn_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hides the keyboard for either button before the dialog is dismissed.
			UtilTools.hideSoftKeyboard(mContext, v.getWindowToken());
			if (v.getId() == mButtons.getBaseDialogOKbtn()) {
				addRemoteDevice();
			}
			// Dismisses even while the request is running, so its result arrives through the
			// callbacks after the dialog has closed.
			dismiss();
		}
	};

	private void addRemoteDevice() {
		String sn = mEtSN.getText().toString().trim();
		LOG.writeMsg(this, 2, "Add remote device with SN : " + sn + "  __addRemoteDevice__");
		// The length is checked after trim, so input of only spaces counts as empty.
		if (sn.length() == 0) {
			mHandler.sendEmptyMessage(LIST_ADD_REMOTE_SHOW_ERROR);
		} else {
			P2PJniLibInstance.getInstance().getDeviceIDAndLicenseWithSN(sn, this);
		}
	}

	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
		// Callbacks for other task types are ignored; only type 10 is reported.
		if (cmdInfoBean.getP2PTaskTypeID() == 10) {
			Message msg = new Message();
			msg.what = LIST_ADD_REMOTE_SUCCESS;
			// recObject goes to the handler unchanged as the message object.
			msg.obj = recObject;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
		if (cmdInfoBean.getP2PTaskTypeID() == 10) {
			// errCode is not passed on; the handler only learns that the request failed.
			mHandler.sendEmptyMessage(LIST_ADD_REMOTE_FAILED);
		}
	}
}
