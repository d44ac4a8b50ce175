package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;
import com.solmevel.viewrelated.loginac.LoginActivity;
import com.solmevel.viewrelated.loginac.view.AddRemoteDialog;
import com.solmevel.viewrelated.loginac.view.LoginList;
import com.solmevel.viewrelated.loginac.view.ShowLoginErrorMsgDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import iogearnew.wd.activities.R;

/** The login screen's jobs: manual login with two devices found, remote access by serial number. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void setUp() {
        StartHost.resetProgram();
        StartHost.wifi(true);
    }

    @Test
    public void twoDevicesOpenTheLoginListWrongPasswordShowsTheDeviceErrorThenLogin() {
        StartDevice.twoDevices();
        Robolectric.buildActivity(InitFrameActivity.class).setup();
        // Must be waited for before LoginActivity, because waitForStart discards intents of other
        // classes while scanning the queue, so a login-first wait would drop the home page's
        // intent.
        HomePageActivity home = StartHost.waitFor(HomePageActivity.class, 3000);
        LoginActivity login = StartHost.waitFor(LoginActivity.class, 10000);
        assertNotNull(login);
        ListView local = (ListView) login.findViewById(R.id.login_list_local_lv);
        // The list is filled on the looper, so the test waits until both devices are in it.
        assertTrue(StartHost.idleUntil(() -> local.getAdapter().getCount() == 2, 5000));
        int row = StartDevice.rowOfStandIn(local);
        // Passes a row view from the adapter, with the row as both position and id, as a real tap
        // on that row would.
        local.performItemClick(local.getAdapter().getView(row, null, local), row, row);
        // One looper step lets the click show the user panel before its views are checked.
        StartHost.idleUntil(() -> true, 0);
        assertEquals(View.VISIBLE, login.findViewById(R.id.actlogin_ll_loginUser).getVisibility());
        // The user field is prefilled with admin once the device is chosen.
        assertEquals("admin", ((EditText) login.findViewById(R.id.user_selected_spinner_et)).getText().toString());

        // wrong password: the device's error text in the error dialog
        EditText pwd = (EditText) login.findViewById(R.id.login_user_pwd_edittext);
        pwd.setText("wrong");
        login.findViewById(R.id.login_user_btn_ll_okbtn).performClick();
        // The wrong password must bring up ShowLoginErrorMsgDialog within 10 s.
        assertTrue(StartHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowLoginErrorMsgDialog, 10000));
        Dialog error = ShadowDialog.getLatestDialog();
        // The message must be the device-error string resource, not a generic login failure.
        assertEquals(login.getString(R.string.Error_MSG_Device_Error_20104030),
                ((TextView) error.findViewById(R.id.msl_layout_tv_show)).getText().toString());
        // Closes the error dialog before the retry, so the next button click reaches the login
        // screen.
        error.findViewById(R.id.msl_layout_btn_ok).performClick();

        // the stand-in's admin has an empty password; remember it
        login.findViewById(R.id.login_user_ck_ll_checkbox).performClick();
        pwd.setText("");
        login.findViewById(R.id.login_user_btn_ll_okbtn).performClick();
        // A successful login finishes the login screen.
        assertTrue(StartHost.idleUntil(login::isFinishing, 10000));
        // The home page built earlier must switch to the logged-in label once the login screen is
        // gone.
        assertTrue(StartHost.loggedIn(home, 10000));
        RegistDeviceUserInfo saved = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfo();
        assertEquals("admin", saved.getUserInfoBean().getUname());
        // A URemPw of 1 records that the remember box ticked before the login was saved.
        assertEquals(1, saved.getUserInfoBean().getURemPw());
    }

    @Test
    public void remoteDeviceAddedBySerialNumberLogsInThroughP2P() {
        // Built directly rather than from the splash, so no home page or auto-login runs in this
        // test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_list_remote_add).performClick();
        // Clicking add must show an AddRemoteDialog at once, with no looper step needed.
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddRemoteDialog && add.isShowing());
        ((EditText) add.findViewById(R.id.add_remote_dialog_sn)).setText(StartDevice.SN);
        add.findViewById(R.id.base_button_dialog_ok).performClick();
        // the serial number's device comes back from the P2P server as a remote (way 2) login target
        LoginList list = (LoginList) login.findViewById(R.id.actlogin_ll_loginList);
        // The switch to way 2 arrives asynchronously, so the test polls for it.
        assertTrue(StartHost.idleUntil(() -> list.getCurrentLoginWay() == 2, 10000));
        // The selected device's id must be the serial number that was typed.
        assertEquals(StartDevice.SN, list.getDeviceInfo().getmId());
        assertEquals(View.VISIBLE, login.findViewById(R.id.actlogin_ll_loginUser).getVisibility());
        login.findViewById(R.id.login_user_btn_ll_okbtn).performClick();
        // The remote login gets 20 s, twice the local login's budget.
        assertTrue(StartHost.idleUntil(login::isFinishing, 20000));
        assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
        // the login is recorded as a remote one (register way 2)
        assertTrue(StartHost.idleUntil(() -> {
            // Returns null until the record for this serial number is written, hence the null
            // check inside the poll.
            RegistDeviceUserInfo saved = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfoForDevice(StartDevice.SN);
            return saved != null && saved.getDevUserInfoBean().getRegStatus() == 2;
        }, 10000));
    }
}
