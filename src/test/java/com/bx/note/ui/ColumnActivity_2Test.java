package com.bx.note.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.note.R;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnCountResp;
import com.bx.note.bean.NoteIndex;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.manager.NoteManagersTest;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.noteindex.NoteIndexManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.bx.note.manager.NoteManagersTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The columns screen (J13) offline: the managers use their NoNet parts, as MainActivity sets them without a network. */
@RunWith(RobolectricTestRunner.class)
public class ColumnActivity_2Test {
    private final ColumnManager columns = ColumnManager.getInstance();
    private ColumnActivity_2 screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Switches the managers to their NoNet parts before the screen opens.
        NoteManagersTest.offline();
    }

    @After
    public void tearDown() {
        // Reset runs even when an assertion fails, so the next test starts from the default
        // columns.
        NoteManagersTest.reset(); // the database outlives a test
    }

    private void open(ArrayList<ColumnCountResp.DataBean> counts) throws Exception {
        // selected_type marks the overall column as chosen. columnCount may be null, in which case
        // rows show no counts from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity_2.class)
                .putExtra("selected_type", "全部").putExtra("columnCount", counts);
        screen = Robolectric.buildActivity(ColumnActivity_2.class, intent).setup().get();
        list = screen.findViewById(R.id.column_list);
        // Waits until every adapter item has a laid-out child, so labels() and row() see all rows,
        // footer included.
        await(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() == list.getAdapter().getItemCount());
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount() - 1; i++) { // the last child is the footer
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.text_des)).getText().toString());
        }
        return labels;
    }

    private View row(String label) {
        return list.getChildAt(labels().indexOf(label));
    }

    private Column saved(String name) {
        // Clears the DAO session so the query reads the database instead of cached entities the
        // screen may have changed.
        GreenDaoManager.getInstance().getDaoSession().clear();
        List<Column> found = columns.syncQueryColumn(name);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<String> savedOrder() {
        GreenDaoManager.getInstance().getDaoSession().clear();
        List<Column> all = columns.syncQueryColumn(null);
        // Sorted by Column's natural order, which is the order the screen saves.
        Collections.sort(all);
        List<String> names = new ArrayList<>();
        for (Column column : all) names.add(column.columnName);
        return names;
    }

    private Column custom(String name) {
        // A random id, so custom columns never share one; sort value 5 places it after the
        // defaults.
        Column column = new Column(UUID.randomUUID().toString(), name, 5, false);
        columns.add(column);
        return column;
    }

    private static NoteIndex note(String column) {
        NoteIndex index = new NoteIndex();
        index.setNoteId(UUID.randomUUID().toString());
        index.setTitle("笔记");
        index.setCategoryName(column);
        index.setVersion("1");
        // version "1" with lastVersion "0": a local note not yet uploaded.
        index.setLastVersion("0");
        NoteIndexManager.getInstance().addNoteIndex(index);
        return index;
    }

    private static ColumnCountResp.DataBean count(String name, int n) {
        ColumnCountResp.DataBean bean = new ColumnCountResp.DataBean();
        bean.setColumnName(name);
        bean.setNoteCount(n);
        return bean;
    }

    /** Types a name into the ColumnDialog the last click opened and confirms it. */
    private void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.column_name_edit)).setText(name);
        dialog.findViewById(R.id.column_name_sure).performClick();
        // Runs the work the confirm button queued on the main looper before the test reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickIn(String label, int buttonId) {
        row(label).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void editMode() {
        screen.findViewById(R.id.column_edit).performClick();
        // Gives the edit-mode switch time to rebind the rows' buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsColumnsWithCountsAndReturnsTheChosenOne() throws Exception {
        note("随记");
        custom("学习");
        note("学习"); // a column the counts do not know yet: its own list's count
        open(new ArrayList<>(Arrays.asList(count("全部", 7), count("随记", 5), count("工作", 2))));
        // The counts from the intent label the defaults, and a custom column the counts lack gets
        // its own list's count.
        assertEquals(Arrays.asList("全部(7)", "随记(5)", "工作", "待办", "学习(1)"), labels());
        assertEquals(View.VISIBLE, row("全部(7)").findViewById(R.id.clu_selected_img).getVisibility());
        row("工作").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("工作", shadowOf(screen).getResultIntent().getStringExtra("selected_result"));
    }

    @Test
    public void addedColumnIsSavedUnderAFreeName() throws Exception {
        open(null);
        screen.findViewById(R.id.column_add).performClick();
        enterName("工作");
        // A taken name gets the first free numeric suffix: a second "工作" becomes "工作(1)", a third
        // "工作(2)".
        assertEquals("工作(1)", labels().get(4));
        screen.findViewById(R.id.column_add).performClick();
        enterName("工作");
        assertEquals(Arrays.asList("全部", "随记", "工作", "待办", "工作(1)", "工作(2)"), savedOrder());
        screen.findViewById(R.id.fnbar_backbtn).performClick(); // back: home reloads its columns on the tab it had
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("全部", shadowOf(screen).getResultIntent().getStringExtra("selected_result"));
    }

    @Test
    public void renameInEditModeSavesTheNewName() throws Exception {
        String id = custom("学习").columnId;
        open(null);
        editMode();
        assertEquals(View.GONE, row("随记").findViewById(R.id.clu_edit).getVisibility());
        assertEquals(View.VISIBLE, row("学习").findViewById(R.id.clu_edit).getVisibility());
        clickIn("学习", R.id.clu_edit);
        enterName("学习"); // its own name is not taken
        assertEquals(id, saved("学习").columnId);
        clickIn("学习", R.id.clu_edit);
        enterName("读书");
        assertEquals(id, saved("读书").columnId);
        assertNull(saved("学习"));
        assertEquals("读书", labels().get(4));
    }

    @Test
    public void deleteMovesTheNotesAndRefusesDefaults() throws Exception {
        custom("学习");
        NoteIndex index = note("学习");
        index.setIsFavourite(true);
        // The favourite flag is saved first, so the delete can be seen clearing it.
        NoteIndexManager.getInstance().updateNoteIndex(index);
        open(null);
        editMode();
        assertEquals(View.GONE, row("随记").findViewById(R.id.clu_del).getVisibility());
        clickIn("随记", R.id.clu_del);
        assertEquals("默认分类不可删除", ShadowToast.getTextOfLatestToast());
        clickIn("学习(1)", R.id.clu_del); // 学习 with its one note
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_exit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The deleted column's note goes to the first default column. It is marked deleted and
        // unfavourited, and its version rises from "1" to "2".
        assertEquals(Arrays.asList("全部", "随记", "工作", "待办"), savedOrder());
        assertEquals(Arrays.asList("全部(1)", "随记(1)", "工作", "待办"), labels());
        NoteIndex moved = NoteIndexManager.getInstance().syncQueryNoteIndexForNoteInd(index.getNoteId()).get(0);
        assertEquals("随记", moved.getCategoryName());
        assertTrue(moved.getIsDel());
        assertFalse(moved.getIsFavourite());
        assertEquals("2", moved.getVersion());
    }

    @Test
    public void dragSavesTheNewOrder() throws Exception {
        String id = custom("学习").columnId;
        open(null);
        editMode();
        View dragged = row("学习");
        long t = SystemClock.uptimeMillis();
        // The touch lands at the centre of the dragged row.
        float x = dragged.getWidth() / 2f, y = dragged.getTop() + dragged.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dragged.performLongClick(); // the adapter starts the drag on long-press
        // Example: rows 100 px apart with the centre at 450 give to = 450 - 300 - 10 = 140, three
        // rows up from index 4.
        float to = y - 3 * (list.getChildAt(1).getTop() - list.getChildAt(0).getTop()) - 10; // over 随记
        for (float at = y - 10; at >= to; at -= 10) { // moved in small steps, laid out between them
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        List<String> order = Arrays.asList("全部", "学习", "随记", "工作", "待办");
        // The new order is saved after the drop, not at once, so the saved order is polled.
        await(() -> order.equals(savedOrder()));
        clickIn("学习", R.id.clu_edit); // the row's buttons act on the column it now shows
        enterName("读书");
        assertEquals(id, saved("读书").columnId);
    }
}
