package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lantaza.room.backstage.teach.Permiss_ID;
import com.lantaza.room.datasever.Data_02;
import com.lantaza.room.datasever.Data_03;
import com.lantaza.room.myclass.Machine_02;
import com.lantaza.room.myclass.Machine_03;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSmsManager;

import jakarta.mail.internet.MimeMessage;

// the JVM's own TLS, which the test SMTP server's socket factory is written for
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    GreenMail smtp;

    @Before
    public void startSmtp() {
        // Port 0 lets a free port be chosen when the server starts; tests read it back through
        // getSmtps().getPort().
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        smtp.start();
        smtp.setUser("landlord@example.cn", "landlord@example.cn", "secret");
    }

    @After
    public void stopSmtp() {
        smtp.stop();
    }

    /**
     * The fifth field gets a greeting and the sixth is left empty, which reads back as "null" once
     * saved.
     */
    static void fill(manage_06_01 settings, String server, String port, String sender, String code) {
        setText(settings, R.id.manage_06_01_01, server);
        setText(settings, R.id.manage_06_01_02, port);
        setText(settings, R.id.manage_06_01_03, sender);
        setText(settings, R.id.manage_06_01_04, code);
        setText(settings, R.id.manage_06_01_05, "您好");
        setText(settings, R.id.manage_06_01_06, "");
    }

    /**
     * Saves settings that match the running server and user; each test that must actually deliver
     * mail starts from here.
     */
    manage_06_01 savedSettings() {
        manage_06_01 settings = start(manage_06_01.class, loginIntent(manage_06_01.class));
        fill(settings, "127.0.0.1", "" + smtp.getSmtps().getPort(), "landlord@example.cn", "secret");
        tap(settings.main_03_06_submit);
        return settings;
    }

    @Test
    public void settingsAreCheckedSavedAndReadBack() throws Exception {
        manage_06_01 settings = start(manage_06_01.class, loginIntent(manage_06_01.class));
        // The email setup section shows before anything is saved and is gone once settings exist.
        assertEquals(View.VISIBLE, settings.manage_06_01_EmailSet.getVisibility());
        fill(settings, "127.0.0.1", "465", "landlord", "secret");
        tap(settings.main_03_06_submit);
        // Each field is checked in turn: a sender without the address form, then a port that is
        // not a number, then an empty server.
        assertEquals("邮箱格式不正确", toast());
        fill(settings, "127.0.0.1", "SSL", "landlord@example.cn", "secret");
        tap(settings.main_03_06_submit);
        assertEquals("SMTP_Port必须为数字", toast());
        fill(settings, "", "465", "landlord@example.cn", "secret");
        tap(settings.main_03_06_submit);
        assertEquals("不能为空", toast());
        fill(settings, "127.0.0.1", "465", "landlord@example.cn", "secret");
        tap(settings.main_03_06_submit);
        assertEquals("设置成功", toast());

        manage_06_01 again = start(manage_06_01.class, loginIntent(manage_06_01.class));
        assertEquals(View.GONE, again.manage_06_01_EmailSet.getVisibility());
        assertEquals("465", text(again, R.id.manage_06_01_02));
        assertEquals("null", text(again, R.id.manage_06_01_06));
    }

    @Test
    public void testEmailReachesTheSmtpServer() throws Exception {
        manage_06_01 settings = start(manage_06_01.class, loginIntent(manage_06_01.class));
        // the server's certificate names 127.0.0.1 only: under another name it is refused
        fill(settings, "localhost", "" + smtp.getSmtps().getPort(), "landlord@example.cn", "secret");
        tap(settings.main_03_06_submit);
        // Settings are saved first and the test mail is sent with what was saved.
        tap(settings.main_03_06_test);
        waitFor(() -> toast().startsWith("邮件发送失败"));
        // Sending under another host name fails and nothing reaches the server.
        assertEquals(0, smtp.getReceivedMessages().length);
        fill(settings, "127.0.0.1", "" + smtp.getSmtps().getPort(), "landlord@example.cn", "wrong");
        tap(settings.main_03_06_submit);
        tap(settings.main_03_06_test);
        waitFor(() -> toast().startsWith("邮件发送失败"));
        // A wrong code also fails, and again nothing arrives.
        assertEquals(0, smtp.getReceivedMessages().length);
        settings = savedSettings();
        tap(settings.main_03_06_test);
        waitFor(() -> "发送成功".equals(toast()));
        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("测试邮件", mails[0].getSubject());
        // The test mail goes to the sender's own address.
        assertEquals("landlord@example.cn", mails[0].getAllRecipients()[0].toString());
    }

    @Test
    public void noticesByEmailCarryEachPersonsFigures() throws Exception {
        StatisticsTest.twoStaysInOneRoom();
        // A third person gets a text that is not an email address and a stay between the same two
        // fixed instants the statistics helper uses.
        String wang = new Data_02(RuntimeEnvironment.getApplication()).t02_01_00(
                new Machine_02("null", "王五", "true", "后勤", "员工", "139", "不是邮箱", "null", "demo"));
        new Data_03(RuntimeEnvironment.getApplication()).t03_01_00(new Machine_03("null", "" + StatisticsTest.at("2025-01-01"),
                wang, "100001", "false", "" + StatisticsTest.at("2025-01-02"), "null", "demo"));
        manage_06_01 settings = savedSettings();
        // The first button of the bar opens email notices; the SMS test uses the second.
        tap(settings.manage_06_01_ButtonMian.getChildAt(0));
        manage_06_00 notices = start(next(settings));
        assertEquals("邮件通知水电量", text(notices, R.id.manage_06_00_title));
        tap(notices.manage_06_00_StateCand_Sent);
        // Sending with no row chosen is refused.
        assertEquals("没有选择", toast());
        tap(notices.manage_06_00_Search);
        ListView rows = notices.manage_06_00_ListView;
        tap(rows.getAdapter().getView(2, null, rows));
        // Choosing the third row, the person without a valid address, is refused at once.
        assertEquals("邮箱格式不正确", toast());
        tap(rows.getAdapter().getView(1, null, rows));
        tap(notices.manage_06_00_StateCand_Sent);
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "发送成功".equals(toast()));
        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("水电用量通知", mails[0].getSubject());
        String body = (String) mails[0].getContent();
        assertTrue(body, body.contains("李四您好"));
        // Both shares work out to 3 units of electricity per day lived: 60 for 20 days here, and
        // 30 for 10 days in the SMS test.
        assertTrue(body.contains("居住天数: 20 天"));
        assertTrue(body.contains("平摊电量: 60 度"));
        assertTrue(body.contains("平摊水量: 20 吨"));
    }

    @Test
    public void smsNeedsThePermissionThenSendsEachShare() throws Exception {
        StatisticsTest.twoStaysInOneRoom();
        // the phone's SIM: Robolectric has no SMS service to name the subscription that sends
        java.lang.reflect.Field sim = SmsManager.class.getDeclaredField("mSubId");
        // mSubId is private, so it is opened before it is set.
        sim.setAccessible(true);
        sim.setInt(SmsManager.getDefault(), 1);
        manage_06_01 settings = start(manage_06_01.class, loginIntent(manage_06_01.class));
        tap(settings.manage_06_01_ButtonMian.getChildAt(1));
        dialog(DialogInterface.BUTTON_POSITIVE);
        // The confirm dialog leads to a request for SEND_SMS.
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        // The notices screen only opens once the activity's result callback is called with the
        // SEND_SMS request code.
        settings.onRequestPermissionsResult(Permiss_ID.SEND_SMS, new String[]{Manifest.permission.SEND_SMS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent opened = next(settings);
        assertEquals("短信通知", opened.getStringExtra("CallModule"));
        manage_06_00 notices = start(opened);
        tap(notices.manage_06_00_Search);
        ListView rows = notices.manage_06_00_ListView;
        tap(rows.getAdapter().getView(0, null, rows));
        tap(notices.manage_06_00_StateCand_Sent);
        dialog(DialogInterface.BUTTON_POSITIVE);
        // The send finishes within the dialog click, so the toast is read without waiting.
        assertEquals("发送成功", toast());
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13900000000", sms.getDestinationAddress());
        // A long message is split into parts, so they are joined before checking the first
        // person's name, days and share.
        String text = String.join("", sms.getParts());
        assertTrue(text, text.contains("张三") && text.contains("居住了10天") && text.contains("平摊电量:30度"));
    }
}
