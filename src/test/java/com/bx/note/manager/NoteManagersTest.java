package com.bx.note.manager;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bx.note.abs.NoteIndexInterface;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.NoteIndexInfo;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.column.ColumnNoNet;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.manager.noteindex.NoteIndexNet;
import com.bx.note.presenter.NoteIndexPresenter;
import com.bx.note.presenter.NotePresenter;
import com.bx.note.utils.NetWorkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notes and their indexes offline (the *NoNet parts), through NotePresenter, NoteIndexPresenter and
 * NoteIndexManager as the editor, the lists and their rows call them; and NoteIndexNet's merge of a server page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteManagersTest {
    /**
     * A fixed creation time in ms. Tests add T + 1 where two notes need distinct times.
     */
    private static final long T = 1700000000000L;
    private final NoteIndexManager indexManager = NoteIndexManager.getInstance();

    /** Offline as MainActivity's network callback sets it (J17): the managers use their *NoNet parts. */
    public static void offline() {
        // Each manager keeps its own status, so all three are switched.
        NoteManager.getInstance().setNoteStatus(NoteManager.UNCONNECTION);
        NoteIndexManager.getInstance().setNoteIndexStatus(NoteIndexManager.UNCONNECTION);
        ColumnManager.getInstance().setColumnStatus(ColumnManager.UNCONNECTION);
    }

    /** The managers and the database are singletons that outlive a test: back to online and a fresh start's data. */
    public static void reset() {
        NoteManager.getInstance().setNoteStatus(NoteManager.MOBILECONNECTION);
        NoteIndexManager.getInstance().setNoteIndexStatus(NoteIndexManager.MOBILECONNECTION);
        ColumnManager.getInstance().setColumnStatus(ColumnManager.MOBILECONNECTION);
        // Clears first, then makes the default columns again, so the next test starts like a fresh
        // install.
        GreenDaoManager.getInstance().clear();
        ColumnNoNet.getInstance().compatible();
    }

    @Before
    public void setUp() {
        offline();
    }

    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void favouriteAndDoneAreSavedAndTheTodoListsFollow() throws Exception {
        NoteIndex index = add("待办", "买菜", T);
        index.setIsFavourite(true);
        property(index, NoteIndexManager.FAVOUR);
        index.setIsDone(true);
        property(index, NoteIndexManager.DONE);
        // Drops the session's cached entities, so getNote reads from the database and proves the
        // flags were saved, not just set on these objects.
        GreenDaoManager.getInstance().getDaoSession().clear();
        NoteBean bean = new NotePresenter("").getNote(index.getNoteId());
        assertTrue(bean.getIsFavourite() && bean.getIsDone());
        assertTrue(indexManager.getNoteIndexForId(index.getNoteId()).getIsFavourite());
        // The only note is done, so the not-done page has nothing and reports failure, while the
        // done page shows it.
        assertTrue(page("待办", 1, false).failed);
        assertEquals(Collections.singletonList("买菜"), titles(page("待办", 1, true).shown));
    }

    @Test
    public void deletedNoteIsMarkedAndLeavesTheLists() throws Exception {
        NoteIndex kept = add("随记", "留下", T);
        NoteIndex index = add("随记", "删掉", T + 1);
        // delNoteIndex gets the index with the flags already set.
        index.setIsDel(true); // as TaskListAdapter_2.deleteNote
        index.setIsFavourite(false);
        indexManager.delNoteIndex(index);
        // The session is cleared on every poll, so each check reads the saved row.
        await(() -> {
            GreenDaoManager.getInstance().getDaoSession().clear();
            return new NotePresenter("").getNote(index.getNoteId()).getIsDel();
        });
        // A page with no done filter (null) leaves out the deleted note.
        assertEquals(Collections.singletonList(kept), page("随记", 1, null).shown);
        NoteIndexPresenter presenter = new NoteIndexPresenter("全部");
        ListView all = new ListView();
        presenter.attach(all);
        presenter.load();
        await(() -> all.shown != null);
        assertEquals(Collections.singletonList(kept), all.shown);
    }

    @Test
    public void serverPageMergesByVersionWhenLocalHasAsMany() throws Exception {
        // Columns: id, title, version, lastVersion. Expected: A, where the server version 3 is
        // above the local 2, takes the server copy. B, where local 3 is above server 2, keeps
        // local. C has the same version but a different lastVersion, so it takes the server copy
        // and keeps the local one as a 【冲突】 copy. D is local only and E is server only, and both
        // are kept.
        local("同步", "A", "A旧", "2", "2");
        local("同步", "B", "B本地", "3", "2");
        local("同步", "C", "C本地", "2", "1");
        local("同步", "D", "D本地", "1", "0");
        List<String> merged = merge("同步", server("同步", "A", "A新", "3", "2"), server("同步", "B", "B旧", "2", "2"),
                server("同步", "C", "C他处", "2", "2"), server("同步", "E", "E服务器", "1", "1"));
        assertEquals(Arrays.asList("A新", "B本地", "C他处", "D本地", "E服务器", "【冲突】C本地"), merged);
    }

    @Test
    public void serverPageMergesByVersionWhenServerHasMore() throws Exception {
        local("合并", "A", "A旧", "1", "1");
        local("合并", "C", "C本地", "2", "1");
        List<String> merged = merge("合并", server("合并", "A", "A新", "2", "1"), server("合并", "C", "C他处", "2", "2"),
                server("合并", "E", "E服务器", "1", "1"), server("合并", "F", "F服务器", "1", "1"));
        // Same rules when the server page has more rows than the local column.
        assertEquals(Arrays.asList("A新", "C他处", "E服务器", "F服务器", "【冲突】C本地"), merged);
    }

    @Test
    public void serverPageWithoutFiltersKeepsTheLocalConflictCopy() throws Exception {
        local("分页", "C", "C本地", "2", "1");
        NoteIndexInfo info = serverPage(server("分页", "C", "C他处", "2", "2"), server("分页", "E", "E服务器", "1", "1"));
        // This overload takes no filters and its callback is ignored, so the check waits on the
        // saved rows: three including the conflict copy.
        NoteIndexNet.getInstance().parseNoteIndexBean(1, "分页", info, new NoteIndexManager.LoadNoteIndexMergeListener() {
            public void loadSuccessed(List<NoteIndex> list) { }
            public void loadFailed() { }
        });
        await(() -> indexManager.syncQueryNoteIndexList("分页").size() == 3);
        List<String> saved = titles(indexManager.syncQueryNoteIndexList("分页"));
        // Sorted because only the set of titles is checked, not their order.
        Collections.sort(saved);
        assertEquals(Arrays.asList("C他处", "E服务器", "【冲突】C本地"), saved);
    }

    /** The Net parts while the network is gone and MainActivity's callback has not yet switched the managers. */
    @Test
    public void netPartsWithoutANetworkAnswerFromTheLocalNotes() throws Exception {
        NoteIndex kept = add("离线", "本机的", T);
        // Reads NetWorkUtils' own private ConnectivityManager, so the shadow of that same instance
        // loses its active network.
        Field field = NetWorkUtils.class.getDeclaredField("mConnectivityManager");
        field.setAccessible(true);
        ConnectivityManager monitored = (ConnectivityManager) field.get(NetWorkUtils.getInstance());
        NetworkInfo active = monitored.getActiveNetworkInfo();
        shadowOf(monitored).setActiveNetworkInfo(null);
        try {
            // Online status with no active network: the Net parts must answer from local notes.
            indexManager.setNoteIndexStatus(NoteIndexManager.MOBILECONNECTION);
            assertEquals(Collections.singletonList(kept), page("离线", 1, null).shown);
            NoteIndexPresenter presenter = new NoteIndexPresenter("离线");
            ListView list = new ListView();
            presenter.attach(list);
            presenter.load();
            await(() -> list.shown != null);
            assertEquals(Collections.singletonList(kept), list.shown);
            // Without a network this call must report failure instead of answering with local
            // notes.
            presenter.loadDataNotSave(1, null, false, null, false);
            await(() -> list.failed);
        } finally {
            // Restores the network so that later tests in this JVM see it again.
            shadowOf(monitored).setActiveNetworkInfo(active);
        }
    }

    @Test
    public void unknownNoteIdLooksUpAsNothing() throws Exception {
        assertNull(indexManager.getNoteIndexForId("无此笔记"));
        indexManager.setNoteIndexStatus(NoteIndexManager.MOBILECONNECTION);
        assertNull(indexManager.getNoteIndexForId("无此笔记"));
        boolean[] answered = new boolean[1];
        // answered turns true only if the callback is given null.
        indexManager.getNoteIndexForId("无此笔记", index -> answered[0] = index == null);
        await(() -> answered[0]);
    }

    /** A note saved from the editor (NewNoteActivity.saveNoteBean: bean, then its index, then NotePresenter.add). */
    static NoteIndex add(String column, String title, long time) {
        // A random id keeps notes from different tests apart. Version 1 over lastVersion 0 marks a
        // new note.
        NoteIndex index = server(column, UUID.randomUUID().toString(), title, "1", "0");
        index.setCreateTime(time);
        NoteBean bean = new NoteBean();
        bean.setToken(index.getNoteId());
        bean.setTitle(title);
        bean.setCategoryName(column);
        bean.setCreateTime(time);
        bean.setVersion("1");
        bean.setLastVersion("0");
        bean.setRootVersion(1);
        new NotePresenter("").add(index, bean);
        return index;
    }

    private static NoteIndex server(String column, String id, String title, String version, String lastVersion) {
        NoteIndex index = new NoteIndex();
        index.setNoteId(id);
        index.setTitle(title);
        index.setCategoryName(column);
        index.setCreateTime(T);
        index.setVersion(version);
        index.setLastVersion(lastVersion);
        return index;
    }

    private void local(String column, String id, String title, String version, String lastVersion) {
        indexManager.addNoteIndex(server(column, id, title, version, lastVersion));
    }

    /** A list page as TypeNameTasksFragment (done null) and TodoTaskFragment (done false/true) load it. */
    private ListView page(String column, int page, Boolean done) throws Exception {
        NoteIndexPresenter presenter = new NoteIndexPresenter(column);
        ListView view = new ListView();
        presenter.attach(view);
        presenter.load(page, null, false, done, false);
        // Returns on either answer, so pages that report failure do not wait out the timeout.
        await(() -> view.shown != null || view.failed);
        return view;
    }

    /** Row toggles (TaskListAdapter_2's favour_btn / done_btn) save through updateNoteIndex and wait for its answer. */
    private void property(NoteIndex index, int type) throws Exception {
        boolean[] done = new boolean[1];
        indexManager.updateNoteIndex(index, type, new NoteIndexManager.OnPropertyChanged() {
            public void success() { done[0] = true; }
            public void fail() { }
        });
        // fail() is ignored, so a failed update surfaces as await's assertion after about 15 s.
        await(() -> done[0]);
    }

    /** NoteIndexNet's answer to a list page from the server (as loadNoteIndexForNetMergeLocation passes it on), then saved. */
    private List<String> merge(String column, NoteIndex... rows) throws Exception {
        List<NoteIndex> merged = new ArrayList<>();
        NoteIndexNet.getInstance().parseNoteIndexBean(1, column, null, false, null, false, serverPage(rows),
                new NoteIndexManager.LoadNoteIndexMergeListener() {
                    public void loadSuccessed(List<NoteIndex> list) { merged.addAll(list); }
                    public void loadFailed() { }
                });
        // Waits first for the merge answer, then for the database to hold as many rows as were
        // merged, because saving follows the answer.
        await(() -> !merged.isEmpty());
        await(() -> indexManager.syncQueryNoteIndexList(column).size() == merged.size());
        List<String> titles = titles(merged);
        Collections.sort(titles);
        return titles;
    }

    /** A list page as the server answers it. */
    private static NoteIndexInfo serverPage(NoteIndex... rows) {
        NoteIndexInfo info = new NoteIndexInfo();
        // Code 200 with success true makes this page a successful answer.
        info.setCode(200);
        info.setSuccess(true);
        info.setData(new NoteIndexInfo.DataBean());
        info.getData().setRows(new ArrayList<>(Arrays.asList(rows)));
        return info;
    }

    private static List<String> titles(List<NoteIndex> list) {
        List<String> titles = new ArrayList<>();
        for (NoteIndex index : list) titles.add(index.getTitle());
        return titles;
    }

    /** Idles the main looper until done holds (15 s at most), then asserts it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 10 ms give about 15 s. idle() runs posted main-thread tasks, and the
        // sleep gives background threads time to post theirs.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Asserted again after the loop, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }

    /**
     * shown stays null until an answer arrives. failed records showNoteFailed, and isLastPage is
     * ignored.
     */
    static class ListView implements NoteIndexInterface {
        List<NoteIndex> shown;
        boolean failed;

        public void showNoteFailed() { failed = true; }
        public void showNoteIndexes(List<NoteIndex> list, boolean isLastPage) { shown = list; }
        public void uploadFinish(NoteIndex noteIndex) { }
    }
}
