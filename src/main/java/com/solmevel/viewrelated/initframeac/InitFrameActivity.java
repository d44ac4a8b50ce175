package com.solmevel.viewrelated.initframeac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.App;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;

import iogearnew.wd.activities.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description :   InitFrame view
 * 
 */
public class InitFrameActivity extends Activity {

    /** a thousand */
    private static final int DELAY_TIME = 1000;
    
    /** show the home view */
    private static final int HANDLE_MEASSAGE_INITFRAME = 1001;

    /** the background layout */
    private RelativeLayout rLayout;
    
    /** the welcome icon */
    private ImageView init_welcom;
    
    /** be used to save picture informations */
    private List<DlnaFileInfo> imageDataList = new ArrayList<DlnaFileInfo>();
    
    /** be used to save audio informations */
    private List<DlnaFileInfo> audioDataList = new ArrayList<DlnaFileInfo>();
    
    /** be used to save video informations */
    private List<DlnaFileInfo> videoDataList = new ArrayList<DlnaFileInfo>();
    
    /** the picture head path */
    public static final String HEAD_MEDIA_IMAGE = "content://media/external/images/media/";

    /** the audio head path */
    public static final String HEAD_MEDIA_AUDIO = "content://media/external/audio/media/";

    /** the video head path */
    public static final String HEAD_MEDIA_VIDEO = "content://media/external/video/media/";

    /** the Wi-Fi read from an NFC tag, for the Wi-Fi list to connect to */
    private Bundle nfcWifiBundle;

    /**
     * The anonymous Handler holds a reference to this activity, so the pending delayed message
     * keeps it reachable for up to DELAY_TIME, which is 1000 ms.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Overriding dispatchMessage means every message on this handler reaches the switch. Only
        // HANDLE_MEASSAGE_INITFRAME acts, and any other value is ignored.
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case HANDLE_MEASSAGE_INITFRAME:
                // go to home page
                gotoHomePage();

                break;
            default:
                break;
            }

        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        LOG.writeMsg(this, Log.VERBOSE, "Begin into startup view; " + "__onCreate__");
        
        // Get the intent
        Intent intent = getIntent();
        // Get the action
        String action = intent.getAction();
        
        LOG.writeMsg(this, Log.VERBOSE, "Access to the action is : " + action + " __onCreate__");
        
        // Here we only process the file
        if (Intent.ACTION_SEND.equals(action)) {
            // process single file
            Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            
            // Each call re-queries MediaStore and appends to the matching list. With several URIs
            // the list gains repeated rows, but lookups stop at the first match, so the result
            // does not change.
            String sharePath = getPathFromUri(uri);
            
            LOG.writeMsg(this, Log.VERBOSE, "Access to the uri is : " + uri 
                    + "\n the add sharePath is : " + sharePath + " __onCreate__"); 
            
            // Shared paths are recorded while handling the intent, before the layout is set and
            // before the delayed switch to the home page is queued.
            WDApplication.getInstance().getSharePaths().add(sharePath);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // more than one files
            ArrayList<Uri> uris = intent
                    .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            
            for (int i = 0; i < uris.size(); i++) {
                String sharePath = getPathFromUri(uris.get(i));
                
                LOG.writeMsg(this, Log.VERBOSE, "Access to the uri is : " + uris.get(i) 
                        + "The add sharePath is : " + sharePath + " __onCreate__"); 
                
                WDApplication.getInstance().getSharePaths().add(sharePath);
            }

        } else if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            // a tag from WifiConnectConfigWriter: its first record is "ssid=..\npwd=..\npwdtype=.."
            NdefMessage message = (NdefMessage) intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)[0];
            nfcWifiBundle = new Bundle();
            nfcWifiBundle.putInt("actiontype", 2);
            for (String line : new String(message.getRecords()[0].getPayload(), StandardCharsets.UTF_8).split("\n")) {
                if (line.indexOf('=') < 0) {
                    continue;
                }
                nfcWifiBundle.putString(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
            }
        }
        
        // Init the screen
        initScreenValue();
        
        LOG.writeMsg(this, Log.VERBOSE, "The initFrameActivity init finish " + "__onCreate__");

        setContentView(R.layout.activity_init);

        rLayout = (RelativeLayout) findViewById(R.id.splashscreen);
        init_welcom = (ImageView) findViewById(R.id.init_welcom);

        // Show the home page after a thousand millisecond
        App.sendCommandHandlerMessageDelayed(mHandler,
                HANDLE_MEASSAGE_INITFRAME, DELAY_TIME);

    }

    /**
     * Get the screen values
     */
    private void initScreenValue() {
        
        LOG.writeMsg(this, Log.VERBOSE, "Init the screen size " + "__initScreenValue__");
        
        AppSrceenInfo.getInstance().initScreenPixValue(this);
    }

    /**
     * Go to home page
     */
    private void gotoHomePage() {
        
        LOG.writeMsg(this, Log.VERBOSE, "Into the home view " + "__gotoHomePage__");
        
        // go to the home page
        MainFrameHandleInstance.getInstance().showHomePageActivity(this);
        // the Wi-Fi list opens over the home page and connects to the tag's Wi-Fi
        if (nfcWifiBundle != null) {
            MainFrameHandleInstance.getInstance().showExternalConnectedActivity(this, nfcWifiBundle);
        }

    }

    @Override
    protected void onDestroy() {

        // the home page is not shown for an activity that is already gone
        mHandler.removeCallbacksAndMessages(null);

        if (rLayout != null) {
            // The drawables are cleared before the fields are nulled, so the views stop referring
            // to their images while this activity is torn down.
            rLayout.setBackgroundDrawable(null);
        }
        if (init_welcom != null) {
            init_welcom.setImageDrawable(null);
        }

        rLayout = null;
        init_welcom = null;

        // super.onDestroy() is called last, after this activity's own references are released.
        super.onDestroy();
    }
    
    /**
     * Get the file path
     * 
     * @param uri The receive uri
     */
    private String getPathFromUri(Uri uri) {
        // The path to return
        String path;

        // Check the picture
        if (uri.toString().startsWith(HEAD_MEDIA_IMAGE)) {
            // Parse the id
            String id = uri.toString().replace(HEAD_MEDIA_IMAGE, "");
            // Get the picture informations
            getPicData();
            // Get the picture path
            path = getPathFromId(imageDataList, id);
        }
        // Check the audio
        else if (uri.toString().startsWith(HEAD_MEDIA_AUDIO)) {
            // Parse the id
            String id = uri.toString().replace(HEAD_MEDIA_AUDIO, "");
            // Get the audio informations
            getMusicData();
            // Get the audio path
            path = getPathFromId(audioDataList, id);
        }
        // Check the video
        else if (uri.toString().startsWith(HEAD_MEDIA_VIDEO)) {
            // Parse the id
            String id = uri.toString().replace(HEAD_MEDIA_VIDEO, "");
            // Get the video informations
            getVideoData();
            // Get the video path
            path = getPathFromId(videoDataList, id);
        }
        // not in media
        else {
            // other path
            path = changePathToRealPath(uri.getPath());
            // files of this application's own data folder are not shared
            if (isInAppDataDir(path)) {
                // The empty string is still returned, and onCreate adds it to the share paths like
                // any other result.
                path = "";
            }
        }

        LOG.writeMsg(this, Log.VERBOSE, "The file path is : " + path 
                + "  __getPathFromUri__");

        return path;
    }

    /**
     * Check whether the path lies inside this application's data folder
     * 
     * @param path The file path
     */
    private boolean isInAppDataDir(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical paths resolve ".." and symbolic links, so a path such as
            // "/sdcard/../data/data/<pkg>/x" is still caught. The separator suffix keeps a sibling
            // folder like "<dataDir>2" from matching.
            return target.equals(dataDir)
                    || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // When either path cannot be resolved, it is treated as inside the data folder, so the
            // file is dropped rather than shared.
            return true;
        }
    }

    /**
     * Method function : get picture informations
     */
    private void getPicData() {
        
        LOG.writeMsg(this, Log.VERBOSE, "Opened by a third party  " 
                + "__getPicData__");
        
        String[] ImageColumns = { MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.TITLE };

        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageColumns,
                null, null, null);
        // A null cursor leaves the list unchanged, and any later lookup then returns "".
        if (cursor != null) {
            // Get the file path
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));

                String filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE));

                // add format
                DlnaFileInfo image = new DlnaFileInfo();
                // The extension is the text after the last dot, so "/x/a.b.jpg" gives "jpg". With
                // no dot, lastIndexOf returns -1 and the whole path is kept.
                image.setFileInfoValue(id, title, filePath, "", filePath
                        .substring(filePath.lastIndexOf(".") + 1), "");
                imageDataList.add(image);
            }
            
            cursor.close();
        }

    }

    /**
     * Method function : get audio informations
     */
    private void getMusicData() {
        
        LOG.writeMsg(this, Log.VERBOSE, "Opened by a third party  " 
                + "__getMusicData__");
        
        String[] AideoColumns = { MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.TITLE };

        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AideoColumns,
                null, null, null);
        if (cursor != null) {
            // Get the file path
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));

                String filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));

                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));

                // add format
                DlnaFileInfo audio = new DlnaFileInfo();
                // Same extension rule as for pictures: the text after the last dot, or the whole
                // path if there is none.
                audio.setFileInfoValue(id, title, filePath, "", filePath
                        .substring(filePath.lastIndexOf(".") + 1), "");
                audioDataList.add(audio);
            }
            
            cursor.close();
        }
    }

    /**
     * Method function : get video informations
     */
    private void getVideoData() {
        
        LOG.writeMsg(this, Log.VERBOSE, "Opened by a third party  " 
                + "__getVideoData__");
        
        String[] VideoColumns = { MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.TITLE };

        Cursor cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoColumns,
                null, null, null);
        if (cursor != null) {
            // Get the file path
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));

                String filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));

                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));

                // add format
                DlnaFileInfo video = new DlnaFileInfo();
                // Same extension rule as for pictures: the text after the last dot, or the whole
                // path if there is none.
                video.setFileInfoValue(id, title, filePath, "", filePath
                        .substring(filePath.lastIndexOf(".") + 1), "");
                videoDataList.add(video);
            }
            
            cursor.close();
        }
    }
    
    /**
     * Get the file path
     * 
     * @param list The data list
     * @param id The file id
     */
    private String getPathFromId(List<DlnaFileInfo> list, String id) {
        // "" is the result for an unknown id and is passed on unchanged to the caller.
        String path = "";

        for (int i = 0; i < list.size(); i++) {
            // The first row whose id matches wins. If nothing matches, the method returns "", not
            // null.
            if (list.get(i).getFileID().equals(id)) {
                path = list.get(i).getFilePath();

                break;
            }
        }

        LOG.writeMsg(this, Log.VERBOSE, "The path is : " + path 
                + "  __getPathFromId__");

        return path;
    }

    /**
     * Change a "/sdcard" path into the real external storage path
     * 
     * @param path The file path
     */
    @SuppressLint("SdCardPath")
    private String changePathToRealPath(String path) {
        // The new path
        String realPath = path;
        // Get the default sdCard path
        String defaultSDCard = Environment.getExternalStorageDirectory()
                .getPath();

        // Judge is path starts with "/sdcard"
        if (path.startsWith("/sdcard")) {
            // Only the leading "/sdcard" is swapped. For example, if the storage directory is
            // "/storage/emulated/0", then "/sdcard/DCIM/a.jpg" becomes
            // "/storage/emulated/0/DCIM/a.jpg".
            realPath = defaultSDCard + path.substring("/sdcard".length());
        }

        LOG.writeMsg(this, Log.VERBOSE, "The realPath is : " + realPath 
                + "  __changePathToRealPath__");
        
        return realPath;
    }

}
