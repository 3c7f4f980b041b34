package com.bx.note.ui;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.adapter.HomePagerAdapter;
import com.bx.note.adapter.TaskListAdapter_2;
import com.bx.note.bean.Column;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.fragment.note.HomeFragment;
import com.bx.note.fragment.note.TodoTaskFragment;
import com.bx.note.fragment.note.TypeNameTasksFragment;
import com.bx.note.manager.NoteManagersTest;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.presenter.NotePresenter;
import com.bx.note.server.NoteServer;
import com.bx.note.ui.camera.CameraActivity;
import com.bx.note.ui.note.NewNoteActivity;
import com.bx.note.ui.note.NewNoteActivityTest;
import com.bx.note.utils.ClipBoardUtil;
import com.bx.note.utils.NetWorkUtils;
import com.bx.note.view.richer_editor.RichTextEditor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.bx.note.manager.NoteManagersTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as MainActivity hosts it, offline (the managers' *NoNet parts, as MainActivity sets them
 * when the network is gone): HomeFragment's column tabs and lists, the new-note button, rows, batch mode,
 * the to-do tab, the clipboard bar and the network state; online against the replacement server (J18): a note
 * only on the server is listed and opened, and favourite, done and batch delete reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A fixed base time. Notes made at T + i get distinct, rising times, so their newest-first
     * order in a list is known.
     */
    private static final long T = 1700000000000L;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * One server for the class, so the online tests seed notes and read flags through its maps.
     */
    private static NoteServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = NoteServer.start(0);
        System.setProperty("freenote.server", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("freenote.server");
        server.stop();
    }

    @Before
    public void setUp() {
        // The tests start offline; online() switches the managers back where a test needs the
        // server.
        NoteManagersTest.offline();
    }

    /** The managers and the database are singletons that outlive a test: back to online and a fresh start's data. */
    @After
    public void tearDown() {
        // controller stays null when a test never called start().
        if (controller != null) controller.pause().stop().destroy();
        NoteManagersTest.reset();
    }

    @Test
    public void homeShowsColumnTabsAndListsEachColumnsNotesThirtyAPage() throws Exception {
        ColumnManager.getInstance().add(new Column("c5", "读书", 5, false));
        // 31 notes, one more than a page of 30.
        for (int i = 0; i < 31; i++) note("随记", "n" + i, T + i, false);
        start();
        List<String> tabs = new ArrayList<>();
        for (ClipPagerTitleView title : titles()) tabs.add(title.getText());
        assertEquals("[全部, 随记, 工作, 读书]", tabs.toString());
        // the pager's own titles and tab views follow the columns, past the three defaults
        HomePagerAdapter pages = (HomePagerAdapter) ((ViewPager) main.findViewById(R.id.home_pager)).getAdapter();
        assertEquals("读书", pages.getPageTitle(3));
        View tab = pages.getTabView(3);
        assertEquals("读书", ((TextView) tab.findViewById(R.id.tab_title)).getText().toString());
        // A custom column's tab gets the record2 icon.
        assertEquals(R.drawable.record2, shadowOf(((ImageView) tab.findViewById(R.id.tab_img)).getDrawable()).getCreatedFromResId());

        Fragment page = select("随记");
        // The first page holds 30 rows, newest first, so n30 leads.
        await(() -> rows(page).size() == 30);
        assertEquals("n30", rows(page).get(0).getTitle());
        RecyclerView rv = page.getView().findViewById(R.id.task_list);
        // Scrolling to the last row loads the next page, which adds the oldest note, n0, at
        // position 30.
        rv.scrollToPosition(29);
        await(() -> rows(page).size() == 31);
        assertEquals("n0", rows(page).get(30).getTitle());

        // After a newer note is added, a refresh from the top goes back to one page of 30 with
        // that note first.
        note("随记", "fresh", T + 99, false);
        rv.scrollToPosition(0);
        idle();
        ((SmartRefreshLayout) page.getView().findViewById(R.id.refresh_layout)).autoRefresh();
        await(() -> rows(page).size() == 30 && "fresh".equals(rows(page).get(0).getTitle()));

        Fragment work = select("工作");
        // A column with no notes shows its empty view instead of rows.
        await(() -> work.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(rows(work).isEmpty());
    }

    @Test
    public void columnButtonOpensTheColumnsScreenWhenNoColumnIsLoaded() throws Exception {
        // With no columns stored, none can be loaded or selected.
        GreenDaoManager.getInstance().getDaoSession().deleteAll(Column.class); // none to load, none selected
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        main.findViewById(R.id.column_list_detail).performClick();
        assertEquals(ColumnActivity_2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newNoteButtonOpensTheEditorOnTheCurrentColumnAndTheSavedNoteTopsItsList() throws Exception {
        start();
        Fragment work = select("工作");
        await(() -> work.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.main_add_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals("com.bx.note.ui.note.NewNoteActivity", intent.getComponent().getClassName());
        assertEquals("工作", intent.getStringExtra("type"));
        // status 0 opens the editor for a new note; a tapped row opens it with 1.
        assertEquals(0, intent.getIntExtra("status", -1));
        assertTrue(intent.getBooleanExtra("isAddbtn", false));
        assertEquals("main", intent.getStringExtra("channel"));

        // typed and saved in the editor that button opens
        NewNoteActivity editor = Robolectric.buildActivity(NewNoteActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.ct_sub_title)).setText("周报");
        NewNoteActivityTest.clickSave(editor);
        await(() -> !rows(work).isEmpty());
        assertEquals("周报", rows(work).get(0).getTitle());

        main.findViewById(R.id.main_camera_btn).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("home", camera.getStringExtra("comeFrom"));
        // Once the saved note is listed, the column's empty view is hidden.
        assertEquals(View.GONE, work.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void tappedRowOpensTheEditorWithItsNote() throws Exception {
        NoteIndex index = note("随记", "读书笔记", T, false);
        start();
        // The other column's page is created first, so it exists when the test checks that the
        // edit stays out of it.
        Fragment work = select("工作");
        Fragment page = select("随记");
        row(page, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.bx.note.ui.note.NewNoteActivity", intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("status", -1));
        assertEquals("随记", intent.getStringExtra("type"));
        assertEquals(index, intent.getSerializableExtra("task_bean"));

        // edited and saved there: its row follows, and no other column lists it
        ActivityController<NewNoteActivity> editor = Robolectric.buildActivity(NewNoteActivity.class, intent).setup();
        EditText title = editor.get().findViewById(R.id.ct_sub_title);
        await(() -> "读书笔记".equals(title.getText().toString()));
        NewNoteActivityTest.clickSave(editor.get()); // 编辑
        title.setText("读书摘要");
        NewNoteActivityTest.clickSave(editor.get()); // 保存
        await(() -> "读书摘要".equals(rows(page).get(0).getTitle()));
        // The edit replaces the row rather than adding one.
        assertEquals(1, rows(page).size());
        assertTrue(rows(work).isEmpty());
        editor.destroy();
    }

    @Test
    public void noteOnlyOnTheServerIsMergedIntoTheListAndOpensWithItsContent() throws Exception {
        online();
        // The local note is at T and the server's at T + 1, so the server-only note sorts first
        // and the local one second.
        NoteIndex local = note("随记", "本机写的", T, false);
        NoteBean remote = bean("随记", "别处写的", T + 1, false);
        EditDataBean text = new EditDataBean();
        text.attachMentType = "txt";
        text.editTextStr = "服务器上的内容";
        remote.editDataBeanList = Collections.singletonList(text);
        server.notes(NoteApplication.userId).put(remote.token, new Gson().toJsonTree(remote).getAsJsonObject());
        start();
        Fragment page = select("随记");
        await(() -> rows(page).size() == 2);
        assertEquals(local, rows(page).get(1));
        row(page, 0).performClick();
        ActivityController<NewNoteActivity> editor = Robolectric.buildActivity(NewNoteActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The editor's content arrives after setup, so its title is polled.
        await(() -> "别处写的".equals(((EditText) editor.get().findViewById(R.id.ct_sub_title)).getText().toString()));
        assertEquals("服务器上的内容", ((RichTextEditor) editor.get().findViewById(R.id.rich_editor)).getFocusEditText().getText().toString());
        editor.destroy();
    }

    @Test
    public void favouriteAndDoneAreSavedOnTheServerAndTheListsFollow() throws Exception {
        online();
        // The note is also put on the server, so the flag change has a note there to update.
        NoteIndex index = onServer(note("随记", "收藏我", T, false));
        start();
        Fragment all = page("全部");
        await(() -> rows(all).size() == 1);
        Fragment page = select("随记");
        row(page, 0).findViewById(R.id.favour_btn).performClick();
        // The overall page follows a favourite made in the column's page.
        await(() -> rows(all).get(0).getIsFavourite());
        assertTrue(NoteIndexManager.getInstance().getNoteIndexForId(index.getNoteId()).getIsFavourite());
        await(() -> held(index).get("isFavourite").getAsBoolean());

        NoteIndex todo = onServer(note("待办", "买菜", T, false));
        // Marking a to-do done touches the calendar, so both calendar permissions are granted
        // first.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Fragment todos = todoTab();
        row(todos, 0).findViewById(R.id.done_btn).performClick();
        await(() -> rows(todos).isEmpty() && todos.getView().findViewById(R.id.todo_empty_view).getVisibility() == View.VISIBLE);
        assertTrue(NoteIndexManager.getInstance().getNoteIndexForId(todo.getNoteId()).getIsDone());
        await(() -> held(todo).get("isDone").getAsBoolean());
        todos.getView().findViewById(R.id.all_todo_btn).performClick();
        await(() -> rows(todos).size() == 1);
        // back to the undone ones: none left, so the list empties and shows its empty view
        todos.getView().findViewById(R.id.un_todo_btn).performClick();
        await(() -> rows(todos).isEmpty() && todos.getView().findViewById(R.id.todo_empty_view).getVisibility() == View.VISIBLE);
    }

    /** The device's calendars: each event is listed with its calendar's account, as the calendar provider lists them. */
    public static class Calendars extends ContentProvider {
        /**
         * An in-memory database created per provider instance, so no calendar data carries over.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, visible,"
                    + " calendar_color, calendar_access_level, sync_events, calendar_timezone, ownerAccount, canOrganizerRespond)");
            db.execSQL("CREATE TABLE event_rows (_id INTEGER PRIMARY KEY, calendar_id, title, description, dtstart, dtend, hasAlarm, eventTimezone)");
            // events is a view that adds each event's calendar account, so queries can filter by
            // account_type.
            db.execSQL("CREATE VIEW events AS SELECT e.*, c.account_name, c.account_type FROM event_rows e JOIN calendars c ON e.calendar_id = c._id");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        private static String rows(Uri uri) {
            String table = uri.getPathSegments().get(0);
            // A view cannot be written, so inserts and deletes for events go to event_rows. Other
            // tables pass through unchanged.
            return "events".equals(table) ? "event_rows" : table;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Queries use the path's table as is, so events queries read the view with its account
            // columns.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI with the new row id appended, which ContentUris.parseId reads back
            // below.
            return ContentUris.withAppendedId(uri, db.insert(rows(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes only by the id in the URI's last segment; the selection and its args are
            // ignored.
            return db.delete(rows(uri), "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void todoReminderGoesIntoTheAppsOwnCalendarAtItsTimeAndDoneRemovesOnlyThatEvent() throws Exception {
        // Registers the provider under the calendar authority, so the app's calendar calls reach
        // it.
        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putString(resolver, Settings.System.TIME_12_24, "12"); // a device in 12-hour mode
        // the user's own calendar, with an event of the same title
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@mail.example");
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar)));
        event.put(CalendarContract.Events.TITLE, "买菜");
        // The user's own event shares the to-do's title; marking the to-do done must leave it.
        resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        NoteIndex todo = note("待办", "买菜", T, false);
        todo.setRemindTime("2099/01/01 12:30");
        NoteIndexManager.getInstance().updateNoteIndex(todo);
        start();
        Fragment todos = todoTab();
        row(todos, 0).findViewById(R.id.done_btn).performClick();
        await(() -> rows(todos).isEmpty());
        String where = "title=? AND account_type=?";
        // After done, the user's event with the same title is still there.
        try (Cursor users = resolver.query(CalendarContract.Events.CONTENT_URI, null, where, new String[]{"买菜", "com.google"}, null)) {
            assertEquals(1, users.getCount());
        }
        todos.getView().findViewById(R.id.all_todo_btn).performClick();
        await(() -> rows(todos).size() == 1);
        row(todos, 0).findViewById(R.id.done_btn).performClick(); // undone: reminded again
        idle();
        try (Cursor apps = resolver.query(CalendarContract.Events.CONTENT_URI, null, where, new String[]{"买菜", "com.android.freenote"}, null)) {
            assertTrue(apps.moveToFirst());
            // DTSTART matches the remind time read with a 24-hour pattern, even though the device
            // is in 12-hour mode. Both sides use the default time zone.
            assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").parse("2099/01/01 12:30").getTime(),
                    apps.getLong(apps.getColumnIndex(CalendarContract.Events.DTSTART)));
        }
    }

    @Test
    public void longPressSelectsRowsAndMainsDeleteRemovesThem() throws Exception {
        // a is only local; b and c are also on the server, so their deletion is checked there.
        NoteIndex a = note("随记", "a", T, false);
        NoteIndex b = onServer(note("随记", "b", T + 1, false));
        NoteIndex c = onServer(note("随记", "c", T + 2, false));
        start();
        // The to-do tab is visited first, then home again, so batch mode starts after a tab
        // switch.
        todoTab();
        main.findViewById(R.id.main_tab_home).performClick();
        Fragment page = select("随记");
        HomeFragment home = home();
        TextView count = home.getView().findViewById(R.id.frg_batch_selected);
        // The long-press only enters batch mode; the clicks that follow pick rows 0 and 1, which
        // are c and b, the newest.
        row(page, 0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.batch_bar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_batch_del).getVisibility());
        row(page, 0).performClick();
        row(page, 1).performClick();
        idle();
        assertEquals("已选笔记（2）条", count.getText().toString());
        // Cancel clears the selection but stays in batch mode, so the next clicks select again.
        home.getView().findViewById(R.id.frg_batch_cancel).performClick();
        idle();
        assertEquals("已选笔记（0）条", count.getText().toString());
        row(page, 0).performClick();
        row(page, 1).performClick();

        main.findViewById(R.id.main_batch_del).performClick();
        // Deleting c and b leaves only a in the list.
        await(() -> rows(page).size() == 1);
        assertEquals(a, rows(page).get(0));
        assertTrue(NoteIndexManager.getInstance().getNoteIndexForId(b.getNoteId()).getIsDel());
        assertTrue(NoteIndexManager.getInstance().getNoteIndexForId(c.getNoteId()).getIsDel());
        assertTrue(held(b).get("isDel").getAsBoolean() && held(c).get("isDel").getAsBoolean());
        assertEquals("已选笔记（0）条", count.getText().toString());
        // The delete acted on a selection, so the nothing-selected toast never showed.
        assertFalse(ShadowToast.showedToast("未发现选中笔记，请选择需要操作的笔记～"));

        home.getView().findViewById(R.id.frg_batch_back).performClick();
        idle();
        assertEquals(View.GONE, home.getView().findViewById(R.id.batch_bar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_batch_del).getVisibility());
    }

    @Test
    public void todoTabFiltersUndoneAndDoneAndMainShowsTheRemindBadge() throws Exception {
        NoteIndex undone = note("待办", "未完成", T, false);
        undone.setRemindTime("2099/01/01 08:00");
        undone.setRemindTimeLong(4070908800000L);
        NoteIndexManager.getInstance().updateNoteIndex(undone);
        note("待办", "已完成", T + 1, true);
        start();
        // The badge shows for an undone to-do with a reminder set.
        await(() -> main.findViewById(R.id.main_todo_badge).getVisibility() == View.VISIBLE);
        Fragment todos = todoTab();
        await(() -> rows(todos).size() == 1 && "未完成".equals(rows(todos).get(0).getTitle()));
        todos.getView().findViewById(R.id.all_todo_btn).performClick();
        await(() -> rows(todos).size() == 1 && "已完成".equals(rows(todos).get(0).getTitle()));
        todos.getView().findViewById(R.id.un_todo_btn).performClick();
        await(() -> rows(todos).size() == 1 && "未完成".equals(rows(todos).get(0).getTitle()));
    }

    @Test
    public void longClipboardTextShowsTheBarThatSavesItAsANoteOrCloses() throws Exception {
        String text = "今天下午三点在会议室讨论下个季度的产品规划，请各位提前准备好材料并准时参加";
        ClipBoardUtil.setClipContent(text);
        start();
        View bar = main.findViewById(R.id.clip_board_home_bar);
        await(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(text, ((TextView) bar.findViewById(R.id.clip_board_home_bar_content)).getText().toString());
        bar.findViewById(R.id.clip_board_home_bar_save_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // Closing the bar also clears the clipboard, so it does not come back on resume.
        assertEquals("", ClipBoardUtil.getClipBoard());

        ClipBoardUtil.setClipContent(text);
        // Pause and resume make the activity check the clipboard again.
        controller.pause().resume();
        await(() -> bar.getVisibility() == View.VISIBLE);
        bar.findViewById(R.id.clip_board_home_bar_save).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        Fragment all = page("全部");
        await(() -> rows(all).size() == 1);
        NoteIndex saved = rows(all).get(0);
        assertEquals("剪切板笔记", saved.getTitle());
        assertEquals(text, saved.getContent());
        // The saved note takes the clipboard text as its content and goes into the default column.
        assertEquals("随记", saved.getCategoryName());
    }

    @Test
    public void offlineShowsTheNoNetBarAndSwitchesTheManagersToNoNetAndOnlineBack() throws Exception {
        start();
        View bar = main.findViewById(R.id.no_net_bar);
        assertEquals(View.GONE, bar.getVisibility());
        network(null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(NoteIndexManager.UNCONNECTION, NoteIndexManager.getInstance().currentStatus);
        assertEquals(NoteManager.UNCONNECTION, NoteManager.getInstance().currentStatus);
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(NoteIndexManager.WIFICONNECTION, NoteIndexManager.getInstance().currentStatus);
        assertEquals(NoteManager.WIFICONNECTION, NoteManager.getInstance().currentStatus);
    }

    @Test
    public void offlineOnAnOldDeviceKeepsTheManagersInTheirNoNetParts() throws Exception {
        network(null);
        int sdk = Build.VERSION.SDK_INT;
        // Restored in finally, so a failing start() does not leave the fake SDK level for later
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21); // the broadcast path of NetWorkUtils
        try {
            start();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(NoteIndexManager.UNCONNECTION, NoteIndexManager.getInstance().currentStatus);
        assertEquals(NoteManager.UNCONNECTION, NoteManager.getInstance().currentStatus);
    }

    /** Sets the network the app sees (null: none) and tells MainActivity's registered callback. */
    private void network(NetworkInfo info) throws Exception {
        // NetWorkUtils keeps its own ConnectivityManager. Both it and the application's are set,
        // so every reader sees the same network.
        Field field = NetWorkUtils.class.getDeclaredField("mConnectivityManager");
        field.setAccessible(true);
        ConnectivityManager monitored = (ConnectivityManager) field.get(NetWorkUtils.getInstance());
        for (Object cm : new Object[]{monitored, Utils.getApp().getSystemService(ConnectivityManager.class)}) {
            shadowOf((ConnectivityManager) cm).setActiveNetworkInfo(info);
            shadowOf((ConnectivityManager) cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        }
        for (ConnectivityManager.NetworkCallback callback : shadowOf(monitored).getNetworkCallbacks()) {
            // Registered callbacks hear onLost when there is no network and onAvailable otherwise,
            // as MainActivity would on a device.
            if (info == null) callback.onLost(ShadowNetwork.newInstance(1));
            else callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        idle();
    }

    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Ready once the tabs are built and the overall page is resumed.
        await(() -> !titles().isEmpty() && page("全部") != null && page("全部").isResumed());
    }

    private HomeFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        return null;
    }

    private List<ClipPagerTitleView> titles() {
        List<ClipPagerTitleView> titles = new ArrayList<>();
        collect(main.findViewById(R.id.note_indecator_M), titles);
        return titles;
    }

    private void collect(View view, List<ClipPagerTitleView> titles) {
        if (view instanceof ClipPagerTitleView) titles.add((ClipPagerTitleView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    private Fragment page(String column) {
        for (Fragment f : home().getChildFragmentManager().getFragments()) {
            // Each page carries its Column under the "columnName" argument.
            if (f instanceof TypeNameTasksFragment && column.equals(((Column) f.getArguments().getSerializable("columnName")).columnName)) return f;
        }
        return null;
    }

    /** Taps the column's tab and waits for its list to be the current, loaded page. */
    public Fragment select(String column) throws Exception {
        for (ClipPagerTitleView title : titles()) {
            if (column.equals(title.getText())) title.performClick();
        }
        await(() -> page(column) != null && page(column).isResumed()
                && page(column).getView().findViewById(R.id.loading_container).getVisibility() == View.GONE);
        return page(column);
    }

    private Fragment todoTab() throws Exception {
        main.findViewById(R.id.main_tab_todo).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TodoTaskFragment) {
                // The to-do list counts as loaded once its loading container is hidden.
                await(() -> f.getView().findViewById(R.id.loading_container).getVisibility() == View.GONE);
                return f;
            }
        }
        return null;
    }

    public static List<NoteIndex> rows(Fragment page) {
        return adapter(page).getData();
    }

    private static TaskListAdapter_2 adapter(Fragment page) {
        // The to-do fragment uses its own list id.
        View list = page.getView().findViewById(page instanceof TodoTaskFragment ? R.id.todo_task_list : R.id.task_list);
        return (TaskListAdapter_2) ((RecyclerView) list).getAdapter();
    }

    private View row(Fragment page, int position) throws Exception {
        RecyclerView list = page.getView().findViewById(page instanceof TodoTaskFragment ? R.id.todo_task_list : R.id.task_list);
        // Waits until the position is bound and laid out; a row off screen has no view holder.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The managers in their Net parts, as MainActivity sets them online. */
    private static void online() {
        ColumnManager.getInstance().setColumnStatus(ColumnManager.MOBILECONNECTION);
        NoteManager.getInstance().setNoteStatus(NoteManager.MOBILECONNECTION);
        NoteIndexManager.getInstance().setNoteIndexStatus(NoteIndexManager.MOBILECONNECTION);
    }

    /** The saved note as the server holds it once uploaded. */
    private static NoteIndex onServer(NoteIndex index) {
        // The server gets the note exactly as it is stored locally, so both copies agree.
        NoteBean bean = NoteManager.getInstance().getNoteInLcationWithSync(index.getNoteId()).get(0);
        server.notes(NoteApplication.userId).put(bean.token, new Gson().toJsonTree(bean).getAsJsonObject());
        return index;
    }

    private static JsonObject held(NoteIndex index) {
        return server.notes(NoteApplication.userId).get(index.getNoteId());
    }

    /** A note saved through the managers as the editor saves one. */
    private static NoteIndex note(String column, String title, long time, boolean done) {
        NoteBean bean = bean(column, title, time, done);
        NoteIndex index = new NoteIndex();
        index.setNoteId(bean.token);
        index.setTitle(title);
        index.setCategoryName(column);
        index.setCreateTime(time);
        index.setIsDone(done);
        index.setVersion("1");
        // Equal versions mark the note as synced, so the offline managers have nothing to upload.
        index.setLastVersion("1");
        new NotePresenter("").add(index, bean);
        return index;
    }

    private static NoteBean bean(String column, String title, long time, boolean done) {
        NoteBean bean = new NoteBean();
        bean.token = UUID.randomUUID().toString();
        bean.title = title;
        bean.categoryName = column;
        bean.createTime = time;
        bean.isDone = done;
        bean.version = "1";
        bean.lastVersion = "1";
        return bean;
    }

    private static void idle() {
        // 50 ms of main-looper time lets posted UI work run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
