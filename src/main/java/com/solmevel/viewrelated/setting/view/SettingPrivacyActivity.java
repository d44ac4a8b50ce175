/*
 * Shows the privacy policy page in a ProgressWebView under a top bar whose back button closes the
 * activity. onCreate sets the layout, and initView wires the bar and calls setComponentValue.
 * setComponentValue configures the WebView client and then starts the load. Link navigation inside
 * the page is blocked. A certificate error opens a dialog whose buttons and cancel path either
 * proceed with the load or cancel it.
 */
package com.solmevel.viewrelated.setting.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class SettingPrivacyActivity extends Activity implements View.OnClickListener {
    private RelativeLayout topBarLayout;
    private Button backBtn;
    private TextView titleTV;
    private LinearLayout deleteLayout;
    private ProgressWebView contentWV;

    /**
     * Page address, loaded once at the end of setComponentValue.
     */
    private final String contentURL = "https://www.vendor.example/privacy/app/GWFRSDU2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_privacy);

        initView();
    }

    private void initView() {
        topBarLayout = (RelativeLayout) findViewById(R.id.settingView_privacy_topbar_layout);
        backBtn = (Button) topBarLayout.findViewById(R.id.top_tool_back_bt);
        titleTV = (TextView) topBarLayout.findViewById(R.id.top_tool_title_textview);
        deleteLayout = (LinearLayout) topBarLayout.findViewById(R.id.top_tool_delete_layout);
        // INVISIBLE rather than GONE keeps the space the delete area takes in the bar.
        deleteLayout.setVisibility(View.INVISIBLE);

        contentWV = (ProgressWebView) findViewById(R.id.wv_settingView_privacy_content);

        backBtn.setOnClickListener(this);
        // The single-float overload of setTextSize takes scaled pixels (sp).
        titleTV.setTextSize(20);

        setComponentValue();
    }

    private void setComponentValue() {
        titleTV.setText(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, SettingPrivacyActivity.this));

        // setMixedContentMode exists only from API 21; earlier versions keep the WebView's default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentWV.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
		// The client is installed before loadUrl, so the first request already goes through these
		// callbacks.
		contentWV.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links inside the page are not followed
				return true;
			}

			@Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingPrivacyActivity.this,R.style.wdDialog);
                // The default message is the title plus a period. The four listed error codes
                // replace it with the title alone. The continue tip is appended either way, so an
                // unlisted code reads title, period, tip.
                String message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle,SettingPrivacyActivity.this)+".";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle,SettingPrivacyActivity.this);
                        break;
                    case SslError.SSL_EXPIRED:
                        message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle,SettingPrivacyActivity.this);
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle,SettingPrivacyActivity.this);
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle,SettingPrivacyActivity.this);
                        break;
                    default:
                        break;
                }
                message = message + Strings.getString(R.string.PrivacyView_Msg_ContinueTip,
                        SettingPrivacyActivity.this);
                builder.setTitle(Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle,
                        SettingPrivacyActivity.this));
                builder.setMessage(message);
                builder.setPositiveButton(Strings.getString(R.string.WifiManager_MSG_continue,
                        SettingPrivacyActivity.this), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        handler.proceed();
                    }
                });
                builder.setNegativeButton(Strings.getString(R.string.App_Button_Cancel, SettingPrivacyActivity.this),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                // Covers dismissal without a button, such as the back key, so the request does not
                // stay pending.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        contentWV.loadUrl(contentURL);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.top_tool_back_bt:
                finish();
                break;
            default:
                break;
        }
    }
}
