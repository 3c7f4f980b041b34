package com.bx.note.manager;

import com.bx.note.abs.ColumnInterface;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.column.ColumnNoNet;
import com.bx.note.presenter.ColumnPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bx.note.manager.NoteManagersTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Columns offline (ColumnNoNet) through ColumnPresenter and ColumnManager as HomeFragment and the column screen call them. */
@RunWith(RobolectricTestRunner.class)
public class ColumnManagerTest {
    private final ColumnManager manager = ColumnManager.getInstance();
    private final List<Column> shown = new ArrayList<>();
    /**
     * Every list the presenter shows is appended here. load() clears it first, so it holds one
     * answer.
     */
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
        // tearDown's reset() already made the default columns once. A second init must not add
        // them again.
        manager.init(); // the next start
        assertEquals(Arrays.asList("全部", "随记", "工作", "待办"), names(load()));
        // The first column, 全部, is the one marked selected.
        assertTrue(shown.get(0).getSelected());
    }

    @Test
    public void oldVersionsOwnColumnIsKeptOnUpgrade() throws Exception {
        // Starts from an empty database that holds the four defaults plus an extra column.
        // compatible() must keep the extra one and add no duplicates.
        GreenDaoManager.getInstance().clear();
        for (String name : new String[]{"全部", "随记", "工作", "待办", "学习"}) {
            GreenDaoManager.getInstance().getDaoSession().insert(new ColumnBean(name, false));
        }
        ColumnNoNet.getInstance().compatible(); // the first start after the upgrade
        assertEquals(Arrays.asList("全部", "随记", "工作", "待办", "学习"), names(load()));
    }

    private List<Column> load() throws Exception {
        shown.clear();
        presenter.load();
        // Fails after about 15 s if the presenter never shows a column.
        await(() -> !shown.isEmpty());
        return new ArrayList<>(shown);
    }

    private static List<String> names(List<Column> columns) {
        List<String> names = new ArrayList<>();
        for (Column column : columns) names.add(column.getColumnName());
        return names;
    }
}
