/*
 * Turns a tap in the share popup into one share action on a file node. share() maps the tapped
 * position to a share type, and each action shows the main frame's progress window before it acts:
 * it starts an external activity through an Intent, copies the file into the system photos folder,
 * or writes favorites rows to the SQLite store. The actions then post a finish code to mHandler,
 * which hides the progress window and, for photos and favorites, shows a result toast from the
 * status carried in arg1. A handle is built around either one node or a list; only the favorites
 * path reads the list, the other actions read the single node.
 */
package com.solmevel.viewrelated.sharepop.handle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.App;
import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.DlnaFileInfoBean;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.photoplayer.showview.PhotoScrollViewLayout;

import iogearnew.wd.activities.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the share entry point and the finish callbacks. The finish methods are driven
 * from mHandler, so they run on the thread whose looper the handler picked up when this object was
 * constructed.
 */
public class ShareFileHandle implements IShareFileHandle, IFinishShareHandle {
    protected static final String TAG = "ShareFileHandle";
    /**
     * Set only by the list constructor and read only on the favorites path; null means the handle
     * was built for a single node.
     */
    protected List<FileNode> fileNodes;
    /**
     * Set only by the single-node constructor; the single-file actions dereference it, so they
     * need that constructor.
     */
    protected FileNode fileNode;
    private Context context;
    private int hasWeiBoWeixinType;
    public static final int SHARE_TO_FACEBOOK = 1;
    public static final int SHARE_TO_EMAIL = 2;
    public static final int SHARE_TO_PHOTOS = 3;
    public static final int SHARE_TO_FAVORITE = 4;
    public static final int SHARE_TO_OPEN_IN = 5;
    public static final int SHARE_TO_SHARE = 6;
    public static final int SHARE_TO_WEIXIN = 7;
    public static final int SHARE_TO_WEIBO = 8;
    public static final int SHARE_TO_TIME_LINE = 9;
    /**
     * Finish codes are the share type plus 16, e.g. FINISH_SHARE_TO_PHOTOS = 3 + 16 = 19, so they
     * fall in 17 to 25 and stay apart from the status codes 32 to 34 carried in arg1.
     */
    public static final int FINISH_SHARE_TO_FACEBOOK = SHARE_TO_FACEBOOK + 16;
    public static final int FINISH_SHARE_TO_EMAIL = SHARE_TO_EMAIL + 16;
    public static final int FINISH_SHARE_TO_PHOTOS = SHARE_TO_PHOTOS + 16;
    public static final int FINISH_SHARE_TO_FAVORITE = SHARE_TO_FAVORITE + 16;
    public static final int FINISH_SHARE_TO_OPEN_IN = SHARE_TO_OPEN_IN + 16;
    public static final int FINISH_SHARE_TO_SHARE = SHARE_TO_SHARE + 16;
    public static final int FINISH_SHARE_TO_WEIXIN = SHARE_TO_WEIXIN + 16;
    public static final int FINISH_SHARE_TO_WEIBO = SHARE_TO_WEIBO + 16;
    public static final int FINISH_SHARE_TO_TIME_LINE = SHARE_TO_TIME_LINE + 16;
    /**
     * Status codes carried in arg1 of a finish message: 32 is fail, 33 is success and 34 is
     * already present.
     */
    public static final int FINISH_SHARE_FAIL = 32;
    public static final int FINISH_SHARE_SUCCESS = FINISH_SHARE_FAIL + 1;
    public static final int FINISH_SHARE_IS_EXIST = FINISH_SHARE_SUCCESS + 1;

    protected int shareType;
    /**
     * Parent view for the progress window; it is handed to the main frame on every showProgressBar
     * call, whether showing or hiding.
     */
    private View mShowProgreeeView;
    public ShareFileHandle(Context context, FileNode fileNode) {
        this.context = context;
        this.fileNode = fileNode;
    }

    public ShareFileHandle(Context context, List<FileNode> fileNodes) {
        this.context = context;
        this.fileNodes = fileNodes;
    }

    /**
     * All finish cases hide the progress window; only photos and favorites also pass the arg1
     * status on to their finish method, while the others just end the wait.
     */
    protected Handler mHandler = new Handler() {

        public void dispatchMessage(final Message msg) {
            int what = msg.what;
            switch (what) {
                case FINISH_SHARE_TO_FACEBOOK:
                    showProgressBar(false);
                    break;
                case FINISH_SHARE_TO_EMAIL:
                    showProgressBar(false);
                    break;
                case FINISH_SHARE_TO_PHOTOS:
                    showProgressBar(false);
                    finishSharePhotos(msg.arg1);
                    break;
                case FINISH_SHARE_TO_FAVORITE:
                    showProgressBar(false);
                    finishShareFavorite(msg.arg1);
                    break;
                case FINISH_SHARE_TO_OPEN_IN:
                    showProgressBar(false);
                    break;

                case FINISH_SHARE_TO_SHARE:
                    showProgressBar(false);
                    break;

                case FINISH_SHARE_TO_WEIXIN:
                    showProgressBar(false);
                    break;
                case FINISH_SHARE_TO_WEIBO:
                    showProgressBar(false);
                    break;

                case FINISH_SHARE_TO_TIME_LINE:
                    showProgressBar(false);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Example: pos 1 maps to SHARE_TO_PHOTOS (3), which with an App_type other than 2 goes
     * straight to HandlerShareToPhotos.
     */
    @Override
    public void share(int pos, int isHasWeixin, int App_type) {
        int clickType = getClickShareIcon(pos, this.hasWeiBoWeixinType);
        switch (clickType) {
            case SHARE_TO_FACEBOOK:
                shareToFacebook();
                break;
            case SHARE_TO_EMAIL:
                // When App_type is 2 and PhotoScrollViewLayout has not finished downloading,
                // nothing is shared and no progress window is shown; only the matching static flag
                // on PhotoScrollViewLayout is set.
                if (App_type == 2) {
                    if (PhotoScrollViewLayout.isDownloadComplete) {
                        shareToEmail();
                    } else {
                        PhotoScrollViewLayout.isShareToEmail = true;
                    }
                } else {
                    shareToEmail();
                }
                break;
            case SHARE_TO_PHOTOS:
                if (App_type == 2) {
                    if (PhotoScrollViewLayout.isDownloadComplete) {
                        HandlerShareToPhotos();
                    } else {
                        PhotoScrollViewLayout.isShareToPhotos = true;
                    }
                } else {
                    HandlerShareToPhotos();
                }
                break;
            case SHARE_TO_FAVORITE:
                shareToFavorite();
                break;
            case SHARE_TO_OPEN_IN:
                shareToOpenIn();
                break;
            case SHARE_TO_SHARE:
                shareToShare();
                break;
            case SHARE_TO_WEIXIN:
                shareToWeixin();
                break;
            case SHARE_TO_WEIBO:
                shareToWeibo();
                break;
            case SHARE_TO_TIME_LINE:
                shareToTimeLine();
                break;
            default:
                break;
        }
    }

    // Maps the position of the tapped icon to its share type.
    private int getClickShareIcon(int pos, int isHasWeixin) {
        // The list order fixes the popup layout: position 0 is facebook (1), 1 is photos (3), 2 is
        // email (2) and 3 is favorite (4). Any other pos throws IndexOutOfBoundsException.
        ArrayList<Integer> icon = new ArrayList<Integer>();
        icon.add(SHARE_TO_FACEBOOK);
        icon.add(SHARE_TO_PHOTOS);
        icon.add(SHARE_TO_EMAIL);
        icon.add(SHARE_TO_FAVORITE);
        return icon.get(pos);
    }

    /**
     * The no-argument actions show the progress window, then hand the single node's path to the
     * overridable path-based action, which posts the finish message that hides it again.
     */
    public void shareToFacebook() {
        showProgressBar(true);
        shareToFacebook(fileNode.getFilePath());
    }

    public void shareToEmail() {
        showProgressBar(true);
        // Any exception thrown while building the email intent is dropped here.
        try {
            shareToEmail(fileNode.getFilePath());
        } catch (Exception ignored) {
        }
    }

    public void shareToOpenIn() {
        showProgressBar(true);
        shareToOpenIn(fileNode.getFilePath(), fileNode.getFileTypeMarked());
    }

    /**
     * Checks the photos folder for the decoded file name first. A match reports
     * FINISH_SHARE_IS_EXIST through the handler without copying, which hides the progress window
     * and shows the already-present toast. Otherwise shareToPhotos runs, which shows the progress
     * window again before copying.
     */
    private void HandlerShareToPhotos() {
        showProgressBar(true);
        String name = UtilTools.getInfoUTF8toStr(fileNode.getFileName());
        if (fileNode.isExistPhotos(name)) {
            mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS, FINISH_SHARE_IS_EXIST));
        } else {
            shareToPhotos();
        }
    }

    public void shareToShare() {
        showProgressBar(true);
        shareToShare(fileNode.getFilePath());
    }

    public void shareToWeibo() {
        showProgressBar(true);
        shareToWeibo(fileNode.getFilePath());
    }

    public void shareToWeixin() {
        showProgressBar(true);
        shareToWeixin(fileNode.getFilePath());
    }

    public void shareToTimeLine() {
        showProgressBar(true);
        shareToTimeLine(fileNode.getFilePath());

    }

    public void shareToPhotos() {
        showProgressBar(true);
        shareToPhotos(fileNode.getFilePath());
    }

    public void shareToFacebook(String localPath) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        String type = "facebook";
        boolean found = false;
        PackageManager pm = this.context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if ((info.activityInfo.packageName.toLowerCase().contains(type))
                        || (info.activityInfo.name.toLowerCase().contains(type))) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
                    intent.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }

            // There are two failure toasts: having no image share target at all gives the general
            // fail text, while targets that are present but none matching give the
            // facebook-specific error.
            if (found) {
                this.context.startActivity(intent);
            } else {
                WDApplication.getInstance().showToast(
                        Strings.getString(R.string.Explorer_MSG_Share_To_Facebook_Error,
                                LanguageInfo.isAUTO, context), Toast.LENGTH_SHORT);
            }
        } else {
            WDApplication.getInstance().showToast(
                    Strings.getString(R.string.Explorer_MSG_Share_Fail, LanguageInfo.isAUTO, context),
                    Toast.LENGTH_SHORT);
        }

        // Posted after all three outcomes, so the progress window opened by shareToFacebook() is
        // hidden again.
        mHandler.sendEmptyMessage(FINISH_SHARE_TO_FACEBOOK);
    }

    /**
     * Sends the file as a generic octet-stream attachment through a file URI, with empty address,
     * text and subject extras. No package is set, so the system picks the receiving app.
     */
    protected void shareToEmail(String localPath) {
        Log.i(TAG, "Path: " + localPath);
        File file = new File(localPath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_EMAIL, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // When the intent can't be started, the user gets the failure toast, and the finish
        // message below still hides the progress window.
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "shareToEmail failed", e);
            WDApplication.getInstance().showToast(
                    Strings.getString(R.string.Explorer_MSG_Share_Fail, LanguageInfo.isAUTO, context),
                    Toast.LENGTH_SHORT);
        }

        mHandler.sendEmptyMessage(FINISH_SHARE_TO_EMAIL);
    }

    public void shareToFavorite() {
        showProgressBar(true);
        // When any node fails, arg1 carries the fail status; otherwise, when any node already
        // exists, it carries the exist status. An empty list never enters the loop, so it reports
        // success. A null node returns 0, which also counts as success.
        int status = -1;
        boolean isAllSuccess = true;
        // A null list means the handle holds one node. That node's status is used directly, and
        // success replaces it only when it is neither fail nor exist.
        if (fileNodes == null) {
            status = shareToFavorite(fileNode);
            if (status == FINISH_SHARE_FAIL || status == FINISH_SHARE_IS_EXIST) {
                isAllSuccess = false;
            }
        } else {
            int size = fileNodes.size();
            // Example: results of success, exist, fail and exist give the status exist after the
            // second node and fail after the third. The fourth cannot replace fail, so arg1 is 32.
            for (int i = 0; i < size; i++) {
                int nodeStatus = shareToFavorite(fileNodes.get(i));
                if (nodeStatus == FINISH_SHARE_FAIL || nodeStatus == FINISH_SHARE_IS_EXIST) {
                    isAllSuccess = false;
                    if (status != FINISH_SHARE_FAIL) {
                        status = nodeStatus;
                    }
                }
            }
        }
        // Laid out like getMessage, with arg2 -1 and the default obj. The handler hides the
        // progress window, and finishShareFavorite turns arg1 into a toast.
        Message msg = new Message();
        msg.what = FINISH_SHARE_TO_FAVORITE;
        if (isAllSuccess) {
            status = FINISH_SHARE_SUCCESS;
        }
        msg.arg1 = status;
        msg.arg2 = -1;
        msg.obj = App.DEFAULT_Obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Looks up the current registered user's ID and records the node as a favorites row of save
     * type 2 for that user, keyed by path. The same save type 2 is used for the existence check
     * and the insert, so changing one means changing both.
     */
    private int shareToFavorite(FileNode file) {
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getUserInfoBean().getUID();
        int status = 0;
        if (file != null) {
            // Maps the file type to its favorites category
            int fileType = file.getFileTypeMarked();
            // The marks match the groups in shareToOpenIn: image marks 2 or 3 become 3, audio 4 or
            // 5 become 1, video 6 or 7 become 2, and anything else becomes 4. For example, a mark
            // of 10 is stored as 4.
            if (fileType == 2 || fileType == 3) {
                fileType = 3;
            } else if (fileType == 4 || fileType == 5) {
                fileType = 1;
            } else if (fileType == 6 || fileType == 7) {
                fileType = 2;
            } else {
                fileType = 4;
            }
            // An existing row for the same user, path and save type 2 yields FINISH_SHARE_IS_EXIST
            // without writing anything.
            if (!SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID,
                    file.getFilePath(), 2)) {
                DlnaFileInfoBean dlnaFileInfo = new DlnaFileInfoBean();
                dlnaFileInfo.setFileName(file.getFileName());
                dlnaFileInfo.setFileOriginType(file.getfileOriginType());
                dlnaFileInfo.setFilePath(file.getFilePath());
                dlnaFileInfo.setFileSize(file.getFileSize());
                dlnaFileInfo.setFileTime(file.getFileCreateTime());
                dlnaFileInfo.setIslocal(file.isFileIsLocal() ? 1 : 0);
                dlnaFileInfo.setFileType(fileType);
                dlnaFileInfo.setSaveType(2);
                dlnaFileInfo.setUserID(userID);

                // A failed insert is re-checked: if the row is present afterwards it still counts
                // as success, otherwise as fail.
                if (!SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                        .insertDlnaFileInfoRecord(dlnaFileInfo)) {
                    if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID,
                            file.getFilePath(), 2)) {
                        status = FINISH_SHARE_SUCCESS;
                    } else {
                        status = FINISH_SHARE_FAIL;
                    }
                } else {
                    status = FINISH_SHARE_SUCCESS;
                }
            } else {
                status = FINISH_SHARE_IS_EXIST;
            }
        }

        return status;
    }

    protected void shareToOpenIn(String path, int typeMarked) {
        Uri uri;
        Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW);
        if (path.startsWith("http://")) {
            uri = Uri.parse(path);
        } else {
            String newPath = UtilTools.getInfoUTF8toStr(path);
            uri = Uri.fromFile(new File(newPath));
        }
        // Video and audio use CLEAR_TOP with the oneshot and configchange extras; most image and
        // document types add the DEFAULT category and NEW_TASK.
        if (typeMarked == 6 || typeMarked == 7) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.putExtra("oneshot", 0);
            newIntent.putExtra("configchange", 0);
            newIntent.setDataAndType(uri, "video/*");
        } else if (typeMarked == 4 || typeMarked == 5) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.putExtra("oneshot", 0);
            newIntent.putExtra("configchange", 0);
            newIntent.setDataAndType(uri, "audio/*");
        } else if (typeMarked == 2 || typeMarked == 3) {
            newIntent.addCategory("android.intent.category.DEFAULT");
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "image/*");
        } else if (typeMarked == 10) {
            newIntent.addCategory("android.intent.category.DEFAULT");
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "text/plain");
        } else if (typeMarked == 14) {
            newIntent.setDataAndType(uri, "text/html");
        } else if (typeMarked == 13) {
            newIntent.addCategory("android.intent.category.DEFAULT");
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "application/pdf");
        } else if (typeMarked == 15) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else if (typeMarked == 17) {
            newIntent.setDataAndType(uri, "flash/*");
        } else if (typeMarked == 16) {
            newIntent.addCategory("android.intent.category.DEFAULT");
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "application/x-chm");
        } else if (typeMarked == 19) {
            newIntent.addCategory("android.intent.category.DEFAULT");
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "text/x-vcard");
        } else if (typeMarked == 18) {
            // Mark 18, like any unlisted mark, only shows the no-application toast and leaves the
            // intent without a type.
            WDApplication.getInstance().showToastMsg(Strings.getString(
                    R.string.Explorer_MSG_No_Application_Open_The_File, context), Toast.LENGTH_SHORT);
        } else if (typeMarked == 8 || typeMarked == 9) {
            newIntent.addCategory("android.intent.category.DEFAULT");
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "application/msword");
        } else if (typeMarked == 11) {
            newIntent.addCategory("android.intent.category.DEFAULT");
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (typeMarked == 12) {
            newIntent.addCategory("android.intent.category.DEFAULT");
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else {
            WDApplication.getInstance().showToastMsg(Strings.getString(
                    R.string.Explorer_MSG_No_Application_Open_The_File, context), Toast.LENGTH_SHORT);
        }

        // The type is null only on the toast branches, so no activity is started for them; the
        // finish message is posted either way.
        if (newIntent.getType() != null) {
            this.context.startActivity(newIntent);
        }
        mHandler.sendEmptyMessage(FINISH_SHARE_TO_OPEN_IN);
    }

    protected void shareToShare(String localPath) {
        File file = new File(localPath);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Uri uri = Uri.fromFile(file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = mime.getMimeTypeFromExtension(extension);
        if (mimeType == null || mimeType.equals("")) {
            mimeType = "*/*";
        }
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType(mimeType);
        it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        this.context.startActivity(it);
        mHandler.sendEmptyMessage(FINISH_SHARE_TO_SHARE);
    }

    /**
     * Restricts the image send to one fixed package and still shows it through a chooser.
     */
    protected void shareToWeibo(String localPath) {
        Intent mSharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        mSharingIntent.setPackage("com.sina.weibo");
        mSharingIntent.setType("image/*");
        mSharingIntent.putExtra(Intent.EXTRA_TITLE, "");
        mSharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(
                localPath)));
        this.context.startActivity(Intent.createChooser(mSharingIntent, "title"));
        mHandler.sendEmptyMessage(FINISH_SHARE_TO_WEIBO);
    }

    /**
     * Targets one fixed share activity by explicit component, so no chooser is shown;
     * shareToTimeLine does the same with another activity of that package.
     */
    protected void shareToWeixin(String localPath) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
        this.context.startActivity(intent);
        mHandler.sendEmptyMessage(FINISH_SHARE_TO_WEIXIN);
    }

    protected void shareToTimeLine(String localPath) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
        this.context.startActivity(intent);
        mHandler.sendEmptyMessage(FINISH_SHARE_TO_TIME_LINE);
    }

    /**
     * Copies the local file into the system photos folder under its decoded name. photosPath is
     * rebuilt from that same folder and name, so the media-scan broadcast points at the copy and
     * makes it visible to gallery apps.
     */
    protected void shareToPhotos(String localPath) {
        String name = UtilTools.getInfoUTF8toStr(fileNode.getFileName());
        String photosPath = AppPathInfo.getSystemPhotosPaht() + "/" + name;
        boolean copySuccess = UtilTools.copyLocalFileToPhotos(localPath, name);
        // Both fail and success go through the handler, so the progress window is hidden and
        // finishSharePhotos shows the toast.
        if (!copySuccess) {
            mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS, FINISH_SHARE_FAIL));
        } else {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(photosPath);
            Uri uri = Uri.fromFile(file);
            mediaScanIntent.setData(uri);
            this.context.sendBroadcast(mediaScanIntent);
            mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS, FINISH_SHARE_SUCCESS));
        }
    }

    /**
     * Parses the node's size string as a long. 20971520 is 20 × 1024 × 1024 bytes, and a file of
     * exactly that size is not over the limit. A non-numeric size throws NumberFormatException.
     */
    protected boolean isFileMoreThan20M() {
        boolean isMoreThan20M = false;
        // 20 MB
        if (Long.parseLong(fileNode.getFileSize()) > 20971520L) {
            isMoreThan20M = true;
        }
        return isMoreThan20M;
    }

    /**
     * Re-targets the main frame's progress window to mShowProgreeeView on every call, before
     * showing or hiding it.
     */
    protected void showProgressBar(boolean isShow) {
        MainFrameHandleInstance.getInstance().alterProgressParentView(mShowProgreeeView);
        MainFrameHandleInstance.getInstance().showProgressWin(isShow);
    }

    /**
     * The empty finish methods come from IFinishShareHandle; mHandler calls none of them, since
     * only photos and favorites have finish logic.
     */
    public void finishShareFacebook(int status) {
    }

    @SuppressWarnings("deprecation")
    public void finishShareEmail(int status) {
    }

    /**
     * Maps the aggregated status to a toast. On success it broadcasts ActionFavoriteAdd only when
     * one node was shared, so a list of several nodes gets no broadcast. A list handle leaves
     * fileNode null, so the second branch fires only for single-node handles.
     */
    public void finishShareFavorite(int status) {
        if (status == FINISH_SHARE_IS_EXIST) {
            WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_is_Exist,
                    Toast.LENGTH_SHORT);
        } else if (status == FINISH_SHARE_SUCCESS) {
            WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Success,
                    Toast.LENGTH_SHORT);
            if (fileNodes != null && fileNodes.size() == 1) {
                sendBroadcast("ActionFavoriteAdd", fileNodes.get(0));
            } else if (fileNode != null) {
                sendBroadcast("ActionFavoriteAdd", fileNode);
            }
        } else {
            WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Failed,
                    Toast.LENGTH_SHORT);
        }
    }

    public void finishShareOpenIn(int status) {
    }

    public void finishShareShare(int status) {
    }

    public void finishShareWeibo(int status) {

    }

    public void finishShareWeixin(int status) {
    }

    public void finishShareTimeLine(int status) {
    }

    /**
     * Reuses the favorites already-present text for a name clash in the photos folder. Any status
     * other than success or exist, including fail, shows the fail toast.
     */
    @SuppressWarnings("deprecation")
    public void finishSharePhotos(int status) {
        if (status == FINISH_SHARE_SUCCESS) {
            WDApplication.getInstance().showToast(R.string.Explorer_MSG_Share_Success,
                    Toast.LENGTH_SHORT);
        } else if (status == FINISH_SHARE_IS_EXIST) {
            WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_is_Exist,
                    Toast.LENGTH_SHORT);
        } else {
            WDApplication.getInstance().showToast(R.string.Explorer_MSG_Share_Fail,
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds a finish message: what is the finish code, arg1 the status, arg2 is fixed at -1 and
     * obj is the default object. This is the same layout that shareToFavorite builds by hand.
     */
    private Message getMessage(int ARG_1, int ARG_2) {
        Message msg = new Message();
        msg.what = ARG_1;
        msg.arg1 = ARG_2;
        msg.arg2 = -1;
        msg.obj = App.DEFAULT_Obj;
        return msg;
    }

    /**
     * Sends a broadcast with the given action and the node under the FileNode extra; putExtra
     * compiles only because FileNode is Parcelable or Serializable.
     */
    private void sendBroadcast(String fileoption, FileNode mFileNode) {
        Intent intent = new Intent();
        intent.setAction(fileoption);
        intent.putExtra("FileNode", mFileNode);
        context.sendBroadcast(intent);
    }

    public View getShowProgreeeView() {
        return mShowProgreeeView;
    }

    /**
     * Should be set before sharing if the progress window is to attach to a specific view; it is
     * read on each show and hide.
     */
    public void setShowProgreeeView(View showProgreeeView) {
        this.mShowProgreeeView = showProgreeeView;
    }

}
