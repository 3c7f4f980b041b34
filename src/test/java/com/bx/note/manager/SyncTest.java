package com.bx.note.manager;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.abs.ColumnInterface;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnCountResp;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.NoteIndexInfo;
import com.bx.note.bean.ResultInfo;
import com.bx.note.bean.UploadCompareUserIdBean;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.manager.upload.UploadManager;
import com.bx.note.model.AudioModel;
import com.bx.note.model.ImgModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.note.BatchUploadNoteModel;
import com.bx.note.model.note_index.NoteIndexModel;
import com.bx.note.model.user.CompareUserIdModel;
import com.bx.note.presenter.ColumnPresenter;
import com.bx.note.presenter.NotePresenter;
import com.bx.note.server.NoteServer;
import com.bx.note.ui.MainActivity;
import com.bx.note.ui.note.NewNoteActivity;
import com.bx.note.utils.HttpUtils;
import com.bx.note.utils.TokenUtils;
import com.bx.note.utils.eventbus.EventBusMessage;
import com.bx.note.view.richer_editor.RichTextEditor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import static com.bx.note.manager.NoteManagersTest.await;
import static com.bx.note.ui.note.NewNoteActivityTest.clickSave;
import static com.bx.note.ui.note.NewNoteActivityTest.newNote;
import static com.bx.note.ui.note.NewNoteActivityTest.picked;
import static com.bx.note.ui.note.NewNoteActivityTest.writeImage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the app's sync paths (the editor's save, UploadManager, managers, presenters, HomeFragment) against the replacement server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest implements ColumnInterface {

    /**
     * One server serves every test in the class. Each user's notes and columns are kept in maps,
     * so tests read and seed them through notes() and columns().
     */
    private static NoteServer server;
    /**
     * EventBus may post from the upload threads while await polls from the test thread, so the
     * list must take concurrent adds and reads.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    /**
     * Stays null until ColumnPresenter calls showColumns, so the column test waits on it becoming
     * non-null.
     */
    private List<Column> shownColumns;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the OS pick a free port. The system property points the app's requests at
        // this loopback server, so it has to be set before any test sends a request.
        server = NoteServer.start(0);
        System.setProperty("freenote.server", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes do not send
        // requests to a closed port.
        System.clearProperty("freenote.server");
        server.stop();
    }

    @Before
    public void register() {
        // Registered for each test, so onMessage only records the codes posted while that test
        // runs.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        // The managers and the database are singletons that outlive a test, so they are reset
        // after unregistering.
        NoteManagersTest.reset();
    }

    @Subscribe
    public void onMessage(EventBusMessage message) {
        // Only the request code is kept; the tests assert which codes arrived and which did not.
        events.add(message.requestCode);
    }

    @Test
    public void noteSavedInTheEditorIsUploadedWithItsImage() throws Exception {
        // The permission is granted first, so the photo button goes on to start the picker
        // activity that the next line answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<NewNoteActivity> controller = Robolectric.buildActivity(NewNoteActivity.class, newNote("随记")).setup();
        NewNoteActivity editor = controller.get();
        editor.findViewById(R.id.ct_photos_btn).performClick();
        // The picker's result is a real image file written to the cache dir, fed back as the
        // result of the intent the editor started.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                picked(writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"))));
        // Saving before the image reaches the editor would store a note without it.
        await(() -> ((RichTextEditor) editor.findViewById(R.id.rich_editor)).getAllPreviewImageList().size() == 1);
        clickSave(editor);
        // The save and upload run asynchronously, so the server is read only after code 1003 has
        // been posted.
        await(() -> events.contains(1003));
        controller.destroy();

        // Takes the first note the server holds for the current user.
        JsonObject held = server.notes(NoteApplication.userId).values().iterator().next();
        assertEquals("随记", held.get("categoryName").getAsString());
        NoteBean saved = NoteManager.getInstance().getNoteInLcationWithSync(held.get("token").getAsString()).get(0);
        // Once uploaded, the local index's lastVersion catches up to the new note's version, "1".
        assertEquals("1", NoteIndexManager.getInstance().getNoteIndexForId(saved.token).getLastVersion());
        String netPath = held.getAsJsonArray("imgList").get(0).getAsJsonObject().get("netPath").getAsString();
        byte[] file = server.file(netPath.substring(netPath.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(new File(saved.imgList.get(0).localPath).toPath()), file);
        // the list's thumbnail fetches it back by name
        byte[][] fetched = new byte[1][];
        new ImgModel().requestImg(netPath, new ModelCallback<ResponseBody>() {
            @Override
            public void successed(ResponseBody body) {
                try {
                    fetched[0] = body.bytes();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void failed() {
            }
        });
        // requestImg answers asynchronously. Until then fetched[0] stays null, which is what await
        // polls.
        await(() -> fetched[0] != null);
        assertArrayEquals(file, fetched[0]);
    }

    @Test
    public void requestsTheServerTurnsDownReachTheirCallers() throws Exception {
        // The failure callbacks may run off the test thread, hence an atomic counter.
        AtomicInteger failed = new AtomicInteger();
        ModelCallback<ResponseBody> callback = new ModelCallback<ResponseBody>() {
            @Override
            public void successed(ResponseBody body) {
            }

            @Override
            public void failed() {
                failed.incrementAndGet();
            }
        };
        new ImgModel().requestImg("http://cdn.example/missing.jpg", callback);
        new AudioModel().requestImg("http://cdn.example/missing.amr", callback);
        new CompareUserIdModel().request(new UploadCompareUserIdBean(), callback);
        // One failure per request; the await only passes once all three have reached failed().
        await(() -> failed.get() == 3);
    }

    @Test
    public void aListAskedForBeforeAUserSwitchIsNotShownAfterIt() throws Exception {
        String before = NoteApplication.userId;
        // A random id, so this user holds nothing from earlier tests.
        String after = "other-" + UUID.randomUUID();
        List<String> shown = new CopyOnWriteArrayList<>();
        NoteIndexModel model = new NoteIndexModel();
        try {
            // Both requests go out back to back, so the first user's answer arrives after userId
            // has already switched.
            for (String user : new String[]{before, after}) {
                NoteApplication.userId = user;
                Map<String, Object> page = new HashMap<>();
                page.put("UserId", user);
                page.put("page", 1);
                page.put("pageSize", 30);
                model.request(page, new ModelCallback<NoteIndexInfo>() {
                    @Override
                    public void successed(NoteIndexInfo info) {
                        shown.add(user);
                    }

                    @Override
                    public void failed() {
                    }
                });
            }
            // Waits for the second answer and for no calls to be running. It then drains the main
            // looper, so any late callback for the first user has already run when the assertion
            // checks.
            await(() -> shown.contains(after) && HttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored even on failure, because later tests read NoteApplication.userId.
            NoteApplication.userId = before;
        }
        // Only the user who is current when the answers arrive is shown; the earlier request's
        // result is dropped.
        assertEquals(Collections.singletonList(after), shown);
    }

    @Test
    public void conflictingEditIsReKeyedAsTheServerSays() throws Exception {
        NoteBean bean = note("计划", "本机改的", "待办");
        // Local edit: moves the note from version 2 to 3.
        bean.version = "3";
        bean.lastVersion = "2";
        JsonObject there = new Gson().toJsonTree(bean).getAsJsonObject();
        there.addProperty("content", "别处改的");
        // The server copy is another edit that has already reached lastVersion 3 under the same
        // token; this is the conflict.
        there.addProperty("lastVersion", "3");
        server.notes(NoteApplication.userId).put(bean.token, there);
        NoteIndex index = save(bean);
        String oldId = bean.token;
        UploadManager.getInstance().updateNoteForIndex(index);
        // The re-keyed note's local copy under the old id is removed later than the event, hence
        // the second await.
        await(() -> events.contains(1002));
        await(() -> NoteManager.getInstance().getNoteInLcationWithSync(oldId).isEmpty());

        // The index is re-keyed in place: getNoteId now returns the id the server gave.
        String newId = index.getNoteId();
        assertNotEquals(oldId, newId);
        assertTrue(NoteIndexManager.getInstance().syncQueryNoteIndexForNoteInd(oldId).isEmpty());
        NoteIndex rekeyed = NoteIndexManager.getInstance().getNoteIndexForId(newId);
        // The re-keyed note carries the conflict prefix on its title, and both its versions are
        // "3".
        assertEquals("【冲突】计划", rekeyed.getTitle());
        assertEquals("3", rekeyed.getVersion());
        assertEquals("3", rekeyed.getLastVersion());
        assertEquals("本机改的", NoteManager.getInstance().getNoteInLcationWithSync(newId).get(0).content);
        assertEquals("本机改的", server.notes(NoteApplication.userId).get(newId).get("content").getAsString());
        // The other device's edit keeps its content; only the local edit moves to the new id.
        assertEquals("别处改的", there.get("content").getAsString());
        assertFalse(events.contains(1003));
    }

    @Test
    public void batchUploadSyncsTheNotesVersions() throws Exception {
        // A fresh oaid each run, so configNewFunction issues a token; the upload starts only once
        // rewardToken is set.
        SPStaticUtils.put("freenote_oaid", "oaid-" + UUID.randomUUID());
        TokenUtils.configNewFunction(RuntimeEnvironment.getApplication());
        await(() -> NoteApplication.rewardToken != null);
        NoteIndex index = save(note("批量", "", "随记"));
        List<Boolean> results = new CopyOnWriteArrayList<>();
        new BatchUploadNoteModel().upLoadNoteForNoteIndex(Collections.singletonList(index), new ModelCallback<ResultInfo>() {
            @Override
            public void successed(ResultInfo result) {
                results.add(true);
            }

            @Override
            public void failed() {
                results.add(false);
            }
        }, new NotePresenter(index.getNoteId()));
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList(true), results);
        // After the batch upload, the index's lastVersion matches the note's version "1".
        assertEquals("1", NoteIndexManager.getInstance().getNoteIndexForId(index.getNoteId()).getLastVersion());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: the broken file gives no bitmap
    public void noteWhoseImageCannotBeReadIsNotReportedSynced() throws Exception {
        NoteBean bean = note("坏图", "", "随记");
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // Three bytes that do not decode as an image.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        EditDataBean image = new EditDataBean();
        image.attachMentType = "image";
        image.localPath = broken.getAbsolutePath();
        bean.imgList.add(image);
        UploadManager.getInstance().updateNoteForIndex(save(bean));
        // Waits for either outcome, so an upload that wrongly succeeds fails the assertions
        // instead of timing out.
        await(() -> events.contains(1004) || events.contains(1003));
        assertTrue(events.contains(1004));
        // A note whose image cannot be read never reaches the server.
        assertFalse(server.notes(NoteApplication.userId).containsKey(bean.token));
    }

    @Test
    public void flagTheServerRejectsIsReportedFailedAndLeavesTheNote() throws Exception {
        // Saved only locally, so the server has no note under this token and rejects the flag
        // change.
        NoteBean bean = note("未上传", "", "随记");
        NoteIndex index = save(bean);
        // The flag is set on the index object only; the stored note must stay unfavourited after
        // the rejection.
        index.setIsFavourite(true);
        // Slot 0 records success() and slot 1 records fail(); an array lets the anonymous callback
        // write them.
        boolean[] answer = new boolean[2];
        NoteIndexManager.getInstance().updateNoteIndex(index, NoteIndexManager.FAVOUR, new NoteIndexManager.OnPropertyChanged() {
            public void success() { answer[0] = true; }
            public void fail() { answer[1] = true; }
        });
        await(() -> answer[0] || answer[1]);
        assertTrue(answer[1]);
        assertFalse(NoteManager.getInstance().getNoteInLcationWithSync(bean.token).get(0).getIsFavourite());
    }

    @Test
    public void columnsSyncBothWaysAndTheCountsShow() throws Exception {
        String user = NoteApplication.userId;
        // Column S exists only on the server.
        server.columns(user).put("S", new Gson().toJsonTree(new Column("S", "学习", 5, false)).getAsJsonObject());
        // Column T is added while offline, so it exists only locally until the presenter loads
        // online.
        ColumnManager.getInstance().setColumnStatus(ColumnManager.UNCONNECTION);
        ColumnManager.getInstance().add(new Column("T", "旅行", 6, false));
        ColumnManager.getInstance().setColumnStatus(ColumnManager.MOBILECONNECTION);
        ColumnPresenter presenter = new ColumnPresenter();
        presenter.attach(this);
        presenter.load();
        await(() -> shownColumns != null);
        List<String> names = new ArrayList<>();
        for (Column column : shownColumns) {
            names.add(column.columnName);
        }
        // The four defaults always come first, in this order; the synced columns follow them.
        assertEquals(Arrays.asList("全部", "随记", "工作", "待办"), names.subList(0, 4));
        assertTrue(names.containsAll(Arrays.asList("学习", "旅行")));
        // Loading uploads the local-only column and saves the server-only one locally.
        assertTrue(server.columns(user).containsKey("T"));
        await(() -> !ColumnManager.getInstance().syncQueryColumn("学习").isEmpty());
        presenter.addColumn(new Column("R", "读书", 7, false));
        await(() -> server.columns(user).containsKey("R"));
        // Deletes through the exact Column object the presenter showed.
        presenter.delCloumn(shownColumns.get(names.indexOf("旅行")));
        await(() -> !server.columns(user).containsKey("T"));

        // Three synced notes, two in one column and one in another, so the expected counts are 3
        // overall, 2 and 1.
        synced(note("一", "", "随记"));
        synced(note("二", "", "随记"));
        synced(note("三", "", "工作"));
        // HomeFragment asks the server for the counts and hands them to the columns screen
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        List<ColumnCountResp.DataBean> counts = new ArrayList<>();
        // task_list only exists once HomeFragment is up. Until then the click is skipped, and it
        // is repeated until the started intent carries a non-empty columnCount.
        await(() -> {
            if (home.get().findViewById(R.id.task_list) != null) {
                home.get().findViewById(R.id.column_list_detail).performClick();
                Object shown = shadowOf(home.get()).getNextStartedActivity().getSerializableExtra("columnCount");
                counts.addAll(shown == null ? Collections.emptyList() : (List<ColumnCountResp.DataBean>) shown);
            }
            return !counts.isEmpty();
        });
        home.pause().stop().destroy();
        StringBuilder shown = new StringBuilder();
        for (ColumnCountResp.DataBean count : counts.subList(0, 3)) {
            shown.append(count.getColumnName()).append(count.getNoteCount()).append(' ');
        }
        // The first three entries are the overall count followed by the per-column counts.
        assertEquals("全部3 随记2 工作1 ", shown.toString());
    }

    @Test
    public void deviceTokenIsIssuedAndStored() throws Exception {
        SPStaticUtils.put("freenote_oaid", "oaid-" + UUID.randomUUID());
        TokenUtils.configNewFunction(RuntimeEnvironment.getApplication());
        // The token is stored asynchronously. The stored value must then equal the one held in
        // memory.
        await(() -> !SPStaticUtils.getString("reward_token").isEmpty());
        assertEquals(SPStaticUtils.getString("reward_token"), NoteApplication.rewardToken);
    }

    /**
     * version "1" with lastVersion "0" marks a local change the server has not seen. The
     * attachment lists are empty, not null.
     */
    private static NoteBean note(String title, String content, String category) {
        NoteBean bean = new NoteBean();
        bean.token = UUID.randomUUID().toString();
        bean.title = title;
        bean.content = content;
        bean.categoryName = category;
        bean.createTime = System.currentTimeMillis();
        bean.version = "1";
        bean.lastVersion = "0";
        bean.rootVersion = 1;
        bean.imgList = new ArrayList<>();
        bean.audioBeanList = new ArrayList<>();
        bean.editDataBeanList = new ArrayList<>();
        return bean;
    }

    /** Saves the note as the editor does: its index made from it, both through NotePresenter.add. */
    private static NoteIndex save(NoteBean bean) {
        // The index mirrors the bean's fields, as the editor builds them, before both are added
        // together.
        NoteIndex index = new NoteIndex();
        index.setNoteId(bean.token);
        index.setTitle(bean.title);
        index.setContent(bean.content);
        index.setImgList(bean.imgList);
        index.setAudioBeanList(bean.audioBeanList);
        index.setCategoryName(bean.categoryName);
        index.setCreateTime(bean.createTime);
        index.setVersion(bean.version);
        index.setLastVersion(bean.lastVersion);
        index.setRootVersion(bean.rootVersion);
        new NotePresenter(bean.token).add(index, bean);
        return index;
    }

    /** A note saved here and already on the server (version == lastVersion). */
    private static void synced(NoteBean bean) {
        // Equal versions mark the note as already uploaded, and the server is given the same JSON.
        bean.lastVersion = bean.version;
        server.notes(NoteApplication.userId).put(bean.token, new Gson().toJsonTree(bean).getAsJsonObject());
        save(bean);
    }

    @Override
    public void showColumns(List<Column> columns) {
        shownColumns = columns;
    }
}
