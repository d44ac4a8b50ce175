/*
 * Shared machinery for a contacts job against the device: it is the callback target for every
 * device request, sends the directory and listing requests, and exports the phone's contacts into
 * one local VCF file on a background task. Subclasses fill in the empty hook methods. Success of
 * task 410 runs getDeviceDefaultPath then startContactsHandler; task 2102, whose reply is read as
 * a WebDAV file list, fills devicefileList and calls handlerContactsList. After the export,
 * startQueryContactsListAfterDomVCF runs unless a contact failed. Errors map task IDs to message
 * codes and reset the backup/restore status.
 */
package com.solmevel.handlerelated.backup.contacts.handler;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.backup.contacts.ContactsParserHandler;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ContactsHandler implements IRecallHandle {
	/**
	 * Sends all device requests; each call passes this object so the reply comes back to these
	 * callbacks.
	 */
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	public String deviceRootPath;
	public String deviceDefaultPath;
	/**
	 * Entries of the last folder listing; null until a task 2102 reply arrives, then read by
	 * subclasses in handlerContactsList.
	 */
	protected List<ReceiveWebdavProfindFileInfo> devicefileList = null;

	/**
	 * GET ROOT DIR OF DEVICE
	 */
	public void getRootDir() {
		// Starts the job by asking the device for its directory list; the reply is handled in the
		// callbacks below.
		wifiDJniDaoImpl.getUdirList(this);
	}

	protected void getDeviceDefaultPath(TaskReceive taskreceive) {
	}

	protected void startContactsHandler() {
	}

	/**
	 * GET VCF FROM ANDROID DEVICE,CONVERT TO ONLY UTF-8 CHARACTER
	 */
	protected void getVCF(String path) {
		// The exporter appends to its target, so an old file at BACKUP_PATH is removed first to
		// keep contacts from an earlier run out of the new backup.
		File file = new File(ContactsParserHandler.BACKUP_PATH);
		if (file.exists()) {
			file.delete();
		}
		ContactToVcf ctv = new ContactToVcf();
		ctv.execute(new String[] { path });
	}

	protected void setProgress(int value) {
	}

	/**
	 * GET THE CONTACTS LIST
	 */
	protected void queryFileList() {
		wifiDJniDaoImpl.queryFileList(deviceDefaultPath, this, 0);
	}

	protected void startQueryContactsListAfterDomVCF() {
	}

	protected void endQueryContactsList(TaskReceive taskreceive) {
		ReceiveWebdavProfindFileList rwpf = new ReceiveWebdavProfindFileList();
		rwpf = (ReceiveWebdavProfindFileList) taskreceive.getReceiveData();
		// The reply data must be a ReceiveWebdavProfindFileList or the cast throws.
		devicefileList = rwpf.getListAppInfo();
		// search the oldest contacts
		handlerContactsList();
	}

	protected void handlerContactsList() {
	}

	protected void handlerContactsTaskFinish(String path) {
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Task 410 sets the device paths before starting the subclass flow; 619, 2111, 2112 and
		// 2114 need nothing here; 2102 delivers a folder listing.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
			getDeviceDefaultPath(taskreceive);
			startContactsHandler();
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 619
				|| tasksend.getTaskSendInfo().getTaskTypeID() == 2112
				|| tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2102) {
			endQueryContactsList(taskreceive);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// Maps each task ID to its message code, e.g. 619 to 10 and 2102 to 14; other IDs show
		// nothing here.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
			ContactsParserHandler.getInstance().showErrorMsg(9);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
			ContactsParserHandler.getInstance().showErrorMsg(10);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2112) {
			ContactsParserHandler.getInstance().showErrorMsg(7);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
			ContactsParserHandler.getInstance().showErrorMsg(6);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2102) {
			ContactsParserHandler.getInstance().showErrorMsg(14);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
			ContactsParserHandler.getInstance().showErrorMsg(8);
		}
		// A failed listing (2102) leaves the status unchanged; every other failure resets it to 1.
		if (tasksend.getTaskSendInfo().getTaskTypeID() != 2102) {
			ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions get the same messages and status reset as errors.
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	protected void startRestoreShowProgress() {
	}

	/**
	 * Exports every contact as a vCard into the file named by the first parameter, publishing
	 * progress from 0 to 98 and handing off on the UI thread when done.
	 */
	private class ContactToVcf extends AsyncTask<String, Integer, Integer> {
		// Set when a contact could not be exported; the backup then fails instead of uploading
		// the file without it.
		private boolean mExportFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hook for subclasses; empty in this class.
			startRestoreShowProgress();
		}

		@SuppressLint("NewApi")
		@Override
		protected Integer doInBackground(String... params) {
			ContentResolver mContentResolver = WDApplication
					.getInstance()
					.getContentResolver();
			// get
			// content://com.android.contacts/contacts
			Cursor phones = mContentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);
			// getCount on a null cursor throws, so a failed query ends with phones set to null and
			// the task returns having written nothing; mExportFailed stays false, so onPostExecute
			// still moves on.
			int maxValue = 0;
			try {
				maxValue = phones.getCount();
			} catch (Exception e) {
				e.printStackTrace();
				phones = null;
			}
			if (phones == null) {
				return null;
			}
			try {
				if (phones.moveToFirst()) {
					int curno = 0;
					do {
						// The lookup key selects this contact's vCard under CONTENT_VCARD_URI.
						String lookupKey = phones.getString(phones.getColumnIndex("lookup"));
						// eg:
						// content://com.android.contacts/contacts/lookup/4156883i7dd5f107a53
						Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
						FileInputStream fis = null;
						FileOutputStream mFileOutputStream = null;
						AssetFileDescriptor fd = null;
						try {
							fd = WDApplication.getInstance().getContentResolver().openAssetFileDescriptor(uri, "r");
							fis = fd.createInputStream();
							// create utf-8 String
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							byte[] chunk = new byte[4096];
							int n;
							while ((n = fis.read(chunk)) != -1) {
								bos.write(chunk, 0, n);
							}
							byte[] buf = bos.toByteArray();
							// The first decode uses the platform default charset only so
							// getCharSet can read the CHARSET labels; the bytes are decoded again
							// when a label names another charset, and an unknown name throws and
							// flags the contact.
							String VCard = new String(buf);
							// get charset
							String charset = getCharSet(VCard);
							if (!charset.equals("UTF-8")) {
								VCard = new String(buf, charset);
							}
							// Rewrites the labels to match the re-decoded text, e.g.
							// ";CHARSET=GBK" becomes ";CHARSET=UTF-8"; with UTF-8 nothing changes.
							// The charset name is used as a regex pattern here.
							VCard = VCard.replaceAll(";CHARSET=" + charset, ";CHARSET=UTF-8");

							String path = params[0];
							// Append mode puts the vCards of all contacts one after another in the
							// same file.
							mFileOutputStream = new FileOutputStream(path, true);
							mFileOutputStream.write(VCard.toString().getBytes());
						} catch (Exception e) {
							// A failed contact is logged and flagged, but the loop goes on with
							// the next one.
							e.printStackTrace();
							mExportFailed = true;
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
								if (mFileOutputStream != null) {
									mFileOutputStream.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						curno++;
						// maxValue is at least 1 because moveToFirst succeeded; with 10 contacts
						// the third gives 3 * 98 / 10 = 29 and the last gives 98.
						int proValue = (curno * 98) / maxValue;
						publishProgress(proValue);
					} while (phones.moveToNext());
				}
			} finally {
				phones.close();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread and forwards to the setProgress hook.
			setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// A flagged export shows message 11 and resets the status instead of moving on to the
			// device listing.
			if (mExportFailed) {
				ContactsParserHandler.getInstance().showErrorMsg(11);
				ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
				return;
			}
			// show Dom VCF in Android ,next search in NAS
			startQueryContactsListAfterDomVCF();
		}

		/**
		 * Returns UTF-8 unless both N and FN carry a CHARSET and they are not both UTF-8
		 * quoted-printable. Otherwise it takes the text from the first "N;CHARSET=" up to the
		 * first ':' or ';', so "N;CHARSET=GBK:..." gives "GBK". Expects N before FN.
		 */
		private String getCharSet(String vcard) {
			String charSet = "UTF-8";
			String encodeName = "N;CHARSET=";
			String encodeFullName = "FN;CHARSET=";
			String utf8Name = "N;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:";
			String utf8FullName = "FN;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:";
			if (!vcard.contains(encodeName) || !vcard.contains(encodeFullName)) {
				return charSet;
			}
			if (vcard.contains(utf8Name) && vcard.contains(utf8FullName)) {
				return charSet;
			}
			int start = vcard.indexOf("N;CHARSET=");
			int end = vcard.indexOf("FN;CHARSET=");
			// subSequence throws when start lies past end; that exception is caught in
			// doInBackground and flags the contact.
			CharSequence cs = vcard.subSequence(start, end);
			String[] s = cs.toString().split(":");
			charSet = s[0].replace(encodeName, "");
			charSet = charSet.split(";")[0];
			return charSet;
		}
	}
}
