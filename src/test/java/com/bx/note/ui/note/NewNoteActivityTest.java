package com.bx.note.ui.note;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.note.R;
import com.bx.note.ui.ImagePagerActivity;
import com.bx.note.ui.MainActivityTest;
import com.bx.note.view.FnImageView;
import com.bx.note.view.font_color_selector.RadiusRectangle;
import com.bx.note.view.player_view.PlayerView;
import com.bx.note.view.spinnerview.NiceSpinner;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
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

@RunWith(RobolectricTestRunner.class)
public class NewNoteActivityTest {

    public static class Events {
        final List<EventBusMessage> messages = new ArrayList<>();

        @Subscribe
        public void onMessage(EventBusMessage message) {
            messages.add(message);
        }

        /**
         * Returns the first message with this code, so a later message with the same code is never
         * seen.
         */
        EventBusMessage get(int requestCode) {
            for (EventBusMessage message : messages) {
                if (message.requestCode == requestCode) return message;
            }
            // Failing here reports a missing event by its request code, rather than a null result
            // further down.
            throw new AssertionError("no event " + requestCode);
        }
    }

    private final Events events = new Events();
    private final List<ActivityController<NewNoteActivity>> editors = new ArrayList<>();

    @Before
    public void registerEvents() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregisterEvents() {
        EventBus.getDefault().unregister(events);
        // Each editor built by start() is destroyed here, so no activity outlives its test.
        for (ActivityController<NewNoteActivity> editor : editors) {
            editor.destroy();
        }
    }

    ActivityController<NewNoteActivity> start(Intent intent) {
        // setup() runs create, start and resume before the activity is returned.
        editors.add(Robolectric.buildActivity(NewNoteActivity.class, intent).setup());
        return editors.get(editors.size() - 1);
    }

    NewNoteActivity open(Intent intent) {
        return start(intent).get();
    }

    public static Intent newNote(String type) {
        // Status 0 opens an empty editor, and status 1 in existingNote opens the stored note.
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
        // The count is read right after setText. The counter label updates later, so the wait ends
        // only once it shows that count.
        final String count = String.valueOf(activity.rich_editor.getTextCount());
        await(() -> count.equals(activity.all_text_counter.getText().toString()));
    }

    public static void clickSave(NewNoteActivity activity) {
        // The save button is found by view id 100001. Idling the main looper runs the work the
        // click posted.
        activity.ct_title_bar.findViewById(100001).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NoteBean savedNote(String noteId) {
        // get(0) throws if nothing was stored for this id.
        return NoteManager.getInstance().getNoteInLcationWithSync(noteId).get(0);
    }

    static NoteIndex savedIndex(String noteId) {
        return NoteIndexManager.getInstance().syncQueryNoteIndexForNoteInd(noteId).get(0);
    }

    public static String writeImage(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 20×20 JPEG at quality 90 is enough to be decoded as a picture.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }

    /** PictureSelector's result for one picked picture. */
    public static Intent picked(String path) {
        LocalMedia media = new LocalMedia();
        media.setRealPath(path);
        // A single picked item is wrapped in a mutable ArrayList for putIntentResult.
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /**
     * Searches depth first and includes the root. Results follow child order, so index 1 is the
     * second match in the tree.
     */
    static <T extends View> List<T> findViews(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findViews(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static void tap(View view) {
        // Sends touch down, then up 10 ms later at (1, 1). This goes through the view's touch
        // handling rather than performClick().
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A note already in the database: text, an image and a recording. */
    static NoteIndex storeNote(String category, String title, String text) {
        NoteBean bean = new NoteBean();
        // The token doubles as the note id of the index.
        bean.token = UUID.randomUUID().toString();
        bean.title = title;
        bean.content = text;
        bean.categoryName = category;
        bean.version = "1";
        // The entries run text, image, audio. The loading test expects the audio at position 2,
        // and version "1" becomes "2" after one edit.
        bean.allTxtCount = text.length();
        EditDataBean txt = new EditDataBean();
        txt.attachMentType = "txt";
        txt.editTextStr = text;
        EditDataBean image = new EditDataBean();
        image.attachMentType = "image";
        // These paths are not written to disk.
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

        // A new note is reported under event 1052, while an edited one is reported under 1046.
        NoteIndex posted = (NoteIndex) events.get(1052).resultObj;
        NoteBean note = savedNote(posted.getNoteId());
        assertEquals("周会", note.title);
        assertEquals("讨论排期", note.content);
        assertEquals("工作", note.categoryName);
        // "讨论排期" is 4 characters, so the stored count is 4.
        assertEquals(4, note.allTxtCount);
        assertEquals("1", note.version);
        assertEquals("工作", savedIndex(posted.getNoteId()).getCategoryName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void existingNoteLoadsAndAnEditIsSaved() throws Exception {
        NoteIndex index = storeNote("随记", "购物", "牛奶");
        final NewNoteActivity activity = open(existingNote(index));
        await(() -> "购物".equals(activity.ct_sub_title.getText().toString()));
        assertEquals("牛奶", activity.rich_editor.getFocusEditText().getText().toString());
        assertEquals(1, activity.rich_editor.getAllPreviewImageList().size());
        assertEquals("audio", activity.rich_editor.buildEditData().get(2).attachMentType);

        // An opened note takes two clicks on the same button: the first marked 编辑, the second
        // marked 保存. Only text typed between them is saved.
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

    @Test
    public void fontSizeAndColourApplyToTheTextAndAreSaved() throws Exception {
        NewNoteActivity activity = open(newNote("随记"));
        typeText(activity, "重点");
        activity.ct_font_btn.performClick();
        assertEquals(View.VISIBLE, activity.font_color_selector.getVisibility());
        ((SeekBar) activity.font_color_selector.findViewById(R.id.size_selector)).setProgress(24);
        RadiusRectangle colour = activity.font_color_selector.findViewById(R.id.color_5);
        colour.performClick();
        EditText text = activity.rich_editor.getFocusEditText();
        assertEquals(24f, text.getTextSize(), 0);
        assertEquals(colour.getColor(), text.getCurrentTextColor());
        clickSave(activity);

        EditDataBean saved = savedNote(((NoteIndex) events.get(1052).resultObj).getNoteId()).editDataBeanList.get(0);
        assertEquals(24, saved.textSize);
        assertEquals(colour.getColor(), saved.textColor);
    }

    @Test
    public void imagesFromCameraAndGalleryAreInsertedPreviewedDeletedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivityTest home = new MainActivityTest();
        home.setUp();
        home.start();
        Fragment list = home.select("随记");
        ActivityController<NewNoteActivity> editor = start(newNote("随记"));
        final NewNoteActivity activity = editor.get();

        activity.ct_camera_btn.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is started with request code 1.
        assertEquals(1, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The activity reads the picture from the file it named in EXTRA_OUTPUT, so the file is
        // written there before the result is delivered.
        writeImage(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> activity.rich_editor.getAllPreviewImageList().size() == 1);

        activity.ct_photos_btn.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                picked(writeImage(new File(app.getCacheDir(), "gallery.jpg"))));
        await(() -> activity.rich_editor.getAllPreviewImageList().size() == 2);

        List<FnImageView> images = findViews(activity.rich_editor, FnImageView.class);
        tap(images.get(1));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        // The tapped image was the second one, so the pager opens at position 1.
        assertEquals(1, preview.getIntExtra("position", -1));
        // The editor is paused and stopped while the pager is in front. Deleting in the pager
        // posts event 1019 carrying the position, and the editor drops that image from its list
        // before it is resumed.
        editor.pause().stop();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, preview).setup().get();
        pager.findViewById(R.id.image_delete).performClick();
        assertEquals(1, events.get(1019).resultObj);
        assertEquals(1, activity.rich_editor.getAllPreviewImageList().size());
        editor.restart().resume();

        clickSave(activity);
        NoteIndex saved = (NoteIndex) events.get(1052).resultObj;
        NoteBean note = savedNote(saved.getNoteId());
        assertEquals(1, note.imgList.size());
        // Only the gallery picture is left, because the camera one was deleted in the pager.
        assertEquals("gallery.jpg", note.imgList.get(0).attachName);
        assertTrue(new File(note.imgList.get(0).localPath).exists());
        await(() -> MainActivityTest.rows(list).contains(saved));
        // The saved note appears in the home list exactly once, not once for each save step.
        assertEquals(1, Collections.frequency(MainActivityTest.rows(list), saved));
        home.tearDown();
    }

    @Test
    public void untitledPictureOnlyNoteIsKeptWhenTheEditorStops() throws Exception {
        ActivityController<NewNoteActivity> controller = start(newNote("随记"));
        final NewNoteActivity activity = controller.get();
        // The path does not exist on disk; the image is still kept. Stopping the editor saves the
        // note without a click on save, and the title falls back to the category name.
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, picked("/sdcard/DCIM/missing.jpg"));
        await(() -> activity.rich_editor.getAllPreviewImageList().size() == 1);
        controller.pause().stop();

        NoteBean note = savedNote(((NoteIndex) events.get(1052).resultObj).getNoteId());
        assertEquals("随记", note.title);
        assertEquals("/sdcard/DCIM/missing.jpg", note.imgList.get(0).localPath);
    }

    @Test
    public void vipBackgroundShowsItsPictureButIsNotSavedWithoutVip() throws Exception {
        NewNoteActivity activity = open(newNote("随记"));
        typeText(activity, "会员背景");
        GridView grid = activity.bg_selector.findViewById(R.id.eidt_bg_list);
        // Grid position 2 is a VIP background. It is shown, but no background string is stored
        // with the note.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.edit_bg_color_item).performClick();
        assertEquals(R.drawable.bg_vip_01, shadowOf(activity.note_detail_container.getBackground()).getCreatedFromResId());
        clickSave(activity);
        assertEquals("", savedNote(((NoteIndex) events.get(1052).resultObj).getNoteId()).bgColorStr);
    }

    /** The device's recorder creates its output file when prepared, as MediaRecorder.prepare() does. */
    @Implements(MediaRecorder.class)
    public static class RecorderWritingItsFile extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            super.prepare();
            try {
                // The shadow recorder writes no file, so this creates an empty one at the output
                // path; the recording tests later check that the saved audio path exists on disk.
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(shadows = RecorderWritingItsFile.class)
    public void recordingIsInsertedSavedAndPlayed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The duration is 2000 ms with no preparation delay, so the player shows "00:00:02".
        // Idling for 3 s lets playback finish and the progress bar hide.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        NewNoteActivity activity = open(newNote("随记"));
        activity.ct_record_btn.performClick();
        View box = activity.ct_record_function_box;
        assertEquals(View.VISIBLE, box.getVisibility());
        box.findViewById(R.id.record_start_btn).performClick();
        box.findViewById(R.id.record_stop_btn).performClick();
        box.findViewById(R.id.record_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PlayerView player = findViews(activity.rich_editor, PlayerView.class).get(0);
        assertEquals("00:00:02", ((TextView) player.findViewById(R.id.duration_text)).getText().toString());
        View progress = player.findViewById(R.id.player_progressbar);
        player.findViewById(R.id.player_btn).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, progress.getVisibility());

        clickSave(activity);
        NoteBean note = savedNote(((NoteIndex) events.get(1052).resultObj).getNoteId());
        assertEquals(1, note.audioBeanList.size());
        assertTrue(new File(note.audioBeanList.get(0).localPath).exists());
    }

    /** Keeps each recorder the editor prepares, to see it stopped and released. */
    @Implements(MediaRecorder.class)
    public static class RecorderKept extends RecorderWritingItsFile {
        /**
         * This list is static and outlives a single test, so the test that uses it clears it
         * first. A recorder is added only after its prepare succeeds.
         */
        static final List<RecorderKept> made = new ArrayList<>();

        @Implementation
        @Override
        protected void prepare() {
            super.prepare();
            made.add(this);
        }
    }

    @Test
    @Config(shadows = RecorderKept.class)
    public void pausedRecordingIsStoppedAndTheRecordersAreReleased() throws Exception {
        RecorderKept.made.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NewNoteActivity activity = open(newNote("随记"));
        activity.ct_record_btn.performClick();
        View box = activity.ct_record_function_box;
        box.findViewById(R.id.record_start_btn).performClick();
        box.findViewById(R.id.record_pause).performClick();
        box.findViewById(R.id.record_stop_btn).performClick();
        // A MediaRecorder that has been stopped returns to its initial state. Each recorder
        // prepared during the test must end up released.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, RecorderKept.made.get(0).getState());
        box.findViewById(R.id.record_sure).performClick();
        clickSave(activity);

        assertEquals(1, savedNote(((NoteIndex) events.get(1052).resultObj).getNoteId()).audioBeanList.size());
        for (RecorderKept recorder : RecorderKept.made) {
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        }
    }

    @Test
    public void chosenBackgroundIsSavedAndShownAgain() throws Exception {
        NewNoteActivity activity = open(newNote("随记"));
        typeText(activity, "换个背景");
        activity.edit_bg_btn.performClick();
        assertEquals(View.VISIBLE, activity.bg_selector.getVisibility());
        GridView grid = activity.bg_selector.findViewById(R.id.eidt_bg_list);
        // Grid position 8 is the colour #C1FFC1. It is stored as that string and shown again when
        // the note is reopened from the database.
        grid.getAdapter().getView(8, null, grid).findViewById(R.id.edit_bg_color_item).performClick();
        assertEquals(Color.parseColor("#C1FFC1"), ((ColorDrawable) activity.note_detail_container.getBackground()).getColor());
        clickSave(activity);

        NoteIndex index = (NoteIndex) events.get(1052).resultObj;
        assertEquals("#C1FFC1", savedNote(index.getNoteId()).bgColorStr);
        final NewNoteActivity reopened = open(existingNote(savedIndex(index.getNoteId())));
        await(() -> reopened.note_detail_container.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) reopened.note_detail_container.getBackground()).getColor() == Color.parseColor("#C1FFC1"));
    }

    @Test
    public void backgroundPickedFromTheDownloadsProviderIsShown() throws Exception {
        String downloads = "com.android.providers.downloads.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        // Registering a documents provider for this authority lets the picked URI be recognised as
        // a document URI. Without it, the raw: path below would not resolve to the file.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        String path = writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.jpg"));
        final NewNoteActivity activity = open(newNote("随记"));
        activity.edit_bg_btn.performClick();
        GridView grid = activity.bg_selector.findViewById(R.id.eidt_bg_list);
        // Grid position 0 opens an ACTION_PICK album chooser instead of setting a colour.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.edit_bg_color_item).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // newer Android's downloads provider names a file by its path, not by a number
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildDocumentUri(downloads, "raw:" + path)));
        await(() -> activity.note_detail_container.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void noteMovedWithTheTitleBarSpinnerIsSavedInTheOtherColumn() throws Exception {
        NoteIndex index = storeNote("随记", "报销", "发票");
        // A second note stays behind in the column the first one leaves.
        storeNote("随记", "车票", "行程单");
        MainActivityTest home = new MainActivityTest();
        home.setUp();
        home.start();
        Fragment left = home.select("随记");
        final NewNoteActivity activity = open(existingNote(index));
        await(() -> "报销".equals(activity.ct_sub_title.getText().toString()));
        NiceSpinner spinner = findViews(activity.ct_title_bar, NiceSpinner.class).get(0);
        assertEquals("随记", spinner.getText().toString());
        spinner.performClick();
        ListPopupWindow columns = ShadowListPopupWindow.getLatestListPopupWindow();
        int work = 0;
        while (!"工作".equals(spinner.getItemAtPosition(work))) work++;
        columns.performItemClick(work);
        assertEquals("工作", spinner.getText().toString());
        clickSave(activity); // 编辑
        clickSave(activity); // 保存

        assertEquals("工作", savedNote(index.getNoteId()).categoryName);
        assertEquals("工作", savedIndex(index.getNoteId()).getCategoryName());
        // the list it left is laid out without it
        RecyclerView rows = left.getView().findViewById(R.id.task_list);
        // The list is given an exact 480×800 size and laid out before its rows are read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertFalse(MainActivityTest.rows(left).contains(index));
        Fragment moved = home.select("工作");
        await(() -> MainActivityTest.rows(moved).contains(index));
        home.tearDown();
    }
}
