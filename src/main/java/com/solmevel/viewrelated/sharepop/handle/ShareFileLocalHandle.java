/*
 * Specializes the share handle for local files: email sharing is refused with a long prompt toast
 * when the file exceeds 20 MB. The other overrides only call the parent and change nothing.
 */
package com.solmevel.viewrelated.sharepop.handle;

import android.content.Context;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import iogearnew.wd.activities.R;

import java.util.List;

public class ShareFileLocalHandle extends ShareFileHandle {

    public ShareFileLocalHandle(Context context, FileNode fileNode) {
        super(context, fileNode);
    }

    public ShareFileLocalHandle(Context context, List<FileNode> fileNodes) {
        super(context, fileNodes);
    }

    @Override
    public void shareToEmail() {
        // isFileMoreThan20M parses the single node's size string, so this handle must be built
        // with one node. A 30 MB file shows the prompt and never reaches the progress window or
        // the email intent.
        if (isFileMoreThan20M()) {
            WDApplication.getInstance().showToast(R.string.Explorer_MSG_Share_To_Email_Prompt, Toast.LENGTH_LONG);
        } else {
            super.shareToEmail();
        }
    }

    @Override
    public void shareToOpenIn() {
        super.shareToOpenIn();
    }

    @Override
    public void shareToShare() {
        super.shareToShare();
    }

    @Override
    public void shareToWeibo() {
        super.shareToWeibo();
    }

    @Override
    public void shareToWeixin() {
        super.shareToWeixin();
    }

    @Override
    public void shareToTimeLine() {
        super.shareToTimeLine();
    }

    @Override
    public void shareToPhotos() {
        super.shareToPhotos();
    }

    @Override
    public void shareToFacebook() {
        super.shareToFacebook();
    }

    @Override
    public void shareToFavorite() {
        super.shareToFavorite();
    }

}
