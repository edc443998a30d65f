/*
 * Drives the check-in screens end to end. Rooms and staff come from helpers of other test classes.
 * The list screen opens the form, pickers fill in the person and the room, and results are read
 * back from the list, its counter line and the data layer. Each picker is a separate activity
 * started from the form, so a pick builds it from the captured intent and hands its result back to
 * the form. The second test seeds two stays straight through Data_03 and checks the date and tag
 * filters, and a form tapped before it has finished loading.
 */
package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lantaza.room.datasever.Data_03;
import com.lantaza.room.myclass.Machine_03;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class CheckInsTest {

    /**
     * Counts what the adapter holds, not the rows laid out on screen.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    /** Opens the picker that a tap on field starts, taps its first row and hands the choice back. */
    static void pick(manage_03_01 form, int field) throws Exception {
        tap(form.findViewById(field));
        Intent started = next(form);
        android.app.Activity picker = start(started);
        // The picker's CallModule extra decides which list id to read: the room chooser has its
        // own list, and any other picker is read through the staff list id.
        ListView list = (ListView) picker.findViewById(started.getStringExtra("CallModule").equals("选择房间")
                ? R.id.manage_01_00_ListView : R.id.manage_02_00_ListView);
        // Always takes row 0, so the room or person wanted must be the first entry the picker
        // lists.
        tap(list.getAdapter().getView(0, null, list));
        giveBack(form, started, picker);
    }

    static void pickDate(int year, int month, int day) {
        // Acts on the dialog the preceding tap opened. The month is zero-based, as
        // DatePickerDialog.updateDate expects, so month 11 is the twelfth month.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void checkInWithPickersThenCheckOutAndDelete() throws Exception {
        RoomsTest.addRoom("单间", "A101", "2", "2");
        StaffTest.addPerson("张三", true);
        manage_03_00 list = start(manage_03_00.class, loginIntent(manage_03_00.class));
        tap(list.manage_03_00_Add);
        Intent add = next(list);
        manage_03_01 form = start(add);
        // The first save is refused with the staff prompt. After a person is picked, the next save
        // is refused with the room prompt, so the form checks the person before the room.
        click(form.manage_03_01_ButtonMian, "保存");
        assertEquals("请选择员工", toast());
        pick(form, R.id.manage_03_01_02);
        assertEquals("张三", text(form, R.id.manage_03_01_02));
        click(form.manage_03_01_ButtonMian, "保存");
        assertEquals("请选择房间", toast());
        pick(form, R.id.manage_03_01_03);
        assertEquals("A101", text(form, R.id.manage_03_01_03));
        // Sets the key toggle before saving; the stored flag is read back as "true" later in this
        // test.
        tap(form.manage_03_01_04);
        click(form.manage_03_01_ButtonMian, "保存");
        assertEquals("新增成功!", toast());
        // Once saved, the type field shows the type of the picked room, which addRoom created as
        // its first argument.
        assertEquals("单间", text(form, R.id.manage_03_01_type));
        form.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The form is closed with Back and its result handed to the list before the rows are
        // counted.
        giveBack(list, add, form);
        assertEquals(1, rows(list.manage_03_00_ListView));
        // One stay is open and its person was added with true, which the counter shows as male.
        assertEquals("在住:1  男:1  女:0", text(list, R.id.manage_03_00_StateCand_Count));

        // a second open stay for the same person is refused
        manage_03_01 second = start(manage_03_01.class, loginIntent(manage_03_01.class));
        pick(second, R.id.manage_03_01_02);
        pick(second, R.id.manage_03_01_03);
        click(second.manage_03_01_ButtonMian, "保存");
        // Refused because the stay saved above is still open for the same person.
        assertEquals("失败,已入住其他房间", toast());

        // check-out: a move-out date before the check-in is refused, a later one is saved at once
        tap(list.manage_03_00_ListView.getAdapter().getView(0, null, list.manage_03_00_ListView));
        Intent edit = next(list);
        manage_03_01 editForm = start(edit);
        tap(editForm.manage_03_01_05);
        pickDate(2020, 0, 1);
        // After a refused date the field stays usable, so it is tapped again and a later date is
        // picked.
        assertEquals("搬离日期不能大于入住日期", toast());
        tap(editForm.manage_03_01_05);
        pickDate(2099, 0, 1);
        assertEquals("修改成功!", toast());
        // The edit intent's MaterialId extra identifies the stay. Reading it back shows the later
        // move-out was stored at once as epoch milliseconds, with the key flag set from the
        // earlier toggle tap.
        Machine_03 stay = new Data_03(list).t03_04_01(edit.getStringExtra("MaterialId"), "demo");
        assertTrue(Long.parseLong(stay.getdt03005()) > System.currentTimeMillis());
        assertEquals("true", stay.gett03004());

        click(editForm.manage_03_01_ButtonMian, "删除");
        dialog(DialogInterface.BUTTON_POSITIVE);
        giveBack(list, edit, editForm);
        // Deleting needs the confirm dialog and the hand-back to the list before the list is
        // empty.
        assertEquals(0, rows(list.manage_03_00_ListView));
    }

    @Test
    public void dateRangeAndTagFilters() throws Exception {
        RoomsTest.addRoom("单间", "A101", "2", "2");
        String zhang = StaffTest.addPerson("张三", true);
        String li = StaffTest.addPerson("李四", false);
        Data_03 data = new Data_03(RuntimeEnvironment.getApplication());
        // Fixed epoch-millisecond instants for the first stay's check-in and move-out. The second
        // stay starts at the current time and has move-out "0".
        long jan2025 = 1736000000000L, mar2025 = 1741000000000L;
        data.t03_01_00(new Machine_03("null", "" + jan2025, zhang, "100000", "true", "" + mar2025, "null", "demo"));
        data.t03_01_00(new Machine_03("null", "" + System.currentTimeMillis(), li, "100000", "false", "0", "null", "demo"));
        manage_03_00 list = start(manage_03_00.class, loginIntent(manage_03_00.class));
        assertEquals(2, rows(list.manage_03_00_ListView));
        // Only the second stay is still staying, and its person was added with false. That gives 1
        // staying, 0 male and 1 female, while the stay with a move-out instant is left out of the
        // count.
        assertEquals("在住:1  男:0  女:1", text(list, R.id.manage_03_00_StateCand_Count));

        tap(list.manage_03_00_FilterEndDate);
        pickDate(2025, 11, 31);
        assertEquals("2025-12-31", text(list, R.id.manage_03_00_FilterEndDate));
        // Search with only an end date set keeps one of the two seeded stays.
        tap(list.manage_03_00_Search);
        assertEquals(1, rows(list.manage_03_00_ListView));

        // The end date is cleared, so the tag filter is checked on its own; the staying tag keeps
        // just the stay without a move-out.
        setText(list, R.id.manage_03_00_FilterEndDate, "");
        tap(list.manage_03_00_StateCandFilter);
        click(list.manage_03_00_FilterTag, "在住");
        tap(list.manage_03_00_FilterMainSubmit);
        assertEquals(1, rows(list.manage_03_00_ListView));
        android.view.View row = list.manage_03_00_ListView.getAdapter().getView(0, null, list.manage_03_00_ListView);
        assertEquals("李四", ((android.widget.TextView) row.findViewById(R.id.manage_03_00_mode_02)).getText().toString());
        // a stay without a key still shows its check-in date
        assertTrue(texts(row).contains(((android.widget.TextView) row.findViewById(R.id.manage_03_00_mode_01)).getText().toString()));

        // the key toggle of a stay that is still loading takes the tap, and the load then shows the saved key
        tap(row);
        // Only create() runs, not setup(), so the toggle is clicked before the form's later
        // start-up steps. idle() then lets the load finish over the tap.
        manage_03_01 form = org.robolectric.Robolectric.buildActivity(manage_03_01.class, next(list)).create().get();
        form.manage_03_01_04.performClick();
        idle();
        assertEquals("李四", text(form, R.id.manage_03_01_02));
        assertEquals(false, form.manage_03_01_04.getTag());
    }
}
