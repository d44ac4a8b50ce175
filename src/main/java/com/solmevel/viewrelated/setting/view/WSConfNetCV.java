/*
 * Builds a settings panel for the network connection form: five label/input pairs and a save
 * button, all inflated from the ws_confnet_info layout into this view. Both constructors do the
 * same steps in a fixed order: inflate, look up every child by id, disable the save button, then
 * call initChildValue to set its localized label. The order matters because each step uses fields
 * the step before it fills. Other classes reach the form only through the getters and setters,
 * which read or replace the stored view references.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * File Name:WSConfNetCV
 *
 * 设定网络连接方式
 */
public class WSConfNetCV extends CenterView{

    /**
     * Three distinct connection-type codes, 1 to 3. Being public static final, they are
     * compile-time constants that other classes can use without an instance.
     */
    public final static int  CONNECT_TYPE_STATIC = 1;
    public final static int  CONNECT_TYPE_PPPOE = 2;
    public final static int  CONNECT_TYPE_DHCP = 3;

    /**
     * References to the inflated children. Each is null until the constructor's findViewById
     * lookups run, and stays null if the layout has no view with that id.
     */
    private Button ws_confnet_infoll02_okbtn;
    private TextView ws_confnet_infoll_fifthtv;
    private EditText ws_confnet_infoll_fifthet;
    private TextView ws_confnet_infoll_fourthtv;
    private EditText ws_confnet_infoll_fourthet;
    private TextView ws_confnet_infoll_thridtv;
    private EditText ws_confnet_infoll_thridet;
    private TextView ws_confnet_infoll_secondtv;
    private EditText ws_confnet_infoll_secondet;
    private TextView ws_confnet_infoll_firsttv;
    private EditText ws_confnet_infoll_firstet;
    /**
     * Context kept for the string lookup in initChildValue, which reads it from this field.
     */
    private Context context;
    /**
     * init.
     */
    public WSConfNetCV( Context context) {
        super(context);
        this.context = context;
        // Fill-parent in both directions. Only this constructor sets it; the attribute-set
        // constructor leaves sizing to the attributes passed in.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With a non-null root, LayoutInflater attaches the layout to this view and returns that
        // root. The result is therefore this view itself, and the cast needs it to be a
        // LinearLayout.
        LinearLayout info_confnet_ws = ( LinearLayout)getInflater().inflate(R.layout.ws_confnet_info, this);
        info_confnet_ws.setLayoutParams(params);
        // These lookups must follow the inflate call, because findViewById only finds children
        // already added; run earlier, they would store nulls.
        setWs_confnet_infoll_firstet(( EditText) findViewById(R.id.ws_confnet_infoll_firstet));
        setWs_confnet_infoll_secondet(( EditText) findViewById(R.id.ws_confnet_infoll_secondet));
        setWs_confnet_infoll_thridet(( EditText) findViewById(R.id.ws_confnet_infoll_thridet));
        setWs_confnet_infoll_fourthet(( EditText) findViewById(R.id.ws_confnet_infoll_fourthet));
        setWs_confnet_infoll_fifthet(( EditText) findViewById(R.id.ws_confnet_infoll_fifthet));
        setWs_confnet_infoll_firsttv(( TextView) findViewById(R.id.ws_confnet_infoll_firsttv));
        setWs_confnet_infoll_secondtv(( TextView) findViewById(R.id.ws_confnet_infoll_secondtv));
        setWs_confnet_infoll_thridtv(( TextView) findViewById(R.id.ws_confnet_infoll_thridtv));
        setWs_confnet_infoll_fourthtv(( TextView) findViewById(R.id.ws_confnet_infoll_fourthtv));
        setWs_confnet_infoll_fifthtv(( TextView) findViewById(R.id.ws_confnet_infoll_fifthtv));
        setWs_confnet_infoll02_okbtn(( Button) findViewById(R.id.ws_confnet_infoll02_okbtn));
        // The save button starts disabled and ignores taps until setEnabled(true) is called on it,
        // for example through getWs_confnet_infoll02_okbtn.
        ws_confnet_infoll02_okbtn.setEnabled(false);
        // Runs last because it dereferences the button field set just above.
        initChildValue();
    }
    /**
     * constructor.
     */
    public WSConfNetCV( Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Same steps as the first constructor, minus the explicit layout params. The view returned
        // by inflate is not needed here.
        getInflater().inflate(R.layout.ws_confnet_info, this);
        setWs_confnet_infoll_firstet(( EditText) findViewById(R.id.ws_confnet_infoll_firstet));
        setWs_confnet_infoll_secondet(( EditText) findViewById(R.id.ws_confnet_infoll_secondet));
        setWs_confnet_infoll_thridet(( EditText) findViewById(R.id.ws_confnet_infoll_thridet));
        setWs_confnet_infoll_fourthet(( EditText) findViewById(R.id.ws_confnet_infoll_fourthet));
        setWs_confnet_infoll_fifthet(( EditText) findViewById(R.id.ws_confnet_infoll_fifthet));
        setWs_confnet_infoll_firsttv(( TextView) findViewById(R.id.ws_confnet_infoll_firsttv));
        setWs_confnet_infoll_secondtv(( TextView) findViewById(R.id.ws_confnet_infoll_secondtv));
        setWs_confnet_infoll_thridtv(( TextView) findViewById(R.id.ws_confnet_infoll_thridtv));
        setWs_confnet_infoll_fourthtv(( TextView) findViewById(R.id.ws_confnet_infoll_fourthtv));
        setWs_confnet_infoll_fifthtv(( TextView) findViewById(R.id.ws_confnet_infoll_fifthtv));
        setWs_confnet_infoll02_okbtn(( Button) findViewById(R.id.ws_confnet_infoll02_okbtn));
        ws_confnet_infoll02_okbtn.setEnabled(false);
        initChildValue();
    }
    /**
     * setAllCaps needs API level 14, hence the lint suppression; passing false keeps the label's
     * case as the string resource gives it. The method is public, so it can be called again to
     * re-read the save label through Strings.getString.
     */
    @SuppressLint("NewApi")
    public void  initChildValue() {
    	ws_confnet_infoll02_okbtn.setAllCaps(false);
    	ws_confnet_infoll02_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, context));
	}
/**
 * Plain accessors: each getter returns the stored reference and each setter only replaces it. A
 * setter neither adds the view to the layout nor copies its content, so calling one after
 * construction leaves the on-screen child unchanged.
 */
public EditText getWs_confnet_infoll_firstet() {
	return ws_confnet_infoll_firstet;
}
public void setWs_confnet_infoll_firstet(EditText ws_confnet_infoll_firstet) {
	this.ws_confnet_infoll_firstet = ws_confnet_infoll_firstet;
}
public EditText getWs_confnet_infoll_secondet() {
	return ws_confnet_infoll_secondet;
}
public void setWs_confnet_infoll_secondet(EditText ws_confnet_infoll_secondet) {
	this.ws_confnet_infoll_secondet = ws_confnet_infoll_secondet;
}
public EditText getWs_confnet_infoll_thridet() {
	return ws_confnet_infoll_thridet;
}
public void setWs_confnet_infoll_thridet(EditText ws_confnet_infoll_thridet) {
	this.ws_confnet_infoll_thridet = ws_confnet_infoll_thridet;
}
public EditText getWs_confnet_infoll_fourthet() {
	return ws_confnet_infoll_fourthet;
}
public void setWs_confnet_infoll_fourthet(EditText ws_confnet_infoll_fourthet) {
	this.ws_confnet_infoll_fourthet = ws_confnet_infoll_fourthet;
}
public EditText getWs_confnet_infoll_fifthet() {
	return ws_confnet_infoll_fifthet;
}
public void setWs_confnet_infoll_fifthet(EditText ws_confnet_infoll_fifthet) {
	this.ws_confnet_infoll_fifthet = ws_confnet_infoll_fifthet;
}
public TextView getWs_confnet_infoll_secondtv() {
	return ws_confnet_infoll_secondtv;
}
public void setWs_confnet_infoll_secondtv(TextView ws_confnet_infoll_secondtv) {
	this.ws_confnet_infoll_secondtv = ws_confnet_infoll_secondtv;
}
public TextView getWs_confnet_infoll_firsttv() {
	return ws_confnet_infoll_firsttv;
}
public void setWs_confnet_infoll_firsttv(TextView ws_confnet_infoll_firsttv) {
	this.ws_confnet_infoll_firsttv = ws_confnet_infoll_firsttv;
}
public TextView getWs_confnet_infoll_fourthtv() {
	return ws_confnet_infoll_fourthtv;
}
public void setWs_confnet_infoll_fourthtv(TextView ws_confnet_infoll_fourthtv) {
	this.ws_confnet_infoll_fourthtv = ws_confnet_infoll_fourthtv;
}
public TextView getWs_confnet_infoll_thridtv() {
	return ws_confnet_infoll_thridtv;
}
public void setWs_confnet_infoll_thridtv(TextView ws_confnet_infoll_thridtv) {
	this.ws_confnet_infoll_thridtv = ws_confnet_infoll_thridtv;
}
public TextView getWs_confnet_infoll_fifthtv() {
	return ws_confnet_infoll_fifthtv;
}
public void setWs_confnet_infoll_fifthtv(TextView ws_confnet_infoll_fifthtv) {
	this.ws_confnet_infoll_fifthtv = ws_confnet_infoll_fifthtv;
}
public Button getWs_confnet_infoll02_okbtn() {
	return ws_confnet_infoll02_okbtn;
}
public void setWs_confnet_infoll02_okbtn(Button ws_confnet_infoll02_okbtn) {
	this.ws_confnet_infoll02_okbtn = ws_confnet_infoll02_okbtn;
}
}
