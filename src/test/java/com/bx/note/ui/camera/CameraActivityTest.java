package com.bx.note.ui.camera;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bx.note.R;
import com.bx.note.ui.note.NewNoteActivity;
import com.bx.note.view.richer_editor.RichTextEditor;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.bx.note.manager.NoteManagersTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: camera to note, with Robolectric's shadow camera as the device (a back camera mounted at 90°). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    /**
     * Kept so that a test can drive pause, stop and destroy itself.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    /** The phone's gallery as MediaStore serves it to PictureSelector's loader: one red picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Set in setUp before the provider is registered; every query reads whatever it points to
         * at that moment.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built on the caller's projection. RowBuilder.add by name drops any column that was
            // not asked for, so this row fits whatever the loader selects. Width and height match
            // the 8x6 bitmap from jpeg(), and _size is the file's real length.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add("_id", 1).add("_data", picture.getPath()).add("mime_type", "image/jpeg")
                    .add("width", 8).add("height", 6).add("duration", 0).add("_size", picture.length())
                    .add("bucket_display_name", "Camera").add("_display_name", picture.getName()).add("bucket_id", 1).add("date_added", 1);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Read-only: inserts return no uri, and deletes and updates report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * An 8x6 solid colour at quality 100. Checks on the decoded result use thresholds such as >240
     * and <16 because JPEG shifts channels slightly.
     */
    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        // Camera 0 faces back and is mounted at 90°, which is why a saved 8x6 shot comes out 6x8.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            out.write(jpeg(Color.RED));
        }
        // Registered under MediaStore.AUTHORITY so that media queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // utilcode keeps the Application it first met; each test here is a new one, as a new process would be
        Utils.init(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so the camera is already open when each test
        // begins.
        controller = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("comeFrom", "home")).setup();
        activity = controller.get();
    }

    private void click(int id) throws InterruptedException {
        Thread.sleep(110); // the screen drops taps that follow the last one within 100 ms
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Camera camera() {
        // The screen's current camera; after a retake this returns a different instance.
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    /** Shoots: the device answers takePicture through the JPEG callback the screen gave it. */
    private Camera takePhoto() throws InterruptedException {
        Camera camera = camera();
        click(R.id.take_photo_button);
        Camera.PictureCallback jpegCallback = ReflectionHelpers.getField(camera, "mJpegCallback");
        // The stored JPEG callback is called by hand with a blue 8x6 picture. The camera is
        // returned so tests can check it was released.
        jpegCallback.onPictureTaken(jpeg(Color.BLUE), camera);
        return camera;
    }

    /** Back after a photo asks whether to keep it in a note; "保存" answers yes. */
    private Intent saveToNote() throws InterruptedException {
        click(R.id.back_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_back).performClick();
        // Read without idling the looper, so this sees only a start made directly in the dialog
        // click.
        return shadowOf(activity).getNextStartedActivity();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void photoTakenAndSavedOpensNewNoteHoldingIt() throws Exception {
        takePhoto();
        assertEquals(View.VISIBLE, visibility(R.id.ll_confirm_layout));
        assertEquals(View.GONE, visibility(R.id.take_photo_layout));

        Intent note = saveToNote();
        assertEquals(NewNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("随记", note.getStringExtra("type"));
        // The -1 default makes a missing extra fail instead of reading as 0.
        assertEquals(0, note.getIntExtra("status", -1));
        Bitmap saved = BitmapFactory.decodeFile(note.getStringExtra("ocrImgPath"));
        // saved upright: the 8x6 sensor picture turned by the camera's 90°
        assertEquals(6, saved.getWidth());
        assertEquals(8, saved.getHeight());
        // the editor it opens holds the photo
        NewNoteActivity editor = Robolectric.buildActivity(NewNoteActivity.class, note).setup().get();
        RichTextEditor body = editor.findViewById(R.id.rich_editor);
        // Waits for the editor to load the image, then requires exactly one so that a duplicate
        // would fail.
        await(() -> !body.buildTaskBean().imgList.isEmpty());
        assertEquals(1, body.buildTaskBean().imgList.size());
    }

    @Test
    public void retakeReleasesTheCameraAndPreviewsAgain() throws Exception {
        Camera first = takePhoto();
        click(R.id.activity_camera_re_takePhoto);

        assertEquals(View.VISIBLE, visibility(R.id.take_photo_layout));
        assertEquals(View.GONE, visibility(R.id.ll_confirm_layout));
        assertTrue(shadowOf(first).isReleased());
        FrameLayout previewLayout = activity.findViewById(R.id.camera_preview_layout);
        // The new SurfaceView is taken to be child 0 of the two children.
        assertEquals(2, previewLayout.getChildCount());
        // the device creates the new preview's surface: the new camera previews on it
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) previewLayout.getChildAt(0)).getFakeSurfaceHolder();
        // Every registered callback is fired, so the screen's own surfaceCreated opens and starts
        // the new camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotSame(first, camera());
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void leavingTheScreenReleasesTheCamera() {
        Camera camera = camera();
        // Release is checked only after the full teardown, so it may happen at any of the three
        // steps.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void newestGalleryPictureShowsOnImgButton() throws Exception {
        ImageView imgButton = activity.findViewById(R.id.img_button);
        // The thumbnail arrives asynchronously; this waits until a bitmap drawable is set.
        await(() -> imgButton.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) imgButton.getDrawable()).getBitmap();
        // The centre pixel is sampled, away from edges that scaling or JPEG may blend.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }

    @Test
    public void pickedPictureWithoutAFilePathIsChosen() throws Exception {
        Uri picked = Uri.parse("content://photos/picked/7"); // an app that gives no _data column
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("_id", "_display_name"));
        // The row has no _data column, so the screen has no file path to use.
        row.setResults(new Object[][]{{7, "picked.jpg"}});
        shadowOf(activity.getContentResolver()).setCursor(picked, row);
        click(R.id.img_button);
        // receiveResult matches the result to this started intent and its request code.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, CameraActivity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, visibility(R.id.activity_camera_choice_photo_layout));
    }

    @Test
    public void cropStartsUCropAndItsResultIsTheSavedPhoto() throws Exception {
        takePhoto();
        click(R.id.activity_camera_caijian);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // A file uri to a file that already exists: the photo is written before UCrop is started.
        assertTrue(new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath()).exists());

        File cropped = new File(activity.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(jpeg(Color.GREEN));
        }
        // Fed back as a green picture. Green at (4,3), the centre of 8x6, shows the crop output is
        // displayed rather than the blue shot.
        shadowOf(activity).receiveResult(crop, CameraActivity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        assertEquals(View.VISIBLE, visibility(R.id.activity_camera_choice_photo_layout));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.activity_camera_choice_photo)).getDrawable()).getBitmap();
        assertTrue(Color.green(shown.getPixel(4, 3)) > 240 && Color.blue(shown.getPixel(4, 3)) < 16);

        // Saving uses the cropped file's path, not the original photo's.
        assertEquals(cropped.getAbsolutePath(), saveToNote().getStringExtra("ocrImgPath"));
    }

    @Test
    public void flashTogglesTheTorch() throws Exception {
        // The first tap turns the torch on and the second turns it off; the sleep in click keeps
        // the second tap from being dropped.
        click(R.id.flash_button);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        click(R.id.flash_button);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
    }
}
