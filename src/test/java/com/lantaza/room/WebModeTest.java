package com.lantaza.room;

import static com.lantaza.room.AppEnv.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lantaza.room.datasever.Data_01;
import com.lantaza.room.datasever.Often_Data_03;
import com.lantaza.room.myclass.Machine_perm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebModeTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    /** Signs in with the organisation's account and, behind the membership check, goes on to the menu. */
    static Intent webLogin() throws Exception {
        LoginTest.agree();
        Logon_00 login = LoginTest.openReady();
        Intent member = LoginTest.signIn(login, "org", "org123");
        assertEquals(Logon_11.class.getName(), member.getComponent().getClassName());
        login.ToMainShunt();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    static <T extends Activity> Intent as(Intent menu, Class<T> screen) {
        return new Intent(menu).setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void webLoginStoresTheTokenAndOpensTheMenuWithTheRolesPermissions() throws Exception {
        Intent menu = webLogin();
        assertEquals(manage_main.class.getName(), menu.getComponent().getClassName());
        assertEquals("http://org.room-service.example/", menu.getStringArrayExtra("SystemInfo")[1]);
        Machine_perm permission = (Machine_perm) menu.getSerializableExtra("permission");
        assertEquals("r01", permission.gett19000());
        assertEquals("组织管理员", permission.gett19005());
        assertEquals(16, permission.getPermdetails().size());
        assertTrue(!new Often_Data_03(org.robolectric.RuntimeEnvironment.getApplication()).t03_04_00("org").isEmpty());
        start(menu);
    }

    @Test
    public void roomsAreListedAddedEditedAndDeletedOnTheOrganisationsServer() throws Exception {
        Intent menu = webLogin();
        manage_01_00 list = start(manage_01_00.class, as(menu, manage_01_00.class));
        ListView rows = list.manage_01_00_ListView;
        waitFor(() -> list.manage_01_00_NullData.getVisibility() == android.view.View.VISIBLE);

        tap(list.manage_01_00_Add);
        Intent add = next(list);
        manage_01_01 form = start(add);
        setText(form, R.id.manage_01_01_01, "单间");
        setText(form, R.id.manage_01_01_02, "W101");
        setText(form, R.id.manage_01_01_06, "2");
        click(form.manage_01_01_ButtonMian, "保存");
        waitFor(() -> form.manage_01_01_ButtonMian.getChildCount() == 2);
        assertEquals("W101", text(form, R.id.manage_01_01_02));
        form.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        giveBack(list, add, form);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals(0, new Data_01(list).t01_04_00(new String[]{"", "org"}).size());

        tap(rows.getAdapter().getView(0, null, rows));
        Intent edit = next(list);
        manage_01_01 editForm = start(edit);
        waitFor(() -> text(editForm, R.id.manage_01_01_02).equals("W101"));
        setText(editForm, R.id.manage_01_01_02, "W102");
        click(editForm.manage_01_01_ButtonMian, "保存");
        waitFor(() -> "修改成功!".equals(toast()));

        setText(list, R.id.manage_01_00_KeyWord, "W102");
        tap(list.manage_01_00_Search);
        waitFor(() -> rows.getAdapter().getCount() == 1);

        click(editForm.manage_01_01_ButtonMian, "删除");
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(editForm::isFinishing);
        giveBack(list, edit, editForm);
        waitFor(() -> list.manage_01_00_NullData.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void roomImportGoesToTheOrganisationsServer() throws Exception {
        Intent menuIntent = webLogin();
        ImportsTest.grantStorage();
        manage_main menu = start(menuIntent);
        java.io.File rooms = ImportsTest.file("rooms.txt", "单间\tW201\t二号楼\t1\t2\tnull\n双人间\tW202\t二号楼\t0\t2\tnull\n");
        assertEquals("导入2条", ImportsTest.importFile(menu, "导入房间", rooms));
        assertEquals("导入2条", ImportsTest.importFile(menu, "导入房间", rooms));
        manage_01_00 list = start(manage_01_00.class, as(menuIntent, manage_01_00.class));
        waitFor(() -> list.manage_01_00_ListView.getAdapter().getCount() == 2);
        assertEquals(0, new Data_01(list).t01_04_00(new String[]{"", "org"}).size());
    }
}
