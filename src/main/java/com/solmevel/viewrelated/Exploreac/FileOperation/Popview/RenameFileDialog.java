/*
 * Name input dialog used both to create a folder and to rename an entry. The caller sets it up
 * before show: setItemposition(5) selects rename mode, setFileName gives the current name,
 * setFilePath and setIsLocal enable the local duplicate check, and setMsgwhat picks the message to
 * send. On OK the name is checked and the extension re-attached. Only an accepted name is stored
 * for getFnameStr, and the message is sent after that.
 */
package com.solmevel.viewrelated.Exploreac.FileOperation.Popview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.dialog.basedialog.BaseButtonDialog;

import iogearnew.wd.activities.R;

import java.io.File;

/**
 * 新建文件夹和重命名的名称输入框。确定后检查名称，合格时把消息msgwhat发送给Handler，
 * 名称由getFnameStr取得。重命名文件时只编辑扩展名之前的部分.
 */
public class RenameFileDialog extends Dialog {

	/**
	 * 名称的最大长度
	 */
	public static final int FILE_NAME_MAX_LENGTH = 80;
	/**
	 * Each character of this string is rejected anywhere in a name.
	 */
	private static final String FILE_NAME_FORBID_CHARS = "\\/:*?\"<>|";

	private Context mContext;
	private Handler mHandler;
	private int mMsgwhat;
	private int mItemposition;
	private String mFilePath = "";
	private String mFileName = "";
	private boolean mIsLocal;
	private boolean mIsFolder;
	private FileNode mFileNode;
	private String mFnameStr = "";
	/**
	 * 重命名文件时保留的扩展名(含".")
	 */
	private String mExtension = "";

	private EditText mNameEt;
	private BaseButtonDialog mButtonDialog;

	public RenameFileDialog(Context context, int theme, Handler handler, String title, String describe) {
		super(context, theme);
		mContext = context;
		mHandler = handler;
		setContentView(R.layout.renamefile_dialog);
		((TextView) findViewById(R.id.renamefile_dialog_title)).setText(title);
		((TextView) findViewById(R.id.renamefile_dialog_describe)).setText(describe);
		((TextView) findViewById(R.id.renamefile_label_limit_length)).setText(
				Strings.getString(R.string.Explorer_Label_limit_length, LanguageInfo.isAUTO, context) + " " + FILE_NAME_MAX_LENGTH);
		mNameEt = (EditText) findViewById(R.id.renamefile_dialog_text);
		// Input is capped at 80 characters. When a file is renamed, the kept extension is appended
		// after this limit, so the final name can be longer.
		mNameEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(FILE_NAME_MAX_LENGTH) });
		mButtonDialog = (BaseButtonDialog) findViewById(R.id.renamefile_button);
		mButtonDialog.setBtnOnClickListener(btnOnClick);
	}

	private View.OnClickListener btnOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any button other than OK closes the dialog without sending a message.
			if (v.getId() == mButtonDialog.getBaseDialogOKbtn()) {
				btnOkHandle();
			} else {
				dismiss();
			}
		}
	};

	@Override
	public void show() {
		// Renaming starts from the current name; a new folder starts empty.
		if (mItemposition == 5) {
			// Example: for song.mp3 the field shows song and .mp3 is kept in mExtension. A folder,
			// or a name like .profile whose only dot comes first, is edited whole.
			String name = mFileName;
			if (!mIsFolder && name.lastIndexOf(".") > 0) {
				mExtension = name.substring(name.lastIndexOf("."));
				name = name.substring(0, name.lastIndexOf("."));
			}
			mNameEt.setText(name);
			mNameEt.setSelection(name.length());
		}
		mButtonDialog.setViewText();
		super.show();
	}

	/**
	 * 空名称或含有不允许的字符时提示格式错误；重命名时名称未改变则直接关闭；
	 * 本地已有同名文件时提示文件已存在
	 */
	private void btnOkHandle() {
		// Leading and trailing spaces are trimmed before the checks.
		String name = mNameEt.getText().toString().trim();
		if (name.equals("") || !isValidFileName(name)) {
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_FileName_Format_Error, Toast.LENGTH_SHORT);
			return;
		}
		// The kept extension is appended only now, so the checks above apply to the edited base
		// name alone.
		name = name + mExtension;
		// An unchanged rename closes without a message. Example: song plus .mp3 equals song.mp3.
		if (mItemposition == 5 && name.equals(mFileName)) {
			dismiss();
			return;
		}
		// Only local targets are checked on disk, in the directory returned by
		// getUTF8CodeInfoFromURL for mFilePath.
		if (mIsLocal && new File(UtilTools.getUTF8CodeInfoFromURL(mFilePath), name).exists()) {
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Operate_File_Exist, Toast.LENGTH_SHORT);
			return;
		}
		// The name is stored before the message is sent, so the handler can read it through
		// getFnameStr.
		mFnameStr = name;
		dismiss();
		if (mHandler != null) {
			mHandler.sendEmptyMessage(mMsgwhat);
		}
	}

	private boolean isValidFileName(String name) {
		// A name that starts with a dot is rejected.
		if (name.startsWith(".")) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			if (FILE_NAME_FORBID_CHARS.indexOf(name.charAt(i)) >= 0) {
				return false;
			}
		}
		return true;
	}

	public String getFnameStr() {
		return mFnameStr;
	}

	public EditText getNameEditText() {
		return mNameEt;
	}

	public void setMsgwhat(int msgwhat) {
		mMsgwhat = msgwhat;
	}

	public void setItemposition(int itemposition) {
		mItemposition = itemposition;
	}

	public void setFilePath(String filePath) {
		mFilePath = (filePath != null ? filePath : "");
	}

	public void setFileName(String fileName) {
		mFileName = (fileName != null ? fileName : "");
	}

	public void setIsLocal(boolean isLocal) {
		mIsLocal = isLocal;
	}

	public void setIsFolder(boolean isFolder) {
		mIsFolder = isFolder;
	}

	public void setFileNode(FileNode fileNode) {
		mFileNode = fileNode;
	}

	public FileNode getFileNode() {
		return mFileNode;
	}
}
