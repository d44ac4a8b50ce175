/*
 * Scans camera frames for a QR code on a background thread and, when a frame holds a device login
 * code, opens the login screen and closes itself. onResume starts a decode thread that takes a
 * frame every FRAME_INTERVAL ms, decodes it with ZXing and posts any text to the main thread.
 * There, handleDecode parses the text with getLoginBundle and either shows an error label and
 * keeps scanning, or stops scanning and hands the bundle on. mIsScanning and mDecodeThread are
 * read across both threads; onPause clears mIsScanning, and the next onResume starts a fresh
 * thread.
 */
package com.solmevel.viewrelated.qrcodeac;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;

import iogearnew.wd.activities.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import standin.camera.CameraStandIn;

/**
 * Scans the device's QR code and logs in to that device through the remote path: LoginActivity
 * gets actiontype 1 with the code's sn, user and pwd. The code's text is
 * "sn=<sn>&user=<user>&pwd=<pwd>", each value URL-encoded.
 */
public class CaptureActivity extends Activity
{
    /**
     * Time between two camera frames.
     */
    private static final long FRAME_INTERVAL = 500;

    private TextView capture_status_tv;
    private CameraStandIn mCamera;
    /**
     * Written on the main thread and read by the decode thread; false ends the decode loop at its
     * next check and makes handleDecode drop texts that were already posted.
     */
    private volatile boolean mIsScanning = false;
    /**
     * A thread whose identity no longer matches this field leaves its loop, so a restart from
     * onResume retires an older thread that is still sleeping and would otherwise see mIsScanning
     * true again.
     */
    private volatile Thread mDecodeThread;
    /**
     * Bound to the main looper so decoded text reaches handleDecode on the UI thread, where the
     * status label may be changed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.capture_view);
        capture_status_tv = (TextView) findViewById(R.id.capture_status_tv);
        capture_status_tv.setText(getString(R.string.QRCode_Label_Scan));
        mCamera = new CameraStandIn();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        startScan();
    }

    @Override
    protected void onPause()
    {
        // The thread is not interrupted; it leaves the loop after its current sleep.
        mIsScanning = false;
        super.onPause();
    }

    /**
     * Decodes camera frames on a thread of its own until a QR code is read or the screen pauses.
     */
    private void startScan()
    {
        mIsScanning = true;
        Thread decodeThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while (mIsScanning && mDecodeThread == Thread.currentThread())
                {
                    // A frame is decoded only when takeFrame reports one; otherwise the loop just
                    // waits for the next interval.
                    if (mCamera.takeFrame())
                    {
                        final String text = decodeFrame(mCamera.getWidth(), mCamera.getHeight(), mCamera.getPixels());
                        if (text != null)
                        {
                            // The loop keeps scanning after posting, so the same code can be
                            // posted several times; once one is accepted, the mIsScanning check in
                            // handleDecode drops the rest.
                            mHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    handleDecode(text);
                                }
                            });
                        }
                    }
                    try
                    {
                        // Sleeping after every pass, hit or miss, paces decoding to about two
                        // frames a second at 500 ms.
                        Thread.sleep(FRAME_INTERVAL);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Stored before start so the loop's identity check already matches on its first pass.
        mDecodeThread = decodeThread;
        decodeThread.start();
    }

    private String decodeFrame(int width, int height, int[] pixels)
    {
        try
        {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // Returns the text of any QR code, device code or not; deciding whether it is a login
            // code is left to getLoginBundle.
            return new QRCodeReader().decode(bitmap).getText();
        } catch (ReaderException e)
        {
            // no QR code in this frame
            return null;
        }
    }

    private void handleDecode(String text)
    {
        // Drops texts that arrive after a pause or after a code has already been accepted.
        if (!mIsScanning)
        {
            return;
        }
        LOG.writeMsg(this, 2, "QR code scanned   __handleDecode__");
        Bundle bundle = getLoginBundle(text);
        // Text that is not a device code leaves scanning on, so the user can aim at another code
        // while the label reports the miss.
        if (bundle == null)
        {
            capture_status_tv.setText(getString(R.string.QRCode_MSG_Not_Device_Code));
            return;
        }
        // Cleared before leaving so later posts are dropped and the decode loop ends.
        mIsScanning = false;
        MainFrameHandleInstance.getInstance().showLoginActivity(this, bundle);
        finish();
    }

    /**
     * The login extras of a device code, or null for any other text.
     */
    private Bundle getLoginBundle(String text)
    {
        // sn and user start null so a missing key can be detected; pwd defaults to empty, so a
        // code without pwd still gives a bundle.
        String sn = null;
        String user = null;
        String pwd = "";
        // Splits on & before decoding, so an encoded %26 inside a value stays in it. Example:
        // "sn=AB12&user=admin&pwd=a%26b" gives sn AB12, user admin and pwd a&b.
        for (String field : text.split("&"))
        {
            int equal = field.indexOf('=');
            // A field without =, such as a plain URL, rejects the whole text; so does the empty
            // field left by "&&" or a leading &.
            if (equal < 0)
            {
                return null;
            }
            String value;
            try
            {
                // Only the value is decoded; a malformed escape such as a lone % throws
                // IllegalArgumentException and rejects the text.
                value = URLDecoder.decode(field.substring(equal + 1), "UTF-8");
            } catch (UnsupportedEncodingException e)
            {
                return null;
            } catch (IllegalArgumentException e)
            {
                return null;
            }
            // Keys match exactly and case-sensitively; unknown keys are skipped, and a repeated
            // key keeps its last value.
            String key = field.substring(0, equal);
            if (key.equals("sn"))
            {
                sn = value;
            } else if (key.equals("user"))
            {
                user = value;
            } else if (key.equals("pwd"))
            {
                pwd = value;
            }
        }
        // sn must be non-empty, while user only needs its key to be present: "sn=X&user=" passes
        // with an empty user.
        if (sn == null || sn.equals("") || user == null)
        {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("actiontype", 1);
        bundle.putString("sn", sn);
        bundle.putString("user", user);
        bundle.putString("pwd", pwd);
        return bundle;
    }
}
