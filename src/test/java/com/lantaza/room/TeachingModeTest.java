/*
 * Opens the main menu with a TeachingModeId extra and checks that the menu and the settings screen
 * it leads to are both wrapped in the teaching layout while their own views still work. The mode
 * id travels in the intent each screen starts.
 */
package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lantaza.room.backstage.teach.Machine_Teach_ID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeachingModeTest {

    @Test
    public void menuAndMineShowInsideTheTeachingLayoutAndStillWork() throws Exception {
        // The TeachingModeId extra is what makes manage_main wrap its screen; the checks below
        // find its menu grid inside teachingmode_include.
        Intent teaching = loginIntent(manage_main.class).putExtra("TeachingModeId", Machine_Teach_ID.Man_01_00);
        manage_main menu = start(manage_main.class, teaching);
        ViewGroup include = (ViewGroup) menu.findViewById(R.id.teachingmode_include);
        assertNotNull(menu.findViewById(R.id.teachingmode_main));
        assertEquals(menu.manage_03_MainCenter, include.findViewById(R.id.manage_03_MainCenter));
        List<View> tiles = new ArrayList<>();
        AppStartTest.clickable(menu.manage_03_MainCenter, tiles);
        // AppStartTest.clickable gathers the clickable views under the grid, and 14 tiles are
        // expected.
        assertEquals(14, tiles.size());

        tap(ImportsTest.tile(menu, "设置"));
        Intent settings = next(menu);
        // The mode id is passed on, so main_03_00 also shows the teaching layout.
        assertEquals(Machine_Teach_ID.Man_01_00, settings.getIntExtra("TeachingModeId", 0));
        main_03_00 mine = start(settings);
        assertNotNull(mine.findViewById(R.id.teachingmode_main));
        assertEquals("demo", text(mine, R.id.tv_00));
        click(mine.getWindow().getDecorView(), "建议与反馈");
        // Tapping 建议与反馈 starts main_03_05.
        assertEquals(main_03_05.class.getName(), next(mine).getComponent().getClassName());
    }
}
