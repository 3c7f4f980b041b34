package com.bx.note.ui.note;

import android.content.Intent;
import android.os.Looper;


import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.utils.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewNoteActivityTest {

    public static class Events {
        final List<EventBusMessage> messages = new ArrayList<>();

        @Subscribe
        public void onMessage(EventBusMessage message) {
            messages.add(message);
        }

        EventBusMessage get(int requestCode) {
            for (EventBusMessage message : messages) {
                if (message.requestCode == requestCode) return message;
            }
            throw new AssertionError("no event " + requestCode);
        }
    }

    private final Events events = new Events();

    @Before
    public void registerEvents() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregisterEvents() {
        EventBus.getDefault().unregister(events);
    }

    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    static NewNoteActivity open(Intent intent) {
        return Robolectric.buildActivity(NewNoteActivity.class, intent).setup().get();
    }

    static Intent newNote(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), NewNoteActivity.class)
                .putExtra("status", 0).putExtra("type", type);
    }

    /** As TaskListAdapter_2 opens a row. */
    static Intent existingNote(NoteIndex index) {
        return new Intent(RuntimeEnvironment.getApplication(), NewNoteActivity.class)
                .putExtra("type", index.getCategoryName()).putExtra("task_bean", index)
                .putExtra("status", 1).putExtra("isServiceNote", false);
    }

    static void typeText(final NewNoteActivity activity, String text) throws Exception {
        activity.rich_editor.getFocusEditText().setText(text);
        final String count = String.valueOf(activity.rich_editor.getTextCount());
        idleUntil(() -> count.equals(activity.all_text_counter.getText().toString()));
    }

    static void clickSave(NewNoteActivity activity) {
        activity.ct_title_bar.findViewById(100001).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NoteBean savedNote(String noteId) {
        return NoteManager.getInstance().getNoteInLcationWithSync(noteId).get(0);
    }

    static NoteIndex savedIndex(String noteId) {
        return NoteIndexManager.getInstance().syncQueryNoteIndexForNoteInd(noteId).get(0);
    }

    /** A note already in the database: text, an image and a recording. */
    static NoteIndex storeNote(String category, String title, String text) {
        NoteBean bean = new NoteBean();
        bean.token = UUID.randomUUID().toString();
        bean.title = title;
        bean.content = text;
        bean.categoryName = category;
        bean.version = "1";
        bean.allTxtCount = text.length();
        EditDataBean txt = new EditDataBean();
        txt.attachMentType = "txt";
        txt.editTextStr = text;
        EditDataBean image = new EditDataBean();
        image.attachMentType = "image";
        image.localPath = "/sdcard/a.jpg";
        EditDataBean audio = new EditDataBean();
        audio.attachMentType = "audio";
        audio.localPath = "/sdcard/a.mp3";
        bean.editDataBeanList = new ArrayList<>(java.util.Arrays.asList(txt, image, audio));
        bean.imgList = Collections.singletonList(image);
        bean.audioBeanList = Collections.singletonList(audio);
        NoteIndex index = new NoteIndex();
        index.setNoteId(bean.token);
        index.setTitle(title);
        index.setContent(text);
        index.setCategoryName(category);
        index.setVersion("1");
        NoteManager.getInstance().addNote(bean);
        NoteIndexManager.getInstance().addNoteIndex(index);
        return index;
    }

    @Test
    public void newNoteIsSavedInItsColumn() throws Exception {
        NewNoteActivity activity = open(newNote("工作"));
        activity.ct_sub_title.setText("周会");
        typeText(activity, "讨论排期");
        clickSave(activity);

        NoteIndex posted = (NoteIndex) events.get(1052).resultObj;
        NoteBean note = savedNote(posted.getNoteId());
        assertEquals("周会", note.title);
        assertEquals("讨论排期", note.content);
        assertEquals("工作", note.categoryName);
        assertEquals(4, note.allTxtCount);
        assertEquals("1", note.version);
        assertEquals("工作", savedIndex(posted.getNoteId()).getCategoryName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void existingNoteLoadsAndAnEditIsSaved() throws Exception {
        NoteIndex index = storeNote("随记", "购物", "牛奶");
        final NewNoteActivity activity = open(existingNote(index));
        idleUntil(() -> "购物".equals(activity.ct_sub_title.getText().toString()));
        assertEquals("牛奶", activity.rich_editor.getFocusEditText().getText().toString());
        assertEquals(1, activity.rich_editor.getAllPreviewImageList().size());
        assertEquals("audio", activity.rich_editor.buildEditData().get(2).attachMentType);

        clickSave(activity); // 编辑
        typeText(activity, "牛奶和面包");
        clickSave(activity); // 保存

        assertEquals(index.getNoteId(), ((NoteIndex) events.get(1046).resultObj).getNoteId());
        NoteBean note = savedNote(index.getNoteId());
        assertEquals("牛奶和面包", note.content);
        assertEquals("2", note.version);
        assertEquals(1, note.imgList.size());
        assertEquals(1, note.audioBeanList.size());
        assertEquals("牛奶和面包", savedIndex(index.getNoteId()).getContent());
    }
}
