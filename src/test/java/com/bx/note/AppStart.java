package com.bx.note;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bx.note.ui.SplashActivity;
import com.bx.note.ui.note.NewNoteActivity;
import com.bx.note.view.richer_editor.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README): boots the app as Android would under Robolectric, its host here
 * (NoteApplication, then the launcher SplashActivity), agrees to the privacy dialog, follows the app to the
 * screen it opens, prints which one, writes and saves a first note in the editor, and saves a picture of the
 * home screen to target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port. The property is set before the first activity
        // is built, so startup already sees the local server.
        System.setProperty("freenote.server", "http://127.0.0.1:" + com.bx.note.server.NoteServer.start(0).getPort());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When the latest dialog is not an AlertDialog, no dialog is clicked and the run goes on.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the paused main looper's clock, so tasks posted with delays of up to 3 s run,
        // including the move to the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // next is null if the splash started nothing, and this line then fails with a
        // NullPointerException.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("App reached: " + screen.getClass().getName());
        // a first note, written and saved through the editor as a user would, so that the home list shows it
        screen.findViewById(R.id.main_add_btn).performClick();
        Activity editor = Robolectric.buildActivity(NewNoteActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.ct_sub_title)).setText("第一篇笔记");
        ((RichTextEditor) editor.findViewById(R.id.rich_editor)).getFocusEditText().setText("在 Robolectric 中运行的随记备忘录。");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        editor.findViewById(100001).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("Note saved: " + editor.isFinishing());
        View root = screen.getWindow().getDecorView();
        // The decor view is not laid out until it is measured and laid out here. The bitmap has
        // the same 1080x1920 size, so the whole screen is drawn into it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must exist or the stream
        // cannot be opened.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
