/*
 * Tests the Mine screen opened with the demo login intent. It covers the account lines and copying
 * to the clipboard, backup and restore of the local database, and the text-size factor. That
 * factor is stored through Often_Data_02 and applied by screens opened later. The links and the
 * exit dialog are checked as well. Rooms are added through RoomsTest.addRoom and counted through
 * Data_01 to see what a restore brings back.
 */
package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

import com.lantaza.room.backstage.teach.TeachingMode;
import com.lantaza.room.datasever.Data_01;
import com.lantaza.room.datasever.Often_Data_02;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void accountDetailsValidityAndCopy() throws Exception {
        main_03_00 mine = start(main_03_00.class, loginIntent(main_03_00.class));
        assertEquals("demo", text(mine, R.id.tv_00));
        assertEquals("演示用户", text(mine, R.id.tv_01));
        assertEquals("13800000001", text(mine, R.id.tv_02));
        assertEquals("本地版 有效期:2026-06-30", text(mine, R.id.tv_enddate));
        tap(mine.findViewById(R.id.tv_00));
        // Tapping the account line copies its text and confirms with a toast.
        assertEquals("已复制", toast());
        assertEquals("demo", ((ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void backupAndRestore() throws Exception {
        ImportsTest.grantStorage();
        main_03_00 mine = start(main_03_00.class, loginIntent(main_03_00.class));
        tap(mine.Result_ReductionData);
        dialog(DialogInterface.BUTTON_POSITIVE);
        // Restoring before any backup exists is refused.
        assertEquals("备份数据不存在", toast());
        File db = new File(mine.getFilesDir() + "roomd.db");
        // With the database file deleted, backup is refused with the no-data message.
        assertTrue(db.delete());
        tap(mine.Result_BackupsData);
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("未建立数据", toast());

        RoomsTest.addRoom("单间", "A101", "1", "1");
        tap(mine.Result_BackupsData);
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("备份成功", toast());
        RoomsTest.addRoom("单间", "A102", "1", "1");
        tap(mine.Result_ReductionData);
        dialog(DialogInterface.BUTTON_POSITIVE);
        // The backup held one room and a second was added afterwards; restoring brings the count
        // back to one.
        assertEquals("还原成功", toast());
        assertEquals(1, new Data_01(mine).t01_04_00(new String[]{"", "demo"}).size());
    }

    @Test
    public void textSizeIsRememberedAndAppliedByTheNextScreen() throws Exception {
        main_03_00 mine = start(main_03_00.class, loginIntent(main_03_00.class));
        TextView account = (TextView) mine.findViewById(R.id.tv_00);
        float base = account.getTextSize();
        tap(mine.AdjustTextSize_magnify);
        // Each magnify step multiplies the current size by 1.1, and the factor is stored at once.
        assertEquals(base * 1.1f, account.getTextSize(), 0.01f);
        assertEquals(1.1f, new Often_Data_02(mine).GetAdjustTextSize(), 0.001f);
        manage_01_00 rooms = start(manage_01_00.class, loginIntent(manage_01_00.class));
        float title = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, mine.getResources().getDisplayMetrics());
        // A screen opened afterwards applies the stored factor to its 18sp title.
        assertEquals(title * 1.1f, rooms.manage_01_00_title.getTextSize(), 0.01f);

        // Each reduce step multiplies the current factor by 0.9 rather than undoing a magnify
        // step.
        tap(mine.AdjustTextSize_reduce);
        tap(mine.AdjustTextSize_reduce);
        // the stored factor is the one the screen shows: 1.1 x 0.9 x 0.9
        assertEquals(account.getTextSize() / base, new Often_Data_02(mine).GetAdjustTextSize(), 0.001f);
        assertEquals(0.891f, new Often_Data_02(mine).GetAdjustTextSize(), 0.001f);
        tap(mine.AdjustTextSize_original);
        assertEquals(1.0f, new Often_Data_02(mine).GetAdjustTextSize(), 0.001f);
        manage_01_00 reset = start(manage_01_00.class, loginIntent(manage_01_00.class));
        // Back at the original factor of 1.0, a newly opened screen shows the title at its plain
        // 18sp.
        assertEquals(title, reset.manage_01_00_title.getTextSize(), 0.01f);
    }

    @Test
    public void linksOpenTheirScreensAndExitCloses() throws Exception {
        main_03_00 mine = start(main_03_00.class, loginIntent(main_03_00.class));
        // Two labels lead to the same screen class. Each click is checked against the next started
        // intent, which reading removes, so every link is tested on its own.
        Object[][] links = {{"页面 03_01", main_03_01.class}, {"页面 03_02", main_03_02.class}, {"页面 03_03", main_03_03.class},
                {"页面 03_04", main_03_04.class}, {"建议与反馈", main_03_05.class}, {"注销账号", main_03_05.class},
                {"隐私政策", Logon_03.class}, {"绑定组织", main_03_06.class}, {"开通会员", Logon_11.class},
                {"教学模式", TeachingMode.class}};
        for (Object[] link : links) {
            click(mine.getWindow().getDecorView(), (String) link[0]);
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), next(mine).getComponent().getClassName());
        }
        click(mine.getWindow().getDecorView(), "退出");
        dialog(DialogInterface.BUTTON_POSITIVE);
        // Exit needs its confirm dialog before the screen finishes.
        assertTrue(mine.isFinishing());
    }
}
