package com.bx.note.manager;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.abs.ColumnInterface;
import com.bx.note.abs.NoteIndexInterface;
import com.bx.note.abs.NoteInterface;
import com.bx.note.adapter.ColumnAdaper_2;
import com.bx.note.bean.BatchBean;
import com.bx.note.bean.BatchResult;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnCountResp;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.manager.upload.UploadManager;
import com.bx.note.model.ImgModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.note.BatchUpdateNoteModel;
import com.bx.note.other.Const;
import com.bx.note.presenter.ColumnPresenter;
import com.bx.note.presenter.NoteIndexPresenter;
import com.bx.note.presenter.NotePresenter;
import com.bx.note.server.NoteServer;
import com.bx.note.utils.TokenUtils;
import com.bx.note.utils.eventbus.EventBusMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import androidx.recyclerview.widget.RecyclerView;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the app's sync paths (managers, presenters, UploadManager) against the replacement server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest implements NoteIndexInterface, NoteInterface, ColumnInterface {

    private static NoteServer server;
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private List<NoteIndex> shownIndexes;
    private NoteBean shownNote;
    private List<Column> shownColumns;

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
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        NoteManagersTest.reset();
    }

    @Subscribe
    public void onMessage(EventBusMessage message) {
        events.add(message.requestCode);
    }

    @Test
    public void savedNoteIsUploadedWithItsImage() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        NoteBean bean = note("照片", "一张图", "随记");
        EditDataBean image = new EditDataBean();
        image.attachId = UUID.randomUUID().toString();
        image.attachMentType = "image";
        image.localPath = photo.getAbsolutePath();
        bean.imgList.add(image);
        bean.editDataBeanList.add(image);
        NoteIndex index = save(bean);
        new NotePresenter(bean.token).uploadNote(index);
        waitFor(() -> events.contains(1003));

        JsonObject held = server.notes(NoteApplication.userId).get(bean.token);
        assertEquals("一张图", held.get("content").getAsString());
        assertEquals("1", NoteIndexManager.getInstance().getNoteIndexForId(bean.token).getLastVersion());
        String netPath = held.getAsJsonArray("imgList").get(0).getAsJsonObject().get("netPath").getAsString();
        byte[] file = server.file(netPath.substring(netPath.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(new File(Const.IMGCACHE + "/" + bean.token + "/image/photo.jpg").toPath()), file);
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
        waitFor(() -> fetched[0] != null);
        assertArrayEquals(file, fetched[0]);
    }

    @Test
    public void serverNoteIsMergedIntoTheListAndOpensWithItsContent() throws Exception {
        NoteBean remote = note("别处写的", "服务器上的内容", "工作");
        remote.createTime -= 1000;
        remote.lastVersion = "1";
        server.notes(NoteApplication.userId).put(remote.token, new Gson().toJsonTree(remote).getAsJsonObject());
        NoteIndex local = save(note("本机写的", "还没上传", "工作"));
        NoteIndexPresenter list = new NoteIndexPresenter("工作");
        list.attach(this);
        list.loadForNet(1);
        waitFor(() -> shownIndexes != null);
        List<String> ids = new ArrayList<>();
        for (NoteIndex index : shownIndexes) {
            ids.add(index.getNoteId());
        }
        assertTrue(ids.containsAll(Arrays.asList(local.getNoteId(), remote.token)));
        waitFor(() -> !NoteIndexManager.getInstance().syncQueryNoteIndexForNoteInd(remote.token).isEmpty());

        NotePresenter open = new NotePresenter(remote.token);
        open.attach(this);
        open.load();
        waitFor(() -> shownNote != null);
        assertEquals("服务器上的内容", shownNote.content);
    }

    @Test
    public void conflictingEditIsReKeyedAsTheServerSays() throws Exception {
        NoteBean bean = note("计划", "本机改的", "待办");
        bean.version = "3";
        bean.lastVersion = "2";
        JsonObject there = new Gson().toJsonTree(bean).getAsJsonObject();
        there.addProperty("content", "别处改的");
        there.addProperty("lastVersion", "3");
        server.notes(NoteApplication.userId).put(bean.token, there);
        NoteIndex index = save(bean);
        String oldId = bean.token;
        UploadManager.getInstance().updateNoteForIndex(index);
        waitFor(() -> events.contains(1002));
        waitFor(() -> NoteManager.getInstance().getNoteInLcationWithSync(oldId).isEmpty());

        String newId = index.getNoteId();
        assertNotEquals(oldId, newId);
        assertTrue(NoteIndexManager.getInstance().syncQueryNoteIndexForNoteInd(oldId).isEmpty());
        NoteIndex rekeyed = NoteIndexManager.getInstance().getNoteIndexForId(newId);
        assertEquals("【冲突】计划", rekeyed.getTitle());
        assertEquals("3", rekeyed.getVersion());
        assertEquals("3", rekeyed.getLastVersion());
        assertEquals("本机改的", NoteManager.getInstance().getNoteInLcationWithSync(newId).get(0).content);
        assertEquals("本机改的", server.notes(NoteApplication.userId).get(newId).get("content").getAsString());
        assertEquals("别处改的", there.get("content").getAsString());
        assertFalse(events.contains(1003));
    }

    @Test
    public void favouriteDoneAndDeleteReachTheServerWithoutNewVersions() throws Exception {
        NoteIndex index = synced(note("买菜", "牛奶", "待办"));
        NoteIndex other = synced(note("扫地", "客厅", "待办"));
        JsonObject there = server.notes(NoteApplication.userId).get(index.getNoteId());
        List<Integer> changed = new CopyOnWriteArrayList<>();
        index.setIsFavourite(true);
        NoteIndexManager.getInstance().updateNoteIndex(index, NoteIndexManager.FAVOUR, changedListener(changed));
        waitFor(() -> changed.size() == 1);
        assertTrue(there.get("isFavourite").getAsBoolean());
        assertTrue(NoteManager.getInstance().getNoteInLcationWithSync(index.getNoteId()).get(0).isFavourite);
        index.setIsDone(true);
        NoteIndexManager.getInstance().updateNoteIndex(index, NoteIndexManager.DONE, changedListener(changed));
        waitFor(() -> changed.size() == 2);
        assertTrue(there.get("isDone").getAsBoolean());
        index.setIsDel(true);
        NoteIndexManager.getInstance().delNoteIndex(index);
        waitFor(() -> there.get("isDel").getAsBoolean());
        // batch mode's delete
        BatchBean batch = new BatchBean();
        batch.setUserId(NoteApplication.userId);
        batch.setOpt("delete");
        batch.setNoteIds(new ArrayList<>(Collections.singletonList(other.getNoteId())));
        new BatchUpdateNoteModel().request(batch, new ModelCallback<BatchResult>() {
            @Override
            public void successed(BatchResult result) {
            }

            @Override
            public void failed() {
            }
        });
        waitFor(() -> server.notes(NoteApplication.userId).get(other.getNoteId()).get("isDel").getAsBoolean());
        assertEquals("1", there.get("version").getAsString());
        assertEquals("1", there.get("lastVersion").getAsString());
    }

    @Test
    public void columnsSyncBothWaysAndTheCountsShow() throws Exception {
        String user = NoteApplication.userId;
        server.columns(user).put("S", new Gson().toJsonTree(new Column("S", "学习", 5, false)).getAsJsonObject());
        ColumnManager.getInstance().setColumnStatus(ColumnManager.UNCONNECTION);
        ColumnManager.getInstance().add(new Column("T", "旅行", 6, false));
        ColumnManager.getInstance().setColumnStatus(ColumnManager.MOBILECONNECTION);
        ColumnPresenter presenter = new ColumnPresenter();
        presenter.attach(this);
        presenter.load();
        waitFor(() -> shownColumns != null);
        List<String> names = new ArrayList<>();
        for (Column column : shownColumns) {
            names.add(column.columnName);
        }
        assertEquals(Arrays.asList("全部", "随记", "工作", "待办"), names.subList(0, 4));
        assertTrue(names.containsAll(Arrays.asList("学习", "旅行")));
        assertTrue(server.columns(user).containsKey("T"));
        waitFor(() -> !ColumnManager.getInstance().syncQueryColumn("学习").isEmpty());
        presenter.addColumn(new Column("R", "读书", 7, false));
        waitFor(() -> server.columns(user).containsKey("R"));
        presenter.delCloumn(shownColumns.get(names.indexOf("旅行")));
        waitFor(() -> !server.columns(user).containsKey("T"));

        synced(note("一", "", "随记"));
        synced(note("二", "", "随记"));
        synced(note("三", "", "工作"));
        List<ColumnCountResp.DataBean> counts = new ArrayList<>();
        OkGo.<String>get("https://notes.example/api/Column/GetColumnNoteInfo")
                .params("UserId", user).params("WhereFrom", "APK").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                counts.addAll(new Gson().fromJson(response.body(), ColumnCountResp.class).getData());
            }
        });
        waitFor(() -> !counts.isEmpty());
        ColumnAdaper_2 adapter = new ColumnAdaper_2(RuntimeEnvironment.getApplication(), null, shownColumns, new ArrayList<>(counts));
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        assertEquals("全部(3)", shownText(adapter, parent, 0));
        assertEquals("随记(2)", shownText(adapter, parent, 1));
        assertEquals("工作(1)", shownText(adapter, parent, 2));
    }

    @Test
    public void deviceTokenIsIssuedAndStored() throws Exception {
        SPStaticUtils.put("freenote_oaid", "oaid-" + UUID.randomUUID());
        TokenUtils.configNewFunction(RuntimeEnvironment.getApplication());
        waitFor(() -> !SPStaticUtils.getString("reward_token").isEmpty());
        assertEquals(SPStaticUtils.getString("reward_token"), NoteApplication.rewardToken);
    }

    private static String shownText(ColumnAdaper_2 adapter, FrameLayout parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.text_des)).getText().toString();
    }

    private static NoteIndexManager.OnPropertyChanged changedListener(List<Integer> changed) {
        return new NoteIndexManager.OnPropertyChanged() {
            @Override
            public void success() {
                changed.add(1);
            }

            @Override
            public void fail() {
            }
        };
    }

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
    private static NoteIndex synced(NoteBean bean) {
        bean.lastVersion = bean.version;
        server.notes(NoteApplication.userId).put(bean.token, new Gson().toJsonTree(bean).getAsJsonObject());
        return save(bean);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Override
    public void showNoteIndexes(List<NoteIndex> noteIndexes, boolean isRefresh) {
        shownIndexes = noteIndexes;
    }

    @Override
    public void showNote(NoteBean note) {
        shownNote = note;
    }

    @Override
    public void showColumns(List<Column> columns) {
        shownColumns = columns;
    }

    @Override
    public void showNoteFailed() {
    }

    @Override
    public void uploadFinish(NoteIndex noteIndex) {
    }

    @Override
    public void showFailed(int type) {
    }

    @Override
    public void textGeted(String text) {
    }

    @Override
    public void shareDataFinish(String shareUrl) {
    }
}
