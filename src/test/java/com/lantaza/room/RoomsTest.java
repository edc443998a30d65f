/*
 * Covers the room screens: the manage_01_00 list with keyword search, tag filter, paging, export
 * and picking mode, and the manage_01_01 form that adds, edits and deletes a room. Rooms are
 * seeded through Data_01 by addRoom, which the other test classes also call. The tests expect the
 * first stored room to get the id "100000". Where the screen alone would not prove a write,
 * results are read back through Data_01. The occupants test links a room to a person with a
 * Data_03 record to show that an occupied room cannot be deleted.
 */
package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lantaza.room.backstage.teach.Machine_Teach_ID;
import com.lantaza.room.datasever.Data_01;
import com.lantaza.room.myclass.Machine_01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    /**
     * Writes a room straight to the store with Data_01.t01_01_00, skipping the screens; keys and
     * beds are strings, and keys "0" is what the 无钥匙 tag later matches.
     */
    static void addRoom(String type, String name, String keys, String beds) {
        new Data_01(RuntimeEnvironment.getApplication()).t01_01_00(
                new Machine_01("null", type, name, "一号楼", keys, "0", beds, "0", "备注", "demo"));
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    @Test
    public void addEditAndDeleteARoomThroughTheScreens() throws Exception {
        manage_01_00 list = start(manage_01_00.class, loginIntent(manage_01_00.class));
        assertEquals(0, rows(list.manage_01_00_ListView));
        tap(list.manage_01_00_Add);
        Intent add = next(list);
        manage_01_01 form = start(add);
        setText(form, R.id.manage_01_01_01, "单间");
        setText(form, R.id.manage_01_01_02, "A101");
        setText(form, R.id.manage_01_01_04, "2");
        setText(form, R.id.manage_01_01_06, "3");
        click(form.manage_01_01_ButtonMian, "保存");
        assertEquals("新增成功!", toast());
        assertEquals(2, form.manage_01_01_ButtonMian.getChildCount());
        form.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        giveBack(list, add, form);
        assertEquals(1, rows(list.manage_01_00_ListView));
        // The summary counts beds from the 3 typed into manage_01_01_06; with no check-ins, none
        // are in use and all 3 are free.
        assertEquals("床位:3  使用:0  空闲:3", text(list, R.id.manage_01_00_StateCand_Count));

        // edit: a row opens the form with the room loaded
        tap(list.manage_01_00_ListView.getAdapter().getView(0, null, list.manage_01_00_ListView));
        Intent edit = next(list);
        // The edit intent carries the room id as MaterialId, and the first stored room is
        // "100000".
        assertEquals("100000", edit.getStringExtra("MaterialId"));
        manage_01_01 editForm = start(edit);
        assertEquals("A101", text(editForm, R.id.manage_01_01_02));
        setText(editForm, R.id.manage_01_01_02, "A102");
        click(editForm.manage_01_01_ButtonMian, "保存");
        assertEquals("修改成功!", toast());
        // Reads the room back through Data_01 to prove the rename reached the store and not just
        // the form.
        assertEquals("A102", new Data_01(list).t01_04_01("100000", "demo").gett01002());

        click(editForm.manage_01_01_ButtonMian, "删除");
        dialog(DialogInterface.BUTTON_POSITIVE);
        // After the confirmed delete the form finishes itself; handing it back makes the list
        // reload to zero rows.
        assertTrue(editForm.isFinishing());
        giveBack(list, edit, editForm);
        assertEquals(0, rows(list.manage_01_00_ListView));
    }

    @Test
    public void nameIsRequired() throws Exception {
        manage_01_01 form = start(manage_01_01.class, loginIntent(manage_01_01.class));
        click(form.manage_01_01_ButtonMian, "保存");
        assertEquals("请输入房间名称", toast());
        // A Data_01 query returns no rooms, so the rejected save wrote nothing.
        assertEquals(0, new Data_01(form).t01_04_00(new String[]{"", "demo"}).size());
    }

    @Test
    public void keywordTagFiltersPagingAndExport() throws Exception {
        // Seeds 25 rooms named B101 to B125 with alternating types; rooms 1 to 5 have keys "0",
        // the rest "1", and each has 2 beds.
        for (int i = 1; i <= 25; i++) addRoom(i % 2 == 0 ? "双人间" : "单间", "B" + (100 + i), i <= 5 ? "0" : "1", "2");
        manage_01_00 list = start(manage_01_00.class, loginIntent(manage_01_00.class));
        // Only the first page of 20 rows is loaded at start.
        assertEquals(20, rows(list.manage_01_00_ListView));

        // paging: scrolling to the end loads the next page
        ListView view = list.manage_01_00_ListView;
        // Scrolls far down and runs idle until the next page arrives, at most 10 times, so a page
        // that never loads fails the assertion instead of looping forever.
        for (int i = 0; i < 10 && rows(view) == 20; i++) {
            view.scrollListBy(2000);
            idle();
        }
        assertEquals(25, rows(view));

        setText(list, R.id.manage_01_00_KeyWord, "B12");
        tap(list.manage_01_00_Search);
        // "B12" matches B120 through B125, six names; B112 does not contain it.
        assertEquals(6, rows(view));

        // tag filter: 无钥匙 keeps the rooms with no keys left
        setText(list, R.id.manage_01_00_KeyWord, "");
        // The keyword is cleared first, so the tag filter below is not combined with "B12".
        idle();
        tap(list.manage_01_00_StateCandFilter);
        click(list.manage_01_00_FilterTag, "无钥匙");
        tap(list.manage_01_00_FilterMainSubmit);
        // Only rooms 1 to 5 were given keys "0", so 5 rows remain.
        assertEquals(5, rows(view));

        tap(list.manage_01_00_StateCand_Out);
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "room").listFiles();
        // Export writes exactly one file under Downloads/room: a header line plus one line per
        // filtered row, 1 + 5.
        assertEquals(1, files.length);
        String csv = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(csv.contains("房间类型,房间名称,所在地址"));
        assertEquals(1 + 5, csv.trim().split("\n").length);

        // the tag choice is remembered for the next opening
        manage_01_00 again = start(manage_01_00.class, loginIntent(manage_01_00.class));
        // A fresh list opens with the 无钥匙 tag still applied, so the choice outlives the activity.
        assertEquals(5, rows(again.manage_01_00_ListView));
    }

    @Test
    public void pickingARoomReturnsIt() throws Exception {
        addRoom("单间", "C301", "1", "1");
        // The CallModule extra "选择房间" puts the list into picking mode, where a tapped row ends the
        // activity with a result instead of opening the form.
        Intent pick = loginIntent(manage_01_00.class).putExtra("CallModule", "选择房间");
        manage_01_00 list = start(manage_01_00.class, pick);
        assertEquals("选择房间", text(list, R.id.manage_01_00_title));
        tap(list.manage_01_00_ListView.getAdapter().getView(0, null, list.manage_01_00_ListView));
        assertTrue(list.isFinishing());
        assertEquals(Machine_Teach_ID.Man_01_00, shadowOf(list).getResultCode());
        String[] result = shadowOf(list).getResultIntent().getStringArrayExtra("ResultArray");
        // ResultArray carries the room id first and its name second.
        assertEquals("100000", result[0]);
        assertEquals("C301", result[1]);
    }

    @Test
    public void occupantsLinkAndNoDeleteWhileOccupied() throws Exception {
        // A102 and 李四 have no check-in, so only the link between 张三 and room 100000 should count.
        addRoom("单间", "A101", "1", "2");
        addRoom("单间", "A102", "1", "2");
        String zhang = StaffTest.addPerson("张三", true);
        StaffTest.addPerson("李四", false);
        // Stores a check-in record naming 张三's id and room 100000, the room the form below opens.
        new com.lantaza.room.datasever.Data_03(RuntimeEnvironment.getApplication()).t03_01_00(new com.lantaza.room.myclass.Machine_03(
                "null", "" + System.currentTimeMillis(), zhang, "100000", "false", "0", "null", "demo"));
        manage_01_01 form = start(manage_01_01.class, loginIntent(manage_01_01.class).putExtra("MaterialId", "100000"));
        // Field 07 shows 1 for the one check-in. Tapping it opens manage_03_00 in 查询入住 mode, which
        // lists that check-in.
        assertEquals("1", text(form, R.id.manage_01_01_07));
        tap(form.manage_01_01_07);
        Intent occupants = next(form);
        assertEquals("查询入住", occupants.getStringExtra("CallModule"));
        manage_03_00 stays = start(occupants);
        assertEquals("查询入住", text(stays, R.id.manage_03_00_title));
        assertEquals(1, rows(stays.manage_03_00_ListView));

        click(form.manage_01_01_ButtonMian, "删除");
        dialog(DialogInterface.BUTTON_POSITIVE);
        // The delete is refused with 被入住登记占用 while the check-in exists, and the room is still
        // readable through Data_01.
        assertEquals("被入住登记占用", toast());
        assertNotNull(new Data_01(form).t01_04_01("100000", "demo"));
    }
}
