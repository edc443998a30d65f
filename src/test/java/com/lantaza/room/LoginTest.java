/*
 * Tests the login screen against a local server started before and stopped after each test. It
 * covers privacy consent, the version check, refused sign-ins, and the hand-off to the membership
 * screen and then the main menu. open builds the screen from the package's launcher intent.
 * openReady also waits until the login button is visible again, which marks the end of the
 * start-up checks. signIn types the account and password, clicks login, and waits for either a
 * toast or a started activity. Consent and update-prompt state live in FlieSever, so tests preset
 * them before opening the screen.
 */
package com.lantaza.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.datasever.Often_Data_02;
import com.lantaza.room.myclass.Machine_perm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppEnv.startServer();
    }

    @After
    public void tearDown() {
        AppEnv.stopServer();
    }

    static Logon_00 open() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lantaza.room");
        // setup() runs create, start and resume, so the start-up checks begin before the screen is
        // returned.
        return Robolectric.buildActivity(Logon_00.class, launch).setup().get();
    }

    static Logon_00 openReady() throws Exception {
        Logon_00 login = open();
        AppEnv.waitFor(() -> login.login_bt_tomain.getVisibility() == View.VISIBLE);
        return login;
    }

    static void agree() {
        // Stores consent in advance, so the privacy page is not opened at start. As used in these
        // tests, mode 1 or 0 stores agreed or not, and mode 2 reads back 1 or 0.
        FlieSever.prpInfo(RuntimeEnvironment.getApplication(), 1);
    }

    static Intent signIn(Logon_00 login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_00)).setText(account);
        ((EditText) login.findViewById(R.id.et_01)).setText(password);
        // Reset so the wait below cannot end on a toast left from an earlier attempt.
        ShadowToast.reset();
        login.findViewById(R.id.login_bt_tomain).performClick();
        AppEnv.waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
        // Returns null when the attempt ended with only a toast, which the refusal checks assert.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsPrivacyAndRemembersTheChoice() throws Exception {
        Logon_00 login = openReady();
        // With no consent stored, the first start opens the privacy page at once.
        assertEquals(Logon_03.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        CheckBox privacy = (CheckBox) login.findViewById(R.id.jizhuprivacy);
        assertFalse(privacy.isChecked());
        privacy.performClick();
        // Ticking the box stores consent; the second open below shows it ticked and starts no
        // privacy page.
        assertEquals(1, FlieSever.prpInfo(login, 2));

        Logon_00 again = openReady();
        assertTrue(((CheckBox) again.findViewById(R.id.jizhuprivacy)).isChecked());
        assertNull(shadowOf(again).getNextStartedActivity());
        again.findViewById(R.id.jizhuprivacy).performClick();
        assertEquals(0, FlieSever.prpInfo(login, 2));
    }

    @Test
    public void optionalNewVersionAsksAndRemembersDoNotRemind() throws Exception {
        agree();
        // As the two tests show, the fields are split on underscores. The first two give the
        // version, so "1.1" and "2" make 1.1.2. The third is the forced flag, 0 here and 1 in the
        // next test, and the fourth is the notes text.
        AppEnv.write("version.txt", "1.1_2_0_修复问题");
        Logon_00 login = open();
        AppEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂不更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The neutral button is the don't-remind choice: it stores prompt size 2, and start-up
        // then goes on to a sign-in that is refused for an empty account.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppEnv.idle();
        assertEquals(2, FlieSever.GetUpdatePromptSize(login));
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        ShadowAlertDialog.reset();
        ShadowToast.reset();
        open();
        AppEnv.waitFor(() -> ShadowToast.getLatestToast() != null);
        // On the next start only the toast appears and no update dialog, so the don't-remind
        // choice was kept.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forcedNewVersionOpensTheUpgradeScreen() throws Exception {
        agree();
        AppEnv.write("version.txt", "1.1_2_1_必须更新");
        Logon_00 login = open();
        AppEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent upgrade = shadowOf(login).getNextStartedActivity();
        assertEquals(Logon_04.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("1.1.2", upgrade.getStringExtra("Version_now"));
        assertEquals("1.0.1", upgrade.getStringExtra("Version_old"));
        assertEquals("必须更新", upgrade.getStringExtra("UpgradeContent"));
        // A forced update passes old and new versions and the notes to the upgrade screen and
        // closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void versionCheckWithoutAnAnswerGivesTheLoginButtonBack() throws Exception {
        agree();
        AppEnv.write("version.txt", "1.1_2");
        // The version text has no flag or notes, and openReady's wait for the returning button is
        // the whole check. It is then repeated with the server stopped, so no answer arrives.
        openReady();
        AppEnv.stopServer();
        openReady();
    }

    @Test
    public void organisationTokenRefusedOrUnreachableGivesTheLoginButtonBack() throws Exception {
        agree();
        Logon_00 login = openReady();
        signIn(login, "org", "org123");
        // behind the membership check, as a running membership goes on with the spinner shown
        login.UserInfo[10] = "http://org.room-service.example/x";
        // Called before ToMainShunt, as in a running sign-in, so the button coming back visible is
        // what the wait observes.
        login.StartProgressData();
        login.ToMainShunt();
        AppEnv.waitFor(() -> login.login_bt_tomain.getVisibility() == View.VISIBLE);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        // With the server stopped the request cannot connect, and the toast carries the error
        // after a colon instead of the bare failure text.
        AppEnv.stopServer();
        login.StartProgressData();
        login.ToMainShunt();
        AppEnv.waitFor(() -> login.login_bt_tomain.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求失败:"));
    }

    @Test
    public void loginRefusals() throws Exception {
        // Mode 0 stores no consent, so the first attempt is refused and the reminder is shown.
        FlieSever.prpInfo(RuntimeEnvironment.getApplication(), 0);
        Logon_00 login = openReady();
        signIn(login, "demo", "demo123");
        assertEquals("请勾选 同意隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.jizhuprivacy_remind.getVisibility());

        login.findViewById(R.id.jizhuprivacy).performClick();
        signIn(login, "", "demo123");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        signIn(login, "demo", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // A wrong password, a frozen account and a paused account each end with a toast and start
        // no activity.
        assertNull(signIn(login, "demo", "wrong"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("可能存在以下原因"));
        assertNull(signIn(login, "frozen", "frozen123"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("冻结"));
        assertNull(signIn(login, "paused", "paused123"));
        assertEquals("您的账号目前状态:停用", ShadowToast.getTextOfLatestToast());
        // After every refusal the login button is visible again for another attempt.
        assertEquals(View.VISIBLE, login.login_bt_tomain.getVisibility());
    }

    @Test
    public void expiredAccountOpensMembershipAndBehindItTheMenuOpens() throws Exception {
        agree();
        new Often_Data_02(RuntimeEnvironment.getApplication()).GetAdjustTextSize();
        Logon_00 login = openReady();
        // This account signs in with its phone number and is sent to the membership screen with
        // CallModule set for opening a membership.
        Intent member = signIn(login, "13800000001", "demo123");
        assertEquals(Logon_11.class.getName(), member.getComponent().getClassName());
        assertEquals("开通会员", member.getStringExtra("CallModule"));
        String[] record = member.getStringArrayExtra("UserInfo");
        // The record's first entry is the account id, not the phone number used to sign in.
        assertEquals("demo", record[0]);

        // behind the membership check: the local branch (UserInfo[4] "null")
        login.ToMainShunt();
        Intent menu = shadowOf(login).getNextStartedActivity();
        assertEquals(manage_main.class.getName(), menu.getComponent().getClassName());
        assertArrayEquals(record, menu.getStringArrayExtra("UserInfo"));
        assertEquals("null", menu.getStringArrayExtra("SystemInfo")[1]);
        assertTrue(menu.getSerializableExtra("permission") instanceof Machine_perm);
        assertEquals("13800000001", FlieSever.GetUserInfo(login).get("value_zhanghao"));
        File backup = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "room/roomd.db");
        // Reaching the menu also leaves a database copy under the public downloads folder.
        assertTrue(backup.isFile());

        // next start: the saved account is filled in and, with the privacy box ticked, signs in by itself
        Logon_00 again = open();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_00)).getText().toString());
        assertEquals("demo123", ((EditText) again.findViewById(R.id.et_01)).getText().toString());
        AppEnv.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(Logon_11.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
