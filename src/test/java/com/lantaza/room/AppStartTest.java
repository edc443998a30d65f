/*
 * Smoke-tests app start-up under Robolectric, with the local test server started before each test
 * and stopped after it. The launcher intent must land on the login screen with both text fields
 * and the version text. Then every clickable tile of the main menu is tapped in turn. Each
 * activity a tap starts is built and set up from the exact intent the menu produced, so a screen
 * that throws during creation or shows no text fails the test.
 */
package com.lantaza.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppEnv.startServer();
    }

    @After
    public void tearDown() {
        AppEnv.stopServer();
    }

    @Test
    public void launcherOpensLoginWithFieldsAndVersion() throws Exception {
        Activity login = LoginTest.open();
        assertEquals(Logon_00.class.getName(), login.getIntent().getComponent().getClassName());
        assertTrue(login.findViewById(R.id.et_00) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_01) instanceof EditText);
        assertTrue(AppEnv.screenTexts(login).contains("1.0.1"));
    }

    @Test
    public void everyMenuTileOpensItsScreen() throws Exception {
        manage_main menu = Robolectric.buildActivity(manage_main.class, AppEnv.loginIntent(manage_main.class)).setup().get();
        List<View> tiles = new ArrayList<>();
        clickable((ViewGroup) menu.findViewById(R.id.manage_03_MainCenter), tiles);
        // Fourteen clickable tiles are found, but only nine of the taps start an activity with a
        // component. The other five are skipped by the null check below, so both counts must
        // change together when tiles are added or rewired.
        assertEquals(14, tiles.size());
        int screens = 0;
        for (View tile : tiles) {
            tile.performClick();
            // getNextStartedActivity removes the intent it returns, so each tile is checked only
            // against the intent its own tap started.
            Intent next = shadowOf(menu).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity opened = Robolectric.buildActivity(screen, next).setup().get();
                assertNotNull(opened.getWindow().getDecorView());
                assertTrue(screen.getSimpleName(), AppEnv.screenTexts(opened).size() > 0);
                screens++;
            }
        }
        assertEquals(9, screens);
    }

    /**
     * Collects tiles depth-first in layout order. A clickable LinearLayout is added and its
     * children are not searched, so views inside a tile are never counted as extra tiles. Any
     * other ViewGroup is searched further.
     */
    static void clickable(ViewGroup group, List<View> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LinearLayout && child.hasOnClickListeners()) out.add(child);
            else if (child instanceof ViewGroup) clickable((ViewGroup) child, out);
        }
    }
}
