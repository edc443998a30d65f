/*
 * Drives the electricity screens (manage_04_00 list, manage_04_01 form) and the water screens
 * (manage_05_00, manage_05_01) under Robolectric with the AppEnv helpers. Each reading row is
 * checked to show its usage, the difference from the room's earlier reading. addReading walks the
 * add form end to end, picking a room from the manage_01_00 picker and a date. cell reads one text
 * field of a list row, and StatisticsTest uses it too. Each test first stores a room through
 * RoomsTest.addRoom, because addReading always picks the picker's first row.
 */
package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    /** Adds one reading through the form that list's Add opens: the room picker, the date picker, the value. */
    static void addReading(Activity list, View addButton, int roomField, int dateField, int valueField,
                           String value, int year, int month, int day) throws Exception {
        tap(addButton);
        Intent add = next(list);
        Activity form = start(add);
        // Tapping the room field starts the room picker and row 0 is chosen, so a room must
        // already exist; giveBack hands the picker's result back to the form before the date and
        // value are entered.
        tap(form.findViewById(roomField));
        Intent picking = next(form);
        manage_01_00 rooms = start(picking);
        tap(rooms.manage_01_00_ListView.getAdapter().getView(0, null, rooms.manage_01_00_ListView));
        giveBack(form, picking, rooms);
        tap(form.findViewById(dateField));
        CheckInsTest.pickDate(year, month, day);
        setText(form, valueField, value);
        click(form.getWindow().getDecorView(), "保存");
        assertEquals("新增成功!", toast());
        // Backing out and handing the form back to the list is what lets the list show the new
        // row; callers count rows right after this returns.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        giveBack(list, add, form);
    }

    /**
     * Builds a fresh row view from the adapter, with no recycled view, and reads the TextView with
     * the given id; an id missing from the row layout makes findViewById return null, and this
     * throws.
     */
    static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void electricityReadingsShowTheirUsage() throws Exception {
        RoomsTest.addRoom("单间", "A101", "1", "1");
        manage_04_00 list = start(manage_04_00.class, loginIntent(manage_04_00.class));
        addReading(list, list.manage_04_00_Add, R.id.manage_04_01_01, R.id.manage_04_01_02, R.id.manage_04_01_04, "100", 2025, 0, 1);
        addReading(list, list.manage_04_00_Add, R.id.manage_04_01_01, R.id.manage_04_01_02, R.id.manage_04_01_04, "120.5", 2025, 1, 1);
        ListView rows = list.manage_04_00_ListView;
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("A101", cell(rows, 1, R.id.manage_04_00_mode_01));
        // Row 1 holds the later reading, whose usage is 120.5 - 100 = 20.5.
        assertEquals("20.5", cell(rows, 1, R.id.manage_04_00_mode_diff));

        tap(list.manage_04_00_FilterStartDate);
        // A start date on day 15 of the first reading's month lies between the two reading dates,
        // so only the later reading passes the filter.
        CheckInsTest.pickDate(2025, 0, 15);
        tap(list.manage_04_00_Search);
        assertEquals(1, rows.getAdapter().getCount());

        // edit, then delete
        tap(rows.getAdapter().getView(0, null, rows));
        Intent edit = next(list);
        manage_04_01 form = start(edit);
        // The edit form shows the earlier reading, 100, as the previous value; changing this one
        // to 130 makes the usage 130 - 100 = 30.
        assertEquals("100", text(form, R.id.manage_04_01_03));
        setText(form, R.id.manage_04_01_04, "130");
        click(form.manage_04_01_ButtonMian, "保存");
        assertEquals("修改成功!", toast());
        form.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        giveBack(list, edit, form);
        assertEquals("30", cell(rows, 0, R.id.manage_04_00_mode_diff));

        tap(rows.getAdapter().getView(0, null, rows));
        Intent again = next(list);
        manage_04_01 deleting = start(again);
        click(deleting.manage_04_01_ButtonMian, "删除");
        dialog(DialogInterface.BUTTON_POSITIVE);
        giveBack(list, again, deleting);
        // The date filter is still set, so deleting the only visible reading leaves zero rows even
        // though the earlier reading was never deleted.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void waterReadingsShowTheirUsage() throws Exception {
        RoomsTest.addRoom("单间", "A101", "1", "1");
        manage_05_00 list = start(manage_05_00.class, loginIntent(manage_05_00.class));
        addReading(list, list.manage_05_00_Add, R.id.manage_05_01_01, R.id.manage_05_01_02, R.id.manage_05_01_04, "10", 2025, 0, 1);
        addReading(list, list.manage_05_00_Add, R.id.manage_05_01_01, R.id.manage_05_01_02, R.id.manage_05_01_04, "16", 2025, 1, 1);
        ListView rows = list.manage_05_00_ListView;
        assertEquals(2, rows.getAdapter().getCount());
        // 16 - 10 = 6 on the row of the later water reading.
        assertEquals("6", cell(rows, 1, R.id.manage_05_00_mode_diff));

        tap(list.manage_05_00_FilterEndDate);
        // An end date on day 15 keeps only the first reading; deleting it below empties the
        // filtered list, and the second reading stays outside the filter.
        CheckInsTest.pickDate(2025, 0, 15);
        tap(list.manage_05_00_Search);
        assertEquals(1, rows.getAdapter().getCount());

        tap(rows.getAdapter().getView(0, null, rows));
        Intent edit = next(list);
        manage_05_01 form = start(edit);
        click(form.manage_05_01_ButtonMian, "删除");
        dialog(DialogInterface.BUTTON_POSITIVE);
        giveBack(list, edit, form);
        assertEquals(0, rows.getAdapter().getCount());
    }
}
