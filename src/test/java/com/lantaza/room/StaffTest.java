/*
 * Covers the staff screens: the manage_02_00 list with sex and 入住 tag filters, keyword search,
 * export and picking mode, and the manage_02_01 form with its required name. People are seeded
 * through Data_02 by addPerson, which RoomsTest and StatisticsTest also call. The first stored
 * person gets the id "200000". Check-ins written through Data_03 link a person to a room, and the
 * tests use them both for the 入住 filter and to show that a linked person cannot be deleted.
 */
package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lantaza.room.backstage.teach.Machine_Teach_ID;
import com.lantaza.room.datasever.Data_02;
import com.lantaza.room.datasever.Data_03;
import com.lantaza.room.myclass.Machine_02;
import com.lantaza.room.myclass.Machine_03;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /**
     * Stores a person directly and returns the id Data_02 assigns, which callers put into check-in
     * records; male is stored as the string "true" or "false".
     */
    static String addPerson(String name, boolean male) {
        return new Data_02(RuntimeEnvironment.getApplication()).t02_01_00(
                new Machine_02("null", name, "" + male, "后勤", "员工", "13900000000", "a@b.cn", "null", "demo"));
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    @Test
    public void addEditDeleteAndTheNameRule() throws Exception {
        manage_02_00 list = start(manage_02_00.class, loginIntent(manage_02_00.class));
        tap(list.manage_02_00_Add);
        Intent add = next(list);
        manage_02_01 form = start(add);
        // One tap on manage_02_01_02 makes the new person male, shown as 男 in the list; the save
        // right after it still fails because the name is empty.
        tap(form.manage_02_01_02);
        click(form.manage_02_01_ButtonMian, "保存");
        assertEquals("请输入员工姓名", toast());
        setText(form, R.id.manage_02_01_01, "张三");
        setText(form, R.id.manage_02_01_05, "13900000001");
        click(form.manage_02_01_ButtonMian, "保存");
        assertEquals("新增成功!", toast());
        form.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        giveBack(list, add, form);
        assertEquals(1, rows(list.manage_02_00_ListView));
        assertEquals("男", ((android.widget.TextView) list.manage_02_00_ListView.getAdapter()
                .getView(0, null, list.manage_02_00_ListView).findViewById(R.id.manage_02_00_mode_02)).getText().toString());

        tap(list.manage_02_00_ListView.getAdapter().getView(0, null, list.manage_02_00_ListView));
        Intent edit = next(list);
        manage_02_01 editForm = start(edit);
        assertEquals("张三", text(editForm, R.id.manage_02_01_01));
        // A second tap on the same field switches the stored value to "false", which is read back
        // through Data_02 below.
        tap(editForm.manage_02_01_02);
        click(editForm.manage_02_01_ButtonMian, "保存");
        assertEquals("false", new Data_02(list).t02_04_01("200000", "demo").gett02002());

        // refused while a check-in names the person
        new Data_03(list).t03_01_00(new Machine_03("null", "" + System.currentTimeMillis(), "200000", "100000", "false", "0", "null", "demo"));
        // A check-in naming 200000 now exists, so the delete is refused and the name is still
        // stored.
        click(editForm.manage_02_01_ButtonMian, "删除");
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("被入住登记占用", toast());
        assertEquals("张三", new Data_02(list).t02_04_01("200000", "demo").gett02001());
    }

    @Test
    public void sexAndLivesHereFiltersAndPicking() throws Exception {
        String zhang = addPerson("张三", true);
        addPerson("李四", false);
        addPerson("王五", false);
        new Data_03(RuntimeEnvironment.getApplication()).t03_01_00(
                new Machine_03("null", "" + System.currentTimeMillis(), zhang, "100000", "false", "0", "null", "demo"));
        manage_02_00 list = start(manage_02_00.class, loginIntent(manage_02_00.class));
        assertEquals(3, rows(list.manage_02_00_ListView));
        tap(list.manage_02_00_StateCandFilter);
        // 李四 and 王五 were stored as not male, so the 女 tag leaves 2 rows.
        click(list.manage_02_00_FilterTag, "女");
        tap(list.manage_02_00_FilterMainSubmit);
        assertEquals(2, rows(list.manage_02_00_ListView));
        // Clicking a tag again turns it off; with only 入住 on, the one person named in a check-in,
        // 张三, remains.
        click(list.manage_02_00_FilterTag, "女");
        click(list.manage_02_00_FilterTag, "入住");
        tap(list.manage_02_00_FilterMainSubmit);
        assertEquals(1, rows(list.manage_02_00_ListView));

        setText(list, R.id.manage_02_00_KeyWord, "张");
        tap(list.manage_02_00_Search);
        assertEquals(1, rows(list.manage_02_00_ListView));
        tap(list.manage_02_00_StateCand_Out);
        // The keyword 张 leaves only 张三, and exporting that one row reports a toast starting with
        // 已导出:.
        assertTrue(toast().startsWith("已导出:"));

        // In 选择员工 mode a tapped row ends the activity with result code Machine_Teach_ID.Man_02_00
        // and the person's id first in ResultArray.
        Intent pick = loginIntent(manage_02_00.class).putExtra("CallModule", "选择员工");
        manage_02_00 picker = start(manage_02_00.class, pick);
        tap(picker.manage_02_00_ListView.getAdapter().getView(0, null, picker.manage_02_00_ListView));
        assertEquals(Machine_Teach_ID.Man_02_00, shadowOf(picker).getResultCode());
        assertEquals(zhang, shadowOf(picker).getResultIntent().getStringArrayExtra("ResultArray")[0]);
    }
}
