package com.solmevel.handlerelated.backup.contacts;

/**
 * One contacts backup file on the device, as shown in the restore list.
 */
public class ContactsRecordBean {
    private String fileName;
    private String filePath;
    /**
     * The 14-digit time prefix of the file name, read as a number (yyyyMMddHHmmss).
     */
    private long mDate;

    public ContactsRecordBean() {

    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getmDate() {
        return mDate;
    }

    public void setmDate(long mDate) {
        this.mDate = mDate;
    }
}
