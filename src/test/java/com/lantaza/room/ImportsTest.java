/*
 * Tests the five import tiles of the main menu and the import work behind them. When storage
 * permission is missing, a tile first explains and requests it. It then starts a content picker
 * for plain text, gets the picked uri back through the activity result, and asks for confirmation.
 * The outcome arrives as a toast after background work. Files are written to the app cache and
 * handed over through TextFiles.share. The second test imports the templates the Mine screen
 * writes. The third calls MySwitch directly with each import's code to check the row rules without
 * a screen.
 */
package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.lantaza.room.backstage.teach.Permiss_ID;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.datasever.Data_01;
import com.lantaza.room.datasever.Data_02;
import com.lantaza.room.datasever.Data_03;
import com.lantaza.room.datasever.Data_04;
import com.lantaza.room.service.MySwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImportsTest {

    /**
     * Kept in the same order as the template rows of the second test, since index i of each array
     * is paired in the loop.
     */
    static final String[] TILES = {"导入房间", "导入员工", "导入电量", "导入水量", "导入入住"};

    static File file(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    static View tile(manage_main menu, String label) {
        // The label sits on an inner view; walking up the parents reaches the view that owns the
        // tile's click listener.
        View view = find(menu.manage_03_MainCenter, label);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** Taps an import tile with storage already granted, picks the file in the picker and confirms. */
    static String importFile(manage_main menu, String label, File file) throws Exception {
        tap(tile(menu, label));
        // The started request is removed when read, so each call expects exactly one picker
        // started by the tap above.
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals("text/plain", picker.getType());
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(TextFiles.share(file)));
        // Cleared after the result and before confirming, so the wait below sees only the toast
        // this import produces.
        ShadowToast.reset();
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return toast();
    }

    static void grantStorage() {
        // Granted on the application shadow, so later tile taps in the same test skip the
        // permission dialog and go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void storagePermissionThenPickConfirmAndCount() throws Exception {
        manage_main menu = start(manage_main.class, loginIntent(manage_main.class));
        tap(tile(menu, "导入房间"));
        // Without the grant, the tile first shows an explanation; confirming it asks for
        // WRITE_EXTERNAL_STORAGE under the GET_EXTERNAL_STORAGE request code.
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Permiss_ID.GET_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestCode);
        grantStorage();
        // Granting on the shadow alone does not go on with the import. The activity's own result
        // callback must be called with the same request code before the picker is started.
        menu.onRequestPermissionsResult(Permiss_ID.GET_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        // Three rows. The first two have numbers in columns four and five. The third has text in
        // column four and is skipped, so two rows are imported.
        File rooms = file("rooms.txt", "单间\tA101\t一号楼\t2\t1\t \n双人间\tA102\t一号楼\t1\t2\t朝南\n单间\tA103\t一号楼\t两把\t1\tnull\n");
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(TextFiles.share(rooms)));
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "导入2条".equals(toast()));

        // importing the same rooms again adds none
        assertEquals("导入2条", importFile(menu, "导入房间", rooms));
        // The repeat still reports two rows, yet the account holds two rooms, so the toast counts
        // rows accepted rather than rooms added.
        assertEquals(2, new Data_01(menu).t01_04_00(new String[]{"", "demo"}).size());

        // a file that is not text is refused
        tap(tile(menu, "导入房间"));
        Intent again = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).receiveResult(again, Activity.RESULT_OK, new Intent().setData(TextFiles.share(file("rooms.xls", "x"))));
        // The refusal comes straight after the result, with no confirm dialog.
        assertEquals("请选择文本文件!", toast());
        // a file of no known type is refused the same way
        tap(tile(menu, "导入房间"));
        Intent untyped = shadowOf(menu).getNextStartedActivityForResult().intent;
        // The previous toast has the same refusal text, so without this reset the assertion would
        // pass even if no toast were shown.
        ShadowToast.reset();
        shadowOf(menu).receiveResult(untyped, Activity.RESULT_OK, new Intent().setData(TextFiles.share(file("rooms", "x"))));
        assertEquals("请选择文本文件!", toast());

        // with several files picked the picker answers with clip data alone: the first is imported
        tap(tile(menu, "导入房间"));
        Intent several = shadowOf(menu).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // Only clip data is set and there is no data uri, so the import has to take the uri from
        // the first clip item.
        picked.setClipData(ClipData.newRawUri("", TextFiles.share(rooms)));
        // Cleared so the confirmation handled next belongs to this import and not to an earlier
        // one.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        shadowOf(menu).receiveResult(several, Activity.RESULT_OK, picked);
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "导入2条".equals(toast()));
    }

    @Test
    public void templatesWrittenByTheMineScreenAreAcceptedByEveryImport() throws Exception {
        grantStorage();
        start(main_03_00.class, loginIntent(main_03_00.class));
        // Starting the Mine screen with storage granted is what writes the template files checked
        // below, into this folder under the public downloads directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "room/导入模板");
        String[][] rows = {
                {"导入房间信息", "单间\tA101\t一号楼\t2\t2\tnull"},
                {"导入员工信息", "张三\t男\t后勤\t员工\t13900000001\tzs@example.cn\tnull"},
                {"导入电表读数", "单间\tA101\t2025-01-01\t100\tnull"},
                {"导入水表读数", "单间\tA101\t2025-01-01\t10\tnull"},
                {"导入入住登记", "2025-01-01\t张三\t单间\tA101\t是\tnull"}};
        manage_main menu = start(manage_main.class, loginIntent(manage_main.class));
        for (int i = 0; i < rows.length; i++) {
            File template = new File(folder, rows[i][0] + ".txt");
            assertTrue(template.getName(), template.isFile());
            // Each template is kept as written and one data row is appended after a newline. The
            // template text itself must therefore give no imported rows for the count to be
            // exactly one.
            String text = new String(Files.readAllBytes(template.toPath()), "UTF-8") + "\n" + rows[i][1];
            assertEquals(rows[i][0], "导入1条", importFile(menu, TILES[i], file(rows[i][0] + ".txt", text)));
        }
        // The person row names the sex that stores "true"; compare the row in the last test that
        // stores "false".
        assertEquals("true", new Data_02(menu).t02_04_01("200000", "demo").gett02002());
        assertEquals("100", new Data_04(menu).t04_04_01("400000", "demo").gett04004());
        assertEquals(1, new Data_03(menu).t03_04_00(new String[]{"", "demo", "", ""}).size());
    }

    /**
     * Runs an import by its numeric code without any screen, using the demo login's UserInfo. The
     * first reply is returned, and failures get a prefix so they read differently from successes.
     */
    static String send(int code, String text) throws Exception {
        List<Object> replies = new ArrayList<>();
        new MySwitch().SetSwitch(RuntimeEnvironment.getApplication(), text, code, new String[]{"", "null"},
                loginIntent(manage_main.class).getStringArrayExtra("UserInfo"), null, new MyHandler() {
                    @Override public void onSuccess(Object content) { replies.add(content); }
                    @Override public void onFailure(Object content) { replies.add("失败:" + content); }
                });
        waitFor(() -> !replies.isEmpty());
        return (String) replies.get(0);
    }

    @Test
    public void importRowRules() throws Exception {
        // One row has text where a number is needed and the other has only two columns. No row
        // qualifies, and the whole import fails.
        assertEquals("导入失败", send(602113, "单间\tA101\t一号楼\t多\t2\tnull\n单间\tA102\n"));
        assertEquals("导入1条", send(602113, "单间\tA101\t一号楼\t2\t2\tnull"));
        // A short phone number does not stop the row; this person's sex is stored as "false".
        assertEquals("导入1条", send(602114, "张三\t女\t后勤\t员工\t1390\tzs@example.cn\tnull"));
        assertEquals("false", new Data_02(RuntimeEnvironment.getApplication()).t02_04_01("200000", "demo").gett02002());
        // readings: an unknown room or a non-numeric value is skipped
        assertEquals("导入1条", send(602115, "单间\tB999\t2025-01-01\t5\tnull\n单间\tA101\t2025-01-01\t五\tnull\n单间\tA101\t2025-01-02\t7\tnull"));
        // check-ins: unknown room, unknown person, bad date and a key answer other than 是/否 are skipped
        assertEquals("导入失败,没有符合条件的数据", send(602117,
                "2025-01-01\t张三\t单间\tB999\t是\tnull\n2025-01-01\t王五\t单间\tA101\t是\tnull\n2025-13-45\t张三\t单间\tA101\t是\tnull\n2025-01-01\t张三\t单间\tA101\t有\tnull"));
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 1000; i++) many.append("2025-01-01\t张三\t单间\tA101\t否\tnull\n");
        // The rooms and person these rows name were imported above, so only the count of 1000, one
        // over the limit the message gives, causes the refusal.
        assertEquals("导入失败,请不要一次性超过999条", send(602117, many.toString()));
    }
}
