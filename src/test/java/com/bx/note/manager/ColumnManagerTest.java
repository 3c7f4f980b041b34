package com.bx.note.manager;

import com.bx.note.abs.ColumnInterface;
import com.bx.note.bean.Column;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.presenter.ColumnPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.bx.note.manager.NoteManagersTest.add;
import static com.bx.note.manager.NoteManagersTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Columns offline (ColumnNoNet) through ColumnPresenter and ColumnManager as HomeFragment and the column screen call them. */
@RunWith(RobolectricTestRunner.class)
public class ColumnManagerTest {
    private final ColumnManager manager = ColumnManager.getInstance();
    private final List<Column> shown = new ArrayList<>();
    private final ColumnInterface view = shown::addAll;
    private ColumnPresenter presenter;

    @Before
    public void setUp() {
        NoteManagersTest.offline();
        presenter = new ColumnPresenter();
        presenter.attach(view);
    }

    @After
    public void tearDown() {
        NoteManagersTest.reset();
    }

    @Test
    public void defaultColumnsAreMadeOnce() throws Exception {
        manager.init(); // the next start
        assertEquals(Arrays.asList("全部", "随记", "工作", "待办"), names(load()));
        assertTrue(shown.get(0).getSelected());
    }

    @Test
    public void addedColumnWithATakenNameGetsANumber() {
        Column first = column("随记");
        Column second = column("随记");
        presenter.addColumn(first);
        presenter.addColumn(second);
        assertEquals("随记(1)", first.getColumnName());
        assertEquals("随记(2)", second.getColumnName());
        GreenDaoManager.getInstance().getDaoSession().clear();
        assertEquals(1, manager.syncQueryColumn("随记(2)").size());
    }

    @Test
    public void deletedColumnMovesItsNotesToSuijiAsDeleted() throws Exception {
        Column column = column("学习");
        presenter.addColumn(column);
        NoteIndex index = add("学习", "笔记", 1L);
        index.setIsFavourite(true);
        NoteIndexManager.getInstance().updateNoteIndex(index);
        presenter.delCloumn(column);
        assertTrue(manager.syncQueryColumn("学习").isEmpty());
        await(() -> {
            GreenDaoManager.getInstance().getDaoSession().clear();
            return "随记".equals(NoteManager.getInstance().getNoteInLcationWithSync(index.getNoteId()).get(0).getCategoryName());
        });
        NoteBean bean = NoteManager.getInstance().getNoteInLcationWithSync(index.getNoteId()).get(0);
        NoteIndex moved = NoteIndexManager.getInstance().getNoteIndexForId(index.getNoteId());
        assertEquals("随记", moved.getCategoryName());
        assertTrue(moved.getIsDel() && bean.getIsDel());
        assertFalse(moved.getIsFavourite() || bean.getIsFavourite());
        assertEquals(Arrays.asList("2", "2"), Arrays.asList(moved.getVersion(), bean.getVersion()));
    }

    @Test
    public void draggedColumnsKeepTheirNewOrder() throws Exception {
        List<Column> columns = load();
        columns.add(1, columns.remove(3)); // 待办 dragged behind 全部
        for (int i = 0; i < columns.size(); i++) columns.get(i).setSort(i); // ColumnAdaper_2.updateColumnSort
        manager.upLoadColumnSort(columns);
        List<String> order = Arrays.asList("全部", "待办", "随记", "工作");
        await(() -> {
            GreenDaoManager.getInstance().getDaoSession().clear();
            List<Column> saved = manager.syncQueryColumn(null);
            Collections.sort(saved);
            return order.equals(names(saved));
        });
        assertEquals(order, names(load()));
    }

    private List<Column> load() throws Exception {
        shown.clear();
        presenter.load();
        await(() -> !shown.isEmpty());
        return new ArrayList<>(shown);
    }

    private static Column column(String name) {
        Column column = new Column();
        column.setColumnId(UUID.randomUUID().toString());
        column.setColumnName(name);
        column.setSort(5);
        return column;
    }

    private static List<String> names(List<Column> columns) {
        List<String> names = new ArrayList<>();
        for (Column column : columns) names.add(column.getColumnName());
        return names;
    }
}
