/*
 * Checks the manage_06_00 statistics screen, which splits a room's electricity and water usage
 * among the people who stayed there by their days within a date window, and its CSV export.
 * twoStaysInOneRoom seeds one room, two people and their stays, plus two electricity readings
 * (Data_04) and two water readings (Data_05). at turns a date into the timestamp those records
 * take.
 */
package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.datasever.Data_03;
import com.lantaza.room.datasever.Data_04;
import com.lantaza.room.datasever.Data_05;
import com.lantaza.room.myclass.Machine_03;
import com.lantaza.room.myclass.Machine_04;
import com.lantaza.room.myclass.Machine_05;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Every date gets the same clock time, 08:00:01, so the stays seeded below span whole days.
     */
    static long at(String date) {
        return FlieSever.StrToLong(date + " 08:00:01");
    }

    /** Room A101 with two stays, 10 and 20 days, 90 units of electricity and 30 of water over them. */
    static void twoStaysInOneRoom() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        RoomsTest.addRoom("双人间", "A101", "2", "2");
        String zhang = StaffTest.addPerson("张三", true);
        String li = StaffTest.addPerson("李四", false);
        Data_03 stays = new Data_03(context);
        // Both stays start on 2025-01-01 and carry end times, giving 10 days for 张三 and 20 for 李四.
        stays.t03_01_00(new Machine_03("null", "" + at("2025-01-01"), zhang, "100000", "true", "" + at("2025-01-11"), "null", "demo"));
        stays.t03_01_00(new Machine_03("null", "" + at("2025-01-01"), li, "100000", "true", "" + at("2025-01-21"), "null", "demo"));
        // Electricity goes from 100 to 190, 90 units; water below goes from 10 to 40, 30 units.
        new Data_04(context).t04_01_00(new Machine_04("null", "100000", "" + at("2025-01-01"), "0", "100", "null"));
        new Data_04(context).t04_01_00(new Machine_04("null", "100000", "" + at("2025-01-21"), "0", "190", "null"));
        new Data_05(context).t05_01_00(new Machine_05("null", "100000", "" + at("2025-01-01"), "0", "10", "null"));
        new Data_05(context).t05_01_00(new Machine_05("null", "100000", "" + at("2025-01-21"), "0", "40", "null"));
    }

    @Test
    public void eachPersonsShareFollowsTheirDaysAndExports() throws Exception {
        twoStaysInOneRoom();
        manage_06_00 stats = start(manage_06_00.class, loginIntent(manage_06_00.class));
        setText(stats, R.id.manage_06_00_FilterStartDate, "2025-01-01");
        setText(stats, R.id.manage_06_00_FilterEndDate, "2025-01-31");
        tap(stats.manage_06_00_Search);
        ListView rows = stats.manage_06_00_ListView;
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("张三", ReadingsTest.cell(rows, 0, R.id.manage_06_00_mode_02));
        // 张三 has 10 of the 30 stay days, a third: 90 / 3 = 30 electricity and 30 / 3 = 10 water.
        // 李四's 20 days give 60 and 20.
        assertEquals("10", ReadingsTest.cell(rows, 0, R.id.manage_06_00_mode_03));
        assertEquals("30", ReadingsTest.cell(rows, 0, R.id.manage_06_00_mode_04));
        assertEquals("10", ReadingsTest.cell(rows, 0, R.id.manage_06_00_mode_05));
        assertEquals("60", ReadingsTest.cell(rows, 1, R.id.manage_06_00_mode_04));
        assertEquals("20", ReadingsTest.cell(rows, 1, R.id.manage_06_00_mode_05));

        tap(stats.manage_06_00_StateCand_Out);
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "room").listFiles();
        String csv = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        // The export has the same columns under a Chinese header, one line per person.
        assertTrue(csv.contains("房间类型,房间名称,员工姓名,入住天数,应缴电量,应缴水量"));
        assertTrue(csv.contains("双人间,A101,李四,20,60,20"));

        // a window that ends on the 6th cuts both stays to 5 days: equal shares
        setText(stats, R.id.manage_06_00_FilterEndDate, "2025-01-06");
        tap(stats.manage_06_00_Search);
        // With the window ending on 2025-01-06, both stays count 5 days, so the two rows show
        // equal day counts.
        assertEquals(ReadingsTest.cell(rows, 0, R.id.manage_06_00_mode_03), ReadingsTest.cell(rows, 1, R.id.manage_06_00_mode_03));
    }
}
