/*
 * Drives the phone-backup panel: one button starts or cancels a backup, and a progress bar, a
 * percentage label and a looping four-frame image show progress. A start click asks the logic
 * layer for the target directory, and the HANDLER_FINISH_GET_ROOT_DIR message then starts the copy
 * on the first ACL path. Broadcasts from the copy engine are turned into Handler messages so the
 * UI changes run on the handler's thread. Progress is worked out from the task arrays and counts
 * held by the shared BackupTransferFileHandleInStance singleton. A background thread paces the
 * image frames while showFlashProgress is set.
 */
package com.solmevel.viewrelated.backupContactsac.View;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.App;
import com.solmevel.handlerelated.backup.mediafile.handlerlayer.BackupLogicLayer;
import com.solmevel.handlerelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import com.solmevel.handlerelated.dbmanage.table.BackupPhoneTaskInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.transferAc.dialog.CenterSigleButtonDialog;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the (Context, AttributeSet) constructor inflates the layout and sets up the handler, logic
 * layer and receiver, so the other two constructors leave every view field null.
 */
public class BackupPhoneCV extends BackupCenterView implements View.OnClickListener {

	/**
	 * Registered in the constructor and unregistered in clearProperMemory; it must be the same
	 * instance for unregisterReceiver to find it.
	 */
	private BakucpPhoneReceiver mTransferReceiver;

	/**
	 * Target of both broadcast-derived messages and animation ticks; clearProperMemory sets it to
	 * null, which also ends the animation loop.
	 */
	protected Handler mHandler;

	private static final String TAG = "WSBackupPhoneCV";

	private ImageView phoneIconImg;
	private ImageView animationImg;
	private TextView remainBackuPhoneTitle;
	private TextView remainBackupPhoneTime;
	private TextView percentageBackupPhonetv;
	private Button start_backup_phone_btn;
	private ProgressBar backupPhoneProgressbar;

	private View backupPhoneView;

	private BackupLogicLayer mBackupPhoneLogicLayer;

	/**
	 * Public; kept apart from the 40/41/50/51/60/61 codes getTransferMsgWhat passes through from
	 * a check-task broadcast. The message's obj is read as the Boolean success flag.
	 */
	public static final int HANDLER_FINISH_GET_ROOT_DIR = 30;

	/**
	 * Codes that listIDCopying, listIDFailed and listIDSuccess pick for a command-finish
	 * broadcast.
	 */
	private static final int HANDLE_MESSEAGE_ID_COPPING_DELETE = 111;
	private static final int HANDLE_MESSEAGE_ID_COPPING_PAUSE = 112;
	private static final int HANDLE_MESSEAGE_ID_COPPING_START = 113;
	private static final int HANDLE_MESSEAGE_ID_COPPING_DEL_ALL = 114;

	private static final int HANDLE_MESSEAGE_ID_ERROR_DELETE = 121;
	private static final int HANDLE_MESSEAGE_ID_ERROR_DEL_ALL = 122;

	private static final int HANDLE_MESSEAGE_ID_FINISH_DELETE = 131;
	private static final int HANDLE_MESSEAGE_ID_FINISH_DEL_ALL = 132;

	/**
	 * Kept in 31–38, so they never clash with 30 or with the 40–61 check-task codes.
	 */
	private static final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN = 31;
	private static final int HANDLE_MESSEAGE_STATUS_TASK_SPEED = 32;
	private static final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS = 33;
	private static final int HANDLE_MESSEAGE_STATUS_FINISH_FAUIL = 34;
	private static final int HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL = 35;
	private static final int HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP = 36;
	private static final int HANDLE_MESSEAGE_STATUS_FINISH = 37;

	private static final int SHOW_LOAD_ANIMFLASH = 38;

	/**
	 * Scratch copy of whichever engine task array a handler last loaded; each initCurrentTaskArray
	 * call replaces its contents.
	 */
	protected List<BackupPhoneTaskInfoBean> mCurrentTaskArray;

	/**
	 * The button's current text doubles as its state: onClick cancels when the text equals
	 * mCancelBackup.
	 */
	private String mStartBackup = "";
	private String mCancelBackup = "";

	/**
	 * Both are read by the animation thread and written on the handler thread, hence volatile.
	 */
	private volatile boolean showFlashProgress = false;
	private volatile Thread mAnimThread;
	/**
	 * Frame index 0–3 into the array in showLoadAnimaFlashDetail, advanced by changeIndex.
	 */
	private int loadImgIndex = 0;

	private Context mContext;

	public BackupPhoneCV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BackupPhoneCV(Context context, AttributeSet attrs) {
		super(context, attrs);

		backupPhoneView = getInflater().inflate(R.layout.backup_phone_detail,
				this);
		mContext = context;
		initWightUI();
		initLanguage();
		initCommandHandler();
		// Must follow initCommandHandler, because the logic layer is built with mHandler and would
		// otherwise get null.
		initLogicLayerValue();
		// Restores the cancel label and saved percentage when the singleton says a copy thread is
		// already working, such as when the panel is rebuilt during a backup.
		updateStartCopyAndSettingsGroup();
		registerBoadcastReceiverHandle(mContext);

	}

	public BackupPhoneCV(Context context) {
		super(context);
	}

	/**
	 * Runs on the handler's thread. Message codes with no case here fall to default and change
	 * nothing.
	 */
	protected void handlerMessageCommandHandler(Message msg) {
		switch (msg.what) {
		case HANDLER_FINISH_GET_ROOT_DIR:
			// 获取根目录回调
			handlerFinishGetRootDir((Boolean) (msg.obj));
			break;

		case SHOW_LOAD_ANIMFLASH:
			showLoadAnimaFlashDetail(loadImgIndex);
			break;
		// 60 is passed through unchanged by getTransferMsgWhat from a check-task broadcast, and
		// only resets the button to the start label.
		case 60: {
			judgeTypeDestCapaCityNotEnough();
			break;
		}

		case HANDLE_MESSEAGE_STATUS_TASK_BEGIN:
			handleMessageuStatusTaskBegin(msg.arg1);
			break;
		case HANDLE_MESSEAGE_STATUS_TASK_SPEED:
			handleMessageStatusRefreshTaskSpeed(msg.arg1);
			break;

		case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:
			handleMessageStatusFinishTaskSuccess(msg.arg1);
			break;

		case HANDLE_MESSEAGE_STATUS_FINISH_FAUIL:
			handleMessageStatusFinishTaskFauil(msg.arg1);
			break;

		// All three end states from transferStatusNotify get the same UI reset.
		case HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL:
		case HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP:
		case HANDLE_MESSEAGE_STATUS_FINISH: {
			finishBackupTask();

			break;
		}

		default:
			break;
		}
	}

	private void updateStartCopyAndSettingsGroup() {
		boolean isWork = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getIsBeginWorkThread();

		if (isWork) {
			setButtonText(mCancelBackup);
			setProgressBarAndText(BackupTransferFileHandleInStance
					.getInstance().getSchdule());
		}
	}

	@SuppressLint("HandlerLeak")
	protected void initCommandHandler() {
		// Overriding dispatchMessage sends every message straight to handlerMessageCommandHandler,
		// so a Runnable posted to this handler would not be run. The handler binds to the looper
		// of the thread that builds the view.
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			};
		};
	}

	private void initWightUI() {
		start_backup_phone_btn = (Button) backupPhoneView
				.findViewById(R.id.start_backup_phone_btn);

		phoneIconImg = (ImageView) backupPhoneView
				.findViewById(R.id.backup_phone_icon);
		phoneIconImg.setImageResource(R.drawable.backup_phone_icon);

		animationImg = (ImageView) backupPhoneView
				.findViewById(R.id.backup_animation_phone_progress_img);

		percentageBackupPhonetv = (TextView) backupPhoneView
				.findViewById(R.id.backup_phone_percent);
		remainBackuPhoneTitle = (TextView) backupPhoneView
				.findViewById(R.id.backup_phone_remaintime_title);
		remainBackupPhoneTime = (TextView) backupPhoneView
				.findViewById(R.id.backup_phone_remaintime_time);
		backupPhoneProgressbar = (ProgressBar) backupPhoneView
				.findViewById(R.id.backup_phone_progressbar);
		start_backup_phone_btn.setOnClickListener(this);

	}

	/**
	 * Both remaining-time views get the title string.
	 */
	private void initLanguage() {
		mStartBackup = Strings.getString(
				R.string.Backup_Label_Start_Backup, mContext);
		mCancelBackup  = Strings.getString(
				R.string.Backup_Label_Cancel_Backup, mContext);
		start_backup_phone_btn.setText(mStartBackup);
		remainBackuPhoneTitle.setText(Strings.getString(
				R.string.Backup_Label_Remaintime_Title, mContext));
		remainBackupPhoneTime.setText(Strings.getString(
				R.string.Backup_Label_Remaintime_Title, mContext));

	}

	protected void initLogicLayerValue() {
		mBackupPhoneLogicLayer = new BackupLogicLayer(mHandler);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.start_backup_phone_btn:
			// The cancel flag is set on the parser before the logic layer is told, so the copy
			// side sees the flag when the request arrives.
			if (start_backup_phone_btn.getText().equals(mCancelBackup)) {
				BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle().setCancelBacup(true);
				cancelBackup();
			} else {
				BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle().setCancelBacup(false);
				startBackup();
			}

			break;

		default:
			break;
		}

	}

	private void setButtonText(String text) {
		start_backup_phone_btn.setText(text);

	}

	/**
	 * At 0% showProgressWin(true) is called and at any other value showProgressWin(false).
	 * handlerFinishGetRootDir passes 0 as a new backup starts.
	 */
	private void setProgressBarAndText(int progress) {
		backupPhoneProgressbar.setProgress(progress);
		percentageBackupPhonetv.setText(progress + "%");

		if (progress != 0) {
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		} else {
			MainFrameHandleInstance.getInstance().showProgressWin(true);
		}
	}

	/**
	 * Only requests the directory; the actual copy starts in handlerFinishGetRootDir once that
	 * reply arrives.
	 */
	protected void startBackup() {
		mBackupPhoneLogicLayer.sendGetUdir();

	}

	protected void cancelBackup() {
		mBackupPhoneLogicLayer.cancelBackupData();
	}

	public void handlerFinishGetRootDir(boolean isSuccess) {

		String path = getRootPath();

		// A reply marked successful with an empty ACL list still counts as a failure, because
		// getRootPath then returns "".
		if (isSuccess && !path.equals("")) {
			setProgressBarAndText(0);
			setButtonText(mCancelBackup);

			mBackupPhoneLogicLayer.startBackupData(path);
			// The flag is set before the thread starts, since the loop exits at once if it sees
			// false.
			showFlashProgress = true;
			showLoadAnimaFlash();

		} else {
			WDApplication.getInstance().showToast(
					Strings.getString(
							R.string.Backup_MSG_Cannot_Backup,
							mContext), 0);
		}

	}
	
	/**
	 * Takes the path of the first ACL entry the logic layer's data layer holds, or "" when the
	 * list is empty. The entry is cast to AclPathInfo.
	 */
	private String getRootPath() {
		String rootPath = "";
		if (mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist()
				.getListAclInfo().size() > 0) {
			rootPath = ((AclPathInfo) mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist()
					.getListAclInfo().get(0)).getPath();
		}
		return rootPath;
	}

	/**
	 * Reads the registered device user's DLNA root path from the user-record singleton.
	 */
	protected String getBackupDeviceRootPath() {
		return ((RegistDeviceUserInfoInStance.getInstance())
				.getRegestDeviceUserInfo().getDlnaRootPath());
	}

	/**
	 * Clearing showFlashProgress stops the animation thread at its next check. The transparent
	 * frame is set here, since the thread's last queued tick may already have drawn another frame.
	 */
	protected void finishBackupTask() {
		setButtonText(mStartBackup);
		showFlashProgress = false;
		loadImgIndex = 0;
		animationImg.setImageResource(R.drawable.backup_flash_transparent);
	}

	/**
	 * Reached through check-task code 60; only gives the start label back to the button.
	 */
	private void judgeTypeDestCapaCityNotEnough() {
		setButtonText(mStartBackup);
	}

	/**
	 * Copies the elements one by one into the reused list, so later changes to the engine's array
	 * do not show up here. A null taskArray throws.
	 */
	public void initCurrentTaskArray(List<BackupPhoneTaskInfoBean> taskArray) {
		if (mCurrentTaskArray == null) {
			mCurrentTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();
		}

		mCurrentTaskArray.clear();

		for (int i = 0; i < taskArray.size(); i++) {
			mCurrentTaskArray.add(taskArray.get(i));
		}

	}

	/**
	 * Linear search by task ID. It returns the first match, or -1 when no entry matches or the
	 * list was never built.
	 */
	public int getTaskListItemIdx(int taskId) {
		int idx = -1;
		if (mCurrentTaskArray != null) {
			for (int i = 0; i < mCurrentTaskArray.size(); i++) {
				if (taskId == mCurrentTaskArray.get(i).getTaskID()) {
					idx = i;
					break;
				}
			}
		} else {
			return idx;
		}

		return idx;
	}

	protected void handleMessageuStatusTaskBegin(int Param2) {

	}

	/**
	 * Param2 is the task ID from the status broadcast. Progress only moves if that task is in the
	 * engine's copying array.
	 */
	protected void handleMessageStatusRefreshTaskSpeed(int Param2) {
		int itemIdx = -1;

		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(mCoppingTaskArray);
		int allTaskCount = BackupTransferFileHandleInStance.getInstance()
				.getAllTaskCount();
		// Tasks not yet finished. The current task is among them, so done tasks are allTaskCount -
		// copping.
		int copping = mCoppingTaskArray.size();
		int schdule = 0;

		itemIdx = getTaskListItemIdx(Param2);

		if (itemIdx != -1) {
			// Integer math. With allTaskCount 4, copping 2 and the current task at 50%, 50/4 = 12
			// plus 2*100/4 = 50 gives 62. The guard avoids division by zero.
			if (allTaskCount > 0) {	
				// overall progress: current task's share plus the tasks already done
				schdule = mCurrentTaskArray.get(itemIdx).getProgerss()
						/ allTaskCount + (allTaskCount - copping) * 100
						/ allTaskCount;

				setProgressBarAndText(schdule);

				BackupTransferFileHandleInStance.getInstance().setSchdule(
						schdule);
			}
			MainFrameHandleInstance.getInstance().showProgressWin(false);

			// Restarts the animation when progress arrives while it is stopped, such as after the
			// view was rebuilt mid-backup.
			if (!showFlashProgress) {
				showFlashProgress = true;
				showLoadAnimaFlash();
			}

		}
	}

	/**
	 * Runs per finished task. Only when the copying array is empty does it set 100% and stop the
	 * animation.
	 */
	protected void handleMessageStatusFinishTaskSuccess(int Param2) {

		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(mCoppingTaskArray);

		ArrayList<BackupPhoneTaskInfoBean> mFinishTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_FinishTaskArray();
		// Overwrites the copy just made from the copying array, so mCurrentTaskArray ends up
		// holding the finished tasks.
		initCurrentTaskArray(mFinishTaskArray);

		debugPrint();

		int copping = mCoppingTaskArray.size();
		// With tasks still copying, the animation keeps running and its next tick replaces the
		// transparent frame set below.
		if (copping == 0) {
			setProgressBarAndText(100);
			BackupTransferFileHandleInStance.getInstance().setSchdule(100);
			showFlashProgress = false;
			loadImgIndex = 0;
		}
		

		MainFrameHandleInstance.getInstance().showProgressWin(false);
		animationImg.setImageResource(R.drawable.backup_flash_transparent);
	}

	/**
	 * Loads the error array and then the copying array into mCurrentTaskArray (the copying array
	 * wins) and logs the counts; the UI is left as it is.
	 */
	public void handleMessageStatusFinishTaskFauil(int Param2) {
		ArrayList<BackupPhoneTaskInfoBean> mErrorTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_ErrorTaskArray();
		initCurrentTaskArray(mErrorTaskArray);

		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(mCoppingTaskArray);

		int copping = mCoppingTaskArray.size();
		debugPrint();

	}

	public void copyTaskPauseTaskHandle() {

	}

	public void copyTaskCancelTaskHandle() {

	}

	/**
	 * Extras that are absent read as 0. A Param2 outside 1–4 leaves msgWhat at 0, which has no
	 * case in handlerMessageCommandHandler.
	 */
	private void transferHandlerStautsNotify(Intent intent) {
		// Default parameters
		int Param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int Param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int msgWhat = 0;

		if (Param2 == 1) {
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
		} else if (Param2 == 2) { // 刷新速度
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
		} else if (Param2 == 3) { // 完成成功
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
		} else if (Param2 == 4) { // 完成失败
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_FAUIL;
		}
		App.sendCommandHandlerMessage(mHandler, msgWhat, Param1, Param2,
				App.DEFAULT_Obj);
	}

	/**
	 * Param2 picks the task list (1 copying, 2 failed, 3 finished) and Param3 picks the operation.
	 * Param3 decides the message code and is not sent on.
	 */
	private void transferCommandFinishNotify(Intent intent) {
		// Default parameters
		int Param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int Param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int Param3 = intent.getIntExtra("BroadcastDefaultParam3Key", 0);
		int msgWhat = 0;

		if (Param2 == 1) { // listIDCopying
			msgWhat = listIDCopying(Param3);
		} else if (Param2 == 2) { // listIDFailed
			msgWhat = listIDFailed(Param3);
		} else if (Param2 == 3) { // 完成成功
			msgWhat = listIDSuccess(Param3);
		}

		App.sendCommandHandlerMessage(mHandler, msgWhat, Param1, Param2,
				App.DEFAULT_Obj);
	}

	/**
	 * Forwards only the known check-task codes 40, 41, 50, 51, 60 and 61; any other value becomes
	 * 0.
	 */
	private void transferCheckTaskNotify(Intent intent) {
		// Default parameters
		int Param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int Param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int msgWhat = getTransferMsgWhat(Param2);

		App.sendCommandHandlerMessage(mHandler, msgWhat, Param1, Param2,
				App.DEFAULT_Obj);
	}

	/**
	 * Param2 1 means the path check failed and 2 means nothing needed backing up; any other value,
	 * 0 included, counts as a plain finish.
	 */
	private void transferStatusNotify(Intent intent) {
		// Default parameters
		int Param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int Param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int msgWhat = 0;

		if (Param2 == 1) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL;
		} else if (Param2 == 2) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP;
		} else {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH;
		}

		App.sendCommandHandlerMessage(mHandler, msgWhat, Param1, Param2,
				App.DEFAULT_Obj);
	}

	/**
	 * Identity mapping for the six accepted codes, so a different number cannot reach the handler
	 * under its own value.
	 */
	private int getTransferMsgWhat(int transferType) {
		int msgWhat = 0;
		if (transferType == 40) {
			msgWhat = 40;
		} else if (transferType == 50) {
			msgWhat = 50;
		} else if (transferType == 60) {
			msgWhat = 60;
		} else if (transferType == 41) {
			msgWhat = 41;
		} else if (transferType == 51) {
			msgWhat = 51;
		} else if (transferType == 61) {
			msgWhat = 61;
		}
		return msgWhat;
	}

	/**
	 * Param3 1 delete, 2 pause, 3 start, 4 delete all; anything else gives 0.
	 */
	private int listIDCopying(int Param3) {
		int what = 0;
		if (Param3 == 2) {
			what = HANDLE_MESSEAGE_ID_COPPING_PAUSE;
		} else if (Param3 == 1) {
			what = HANDLE_MESSEAGE_ID_COPPING_DELETE;
		} else if (Param3 == 3) {
			what = HANDLE_MESSEAGE_ID_COPPING_START;
		} else if (Param3 == 4) {
			what = HANDLE_MESSEAGE_ID_COPPING_DEL_ALL;
		}

		return what;
	}

	/**
	 * Only delete (1) and delete all (4) map to a code; 2, 3 and other values give 0.
	 */
	private int listIDFailed(int Param3) {
		int what = 0;
		if (Param3 == 2) {

		} else if (Param3 == 1) {
			what = HANDLE_MESSEAGE_ID_ERROR_DELETE;
		} else if (Param3 == 3) {

		} else if (Param3 == 4) {
			what = HANDLE_MESSEAGE_ID_ERROR_DEL_ALL;
		}

		return what;
	}

	/**
	 * Same mapping as listIDFailed, with the finished-list codes.
	 */
	private int listIDSuccess(int Param3) {
		int what = 0;
		if (Param3 == 2) {

		} else if (Param3 == 1) {
			what = HANDLE_MESSEAGE_ID_FINISH_DELETE;
		} else if (Param3 == 3) {

		} else if (Param3 == 4) {
			what = HANDLE_MESSEAGE_ID_FINISH_DEL_ALL;
		}

		return what;
	}

	/**
	 * Logs each engine array's size and the total task count, read fresh from the singleton at
	 * call time.
	 */
	private void debugPrint() {
		LOG.d(TAG, "coppingTaskArray "
				+ BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle().getM_CoppingTaskArray()
						.size());
		LOG.d(TAG, "successTaskArray "
				+ BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle().getM_SuccessTaskArray()
						.size());
		LOG.d(TAG, "errorTaskArray "
				+ BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle().getM_ErrorTaskArray()
						.size());

		LOG.d(TAG, "finishTaskArray "
				+ BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle().getM_FinishTaskArray()
						.size());

		LOG.d(TAG, "allTaskCount = "
				+ BackupTransferFileHandleInStance.getInstance()
						.getAllTaskCount());

	}

	/**
	 * Called from the two-arg constructor with the view's context. These plain action strings must
	 * match the ones the copy engine broadcasts.
	 */
	public void registerBoadcastReceiverHandle(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("BackupCopyTaskHandleStatusNotification");
		intentFilter
				.addAction("BackupCopyTaskCommandFinishNotification");
		intentFilter
				.addAction("BackupCopyTaskCheckTaskNotification");
		intentFilter
				.addAction("BackupCompletedStatusNotification");

		intentFilter
				.addAction("BackupCancelNotify");

		mTransferReceiver = new BakucpPhoneReceiver();
		// Registered without a permission or handler argument, so onReceive runs on the context's
		// main thread.
		context.registerReceiver(mTransferReceiver, intentFilter);

	}

	/**
	 * Safe to call twice in a row: clearProperMemory nulls mContext, so a second call skips
	 * unregisterReceiver, which would throw for a receiver already removed.
	 */
	public void unRegisterBoadcastReceiverHandle() {
		if (mContext != null) {
			mContext.unregisterReceiver(mTransferReceiver);
		}

	}

	/**
	 * Unregistering comes first because it needs mContext and mTransferReceiver, which are nulled
	 * below.
	 */
	@Override
	public void clearProperMemory() {
		unRegisterBoadcastReceiverHandle();
		if (mCurrentTaskArray != null) {
			mCurrentTaskArray.clear();
			mCurrentTaskArray = null;
		}

		if (mBackupPhoneLogicLayer != null) {
			mBackupPhoneLogicLayer.clearProperMemory();
			mBackupPhoneLogicLayer = null;
		}
		mTransferReceiver = null;
		// Nulling the handler makes the animation thread leave its loop at the next check rather
		// than post more ticks.
		mHandler = null;
		mContext = null;
		super.clearProperMemory();
	}

	/**
	 * Inner, not static, so it can call the panel's notify methods and use mContext. Each action
	 * goes to one notify method that turns the intent into a Handler message.
	 */
	public class BakucpPhoneReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent
					.getAction()
					.equals("BackupCopyTaskHandleStatusNotification")) {
				transferHandlerStautsNotify(intent);
			} else if (intent
					.getAction()
					.equals("BackupCopyTaskCommandFinishNotification")) {
				transferCommandFinishNotify(intent);
			} else if (intent
					.getAction()
					.equals("BackupCopyTaskCheckTaskNotification")) {
				transferCheckTaskNotify(intent);
			} else if (intent
					.getAction()
					.equals("BackupCompletedStatusNotification")) {
				transferStatusNotify(intent);
			} else if (intent
					.getAction()
					.equals("BackupCancelNotify")) {
				// Clears the cancel flag set by onClick, so the next start is not treated as
				// cancelled, then confirms the cancel with a one-button dialog.
				BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle().setCancelBacup(false);
				CenterSigleButtonDialog dialog = new CenterSigleButtonDialog(
						mContext,
						Strings.getString(
								R.string.Backup_Label_Cancel_Success,
								LanguageInfo.isAUTO,
								mContext),
						0, null);
				dialog.show();
			}

		}
	}

	/**
	 * Each call starts a new thread and makes it the current mAnimThread. An older thread sees it
	 * is no longer current and exits at its next check, so only one ticks at a time.
	 */
	private void showLoadAnimaFlash() {
		Thread animProThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Every 600 ms it queues a frame message and then advances the index, so the
				// handler draws whatever index is current when it runs.
				while (showFlashProgress && mAnimThread == Thread.currentThread()) {
					if (mHandler != null) {
						mHandler.sendEmptyMessage(SHOW_LOAD_ANIMFLASH);
						changeIndex();
						try {
							Thread.sleep(600);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
			}
		});

		// Assigned before start(), so the new thread already sees itself as current on its first
		// check.
		mAnimThread = animProThread;
		animProThread.start();
	}

	/**
	 * Cycles 0, 1, 2, 3 and back to 0, matching the four frames.
	 */
	private void changeIndex() {
		int next = loadImgIndex + 1;
		if (next > 3) {
			next = 0;
		}
		loadImgIndex = next;
	}

	/**
	 * Frame 0 is the transparent image, so the loop shows a blank step between rounds. The index
	 * must be 0–3.
	 */
	private void showLoadAnimaFlashDetail(int index) {
		int[] animResArray = { R.drawable.backup_flash_transparent,
				R.drawable.backup_flash_1, R.drawable.backup_flash_2,
				R.drawable.backup_flash_3 };

		animationImg.setImageResource(animResArray[index]);
	}
}
