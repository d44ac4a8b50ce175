/*
 * Activity with SSID and key fields and a cipher spinner, filled on start with
 * NFCWriteDefaultValue's values and the last cipher in the list. While it is in the foreground,
 * foreground dispatch sends every discovered tag to onNewIntent, which builds a two-record NDEF
 * message from the field values at that moment, writes it, and shows success or failure in the
 * status line. Dispatch is turned off in onPause. Without an NFC adapter the screen still shows
 * but no tag ever reaches onNewIntent.
 */
package com.solmevel.viewrelated.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solmevel.viewrelated.nfc.defaultvalue.NFCWriteDefaultValue;
import com.solmevel.viewrelated.nfc.defaultvalue.WiFiConst;

import iogearnew.wd.activities.R;

import java.nio.charset.StandardCharsets;

import standin.nfc.NdefTagStandIn;

/**
 * Writes the device's Wi-Fi settings (SSID, key, cipher; NFCWriteDefaultValue's defaults filled
 * in) to an NFC tag held to the phone, with an application record that opens this app. The
 * record's payload is "ssid=...\npwd=...\npwdtype=...", the extras WifiManagerActivity reads with
 * actiontype 2.
 */
public class WifiConnectConfigWriter extends Activity
{
    /**
     * The spinner shows these strings in this order, and the selected string is written as pwdtype
     * unchanged.
     */
    private static final String[] CIPHER_TYPES = { WiFiConst.WIFI_CIPHER_TYPE_NONE, WiFiConst.WIFI_CIPHER_TYPE_WEP,
            WiFiConst.WIFI_CIPHER_TYPE_WPAWPA, WiFiConst.WIFI_CIPHER_TYPE_WPA2WPA, WiFiConst.WIFI_CIPHER_TYPE_MIXED };

    private NfcAdapter mNfcAdapter;
    private EditText nfc_write_ssid_et;
    private EditText nfc_write_key_et;
    private Spinner nfc_write_cipher_sp;
    private TextView nfc_write_status_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nfc_write_view);
        nfc_write_ssid_et = (EditText) findViewById(R.id.nfc_write_ssid_et);
        nfc_write_key_et = (EditText) findViewById(R.id.nfc_write_key_et);
        nfc_write_cipher_sp = (Spinner) findViewById(R.id.nfc_write_cipher_sp);
        nfc_write_status_tv = (TextView) findViewById(R.id.nfc_write_status_tv);

        nfc_write_ssid_et.setText(NFCWriteDefaultValue.WRITE_DEFAULT_SSID);
        nfc_write_key_et.setText(NFCWriteDefaultValue.WRITE_DEFAULT_KEY);
        ArrayAdapter<String> cipherAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                CIPHER_TYPES);
        nfc_write_cipher_sp.setAdapter(cipherAdapter);
        // Index 4 of the five entries, WIFI_CIPHER_TYPE_MIXED, is the default choice.
        nfc_write_cipher_sp.setSelection(CIPHER_TYPES.length - 1);

        // Null on devices without NFC; onResume and onPause check for that.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        nfc_write_status_tv.setText(getString(R.string.Nfc_Label_Touch_Tag));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // While this screen is in front, a tag held to the phone comes to onNewIntent.
        if (mNfcAdapter != null)
        {
            // SINGLE_TOP delivers the tag intent to this running instance through onNewIntent
            // instead of starting a new one.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            // Null filters and tech lists mean every tag is dispatched to this activity, as
            // ACTION_TAG_DISCOVERED.
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mNfcAdapter != null)
        {
            // Android requires foreground dispatch to be disabled before the activity leaves the
            // foreground, so it is paired with the enable in onResume.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Any of the three discovery actions triggers a write; other intents are ignored.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()))
        {
            writeWifiConfigToTag();
        }
    }

    private void writeWifiConfigToTag()
    {
        // For SSID Home, key abc and the WEP entry the payload is "ssid=Home", "pwd=abc" and
        // "pwdtype=" plus WIFI_CIPHER_TYPE_WEP, joined by newlines.
        String payload = "ssid=" + nfc_write_ssid_et.getText().toString()
                + "\npwd=" + nfc_write_key_et.getText().toString()
                + "\npwdtype=" + nfc_write_cipher_sp.getSelectedItem().toString();
        // The MIME type is "application/" plus SIMPLE_WIFI_INFO in ASCII, with an empty id and the
        // payload as UTF-8.
        NdefRecord wifiRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
                ("application/" + NFCWriteDefaultValue.SIMPLE_WIFI_INFO).getBytes(StandardCharsets.US_ASCII),
                new byte[0], payload.getBytes(StandardCharsets.UTF_8));
        // a phone that reads the tag starts this app
        NFCWriteDefaultValue.writeDefaultLaunchApp = getPackageName();
        NdefRecord appRecord = NdefRecord.createApplicationRecord(NFCWriteDefaultValue.writeDefaultLaunchApp);
        // The Wi-Fi record comes first so a reader finds the settings in the first record; the
        // application record acts wherever it sits in the message.
        NdefMessage message = new NdefMessage(new NdefRecord[] { wifiRecord, appRecord });

        // The boolean result alone picks the status text; nothing is retried.
        if (NdefTagStandIn.writeNdefMessage(message))
        {
            nfc_write_status_tv.setText(getString(R.string.Nfc_MSG_Write_Success));
        } else
        {
            nfc_write_status_tv.setText(getString(R.string.Nfc_MSG_Write_Failed));
        }
    }
}
