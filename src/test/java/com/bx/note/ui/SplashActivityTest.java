package com.bx.note.ui;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Takes the latest dialog to be the first-run privacy AlertDialog. Idling afterwards lets the
     * button's posted start or finish run before the asserts.
     */
    private void answerPrivacyDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No consent flag has been put in this test, so the screen treats this as a first run and
     * shows the dialog.
     */
    @Test
    public void firstRunAgreeOpensMainAndStoresConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPrivacyDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(SPStaticUtils.getBoolean("is_do_privacy", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunDeclineCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPrivacyDialog(DialogInterface.BUTTON_NEGATIVE);
        // With false as the default, this passes whether the flag is absent or stored as false.
        assertFalse(SPStaticUtils.getBoolean("is_do_privacy", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensMainAfterTimer() {
        SPStaticUtils.put("is_do_privacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Once consent is stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        // Together these bound the splash delay: nothing has started by 1500 ms, and MainActivity
        // has started by 2100 ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
