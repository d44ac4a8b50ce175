/*
 * Shows the parser's three task lists as one list and turns row buttons into parser calls. Each
 * refresh copies the copying, finished and failed lists into mTaskArray while holding the parser's
 * lock, then redraws; refreshes run on create, on resume, on each transfer broadcast and after
 * each button tap. Rows read status and progress straight from the shared task objects, so a
 * redraw shows their latest values.
 */
package com.solmevel.viewrelated.transferAc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer manager: the copying, finished and failed copy tasks with their progress. A copying or
 * waiting task can be paused and a paused one started again; any task can be deleted.
 */
public class TransferActivity extends Activity {

    private ListView mTaskListView;
    private TransferTaskAdapter mTaskAdapter;
    /**
     * Snapshot of task references taken in refreshTaskList(); the adapter only ever reads this
     * list, never the parser's.
     */
    private List<CopyTaskInfoBean> mTaskArray = new ArrayList<CopyTaskInfoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_activity);
        findViewById(R.id.transfer_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTaskListView = (ListView) findViewById(R.id.transfer_task_list);
        mTaskAdapter = new TransferTaskAdapter();
        mTaskListView.setAdapter(mTaskAdapter);

        // Both actions are the ones TransferFileParserHandle broadcasts, for task status changes
        // and failed destination checks; the receiver stays registered from here until
        // onDestroy().
        IntentFilter filter = new IntentFilter();
        filter.addAction("CopyTaskHandleStatusNotification");
        filter.addAction("CopyTaskCheckTaskNotification");
        registerReceiver(mTransferReceiver, filter);
        // The first fill happens after registering, so a change broadcast during the fill still
        // triggers another refresh.
        refreshTaskList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        // Refreshing again here keeps the list current after another screen changed tasks, and
        // MainFrameHandleInstance is pointed at this screen.
        refreshTaskList();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver() in onCreate(); without it the receiver would leak once
        // the activity is gone.
        unregisterReceiver(mTransferReceiver);
        super.onDestroy();
    }

    /**
     * Copying tasks first, then finished, then failed.
     */
    private void refreshTaskList() {
        TransferFileParserHandle parserHandle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        mTaskArray.clear();
        // Locking the parser object matches its synchronized methods, so the three lists are not
        // changed mid-copy; addAll copies references only, so the task objects themselves stay
        // shared.
        synchronized (parserHandle) {
            mTaskArray.addAll(parserHandle.getM_CoppingTaskArray());
            mTaskArray.addAll(parserHandle.getM_FinishTaskArray());
            mTaskArray.addAll(parserHandle.getM_ErrorTaskArray());
        }
        mTaskAdapter.notifyDataSetChanged();
    }

    private BroadcastReceiver mTransferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with either action rebuilds the whole list; the Intent's extras are
            // not read.
            refreshTaskList();
        }
    };

    private String getStatusText(CopyTaskInfoBean task) {
        // Unknown values fall into default and show as finished, the same as status 5.
        switch (task.getStatus()) {
            case TransferFileParserHandle.TASK_STATUS_WAITING:
                return getString(R.string.Transfer_Label_Status_Waiting);
            case TransferFileParserHandle.TASK_STATUS_PAUSE:
                return getString(R.string.Transfer_Label_Status_Pause);
            case TransferFileParserHandle.TASK_STATUS_COPPING:
                return getString(R.string.Transfer_Label_Status_Copping);
            case TransferFileParserHandle.TASK_STATUS_ERROR:
                return getString(R.string.Transfer_Label_Status_Error);
            default:
                return getString(R.string.Transfer_Label_Status_Finish);
        }
    }

    public ListView getTaskListView() {
        return mTaskListView;
    }

    private class TransferTaskAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return mTaskArray.size();
        }

        @Override
        public Object getItem(int position) {
            return mTaskArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; every view, tag and listener is set again below, so a reused row
            // never keeps another task's text or buttons.
            if (convertView == null) {
                convertView = LayoutInflater.from(TransferActivity.this).inflate(R.layout.transfer_task_item, parent, false);
            }
            // The name is decoded for display; progress comes from getProgerss(), which
            // finishCopyTaskCommandHandle() sets to 100 on success, the ProgressBar's default
            // maximum.
            CopyTaskInfoBean task = mTaskArray.get(position);
            ((TextView) convertView.findViewById(R.id.transfer_item_name)).setText(UtilTools.getInfoUTF8toStr(task.getFileName()));
            ((TextView) convertView.findViewById(R.id.transfer_item_status)).setText(getStatusText(task));
            ((ProgressBar) convertView.findViewById(R.id.transfer_item_progress)).setProgress(task.getProgerss());

            Button pauseBtn = (Button) convertView.findViewById(R.id.transfer_item_pause_btn);
            // Pause shows for waiting or copying tasks, Start for paused ones, and the button is
            // hidden for failed or finished ones; e.g. status 2 gives a visible Start, status 4
            // hides it.
            boolean isCopping = (task.getStatus() == TransferFileParserHandle.TASK_STATUS_WAITING
                    || task.getStatus() == TransferFileParserHandle.TASK_STATUS_COPPING);
            pauseBtn.setVisibility(isCopping || task.getStatus() == TransferFileParserHandle.TASK_STATUS_PAUSE ? View.VISIBLE : View.GONE);
            pauseBtn.setText(isCopping ? R.string.Transfer_Label_Pause : R.string.Transfer_Label_Start);
            // Both buttons carry their row's task in the tag, which is how the one shared
            // onClick() knows what to act on.
            pauseBtn.setTag(task);
            pauseBtn.setOnClickListener(this);

            Button deleteBtn = (Button) convertView.findViewById(R.id.transfer_item_delete_btn);
            deleteBtn.setTag(task);
            deleteBtn.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Delete is told apart by view ID; any other tap is on the pause button, which toggles
            // by the task's current status: paused becomes waiting, anything else is asked to
            // pause.
            CopyTaskInfoBean task = (CopyTaskInfoBean) v.getTag();
            TransferFileParserHandle parserHandle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
            if (v.getId() == R.id.transfer_item_delete_btn) {
                parserHandle.deleteTransferTask(task);
            } else if (task.getStatus() == TransferFileParserHandle.TASK_STATUS_PAUSE) {
                parserHandle.startPauseCopyTaskCommand(task);
            } else {
                parserHandle.pauseCopyTaskCommand(task);
            }
            // Refreshed at once so the tapped row redraws without waiting for a broadcast.
            refreshTaskList();
        }
    }
}
