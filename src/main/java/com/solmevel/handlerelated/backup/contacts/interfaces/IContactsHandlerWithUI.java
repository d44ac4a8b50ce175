/*
 * Callbacks the contacts backup and restore logic uses to drive its screen: show or hide progress,
 * set a percentage, report error, success and other status codes, deliver the list of backup
 * files, and handle a restart after a transfer was interrupted.
 */
package com.solmevel.handlerelated.backup.contacts.interfaces;

import com.solmevel.handlerelated.backup.contacts.ContactsRecordBean;

import java.util.List;

public interface IContactsHandlerWithUI {
    public void showProgress();

    public void dismissProgress();

    /**
     *  处理失败的信息
     * @param errorResID
     */
    public void showErrorMsg(int errorResID);
    /*
     * 传输过程中程序异常退出后需再次启动，并显示异常提示
     */
    public void isRestoreExceptionExit();

    /*
  * 传输成功后处理
  *
  * */
    public void contactsHandlerSucess(int backupStatus, String msg);

    /*
     * 处理其他消息
     *
     * */
    public void contactsHandlerOtherMsg(int msgStatus);

    /*
     * 类型1：显示从设备获取的联系人备份文件列表
     */
    public void handlerFileList(int msgStatus, List<ContactsRecordBean> msgSrc);

    /**
     *  显示进度信息
     * @param progress
     */
    public void setProgress(int progress);
}
