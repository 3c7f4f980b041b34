package com.bx.note.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bx.note.BuildConfig;
import com.bx.note.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each row is clicked and the intent it starts is then given to a real target screen, so a test
 * covers both what the row sends and what the page does with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity setting;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication()); // what utilcode's provider does in each new app process
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Idling the main looper runs any work the click posted before the started intent is read.
     * Returns null if the row started nothing, and each call consumes the intent it returns.
     */
    private Intent click(int rowId) {
        setting.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(setting).getNextStartedActivity();
    }

    private String loadedUrl(Class<? extends Activity> screen, Intent intent, int webViewId) {
        // The target is checked first so that a wrong screen fails here with its class name, not
        // later inside buildActivity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void agreementRowsOpenTheirPagesInTheWebScreen() {
        Intent privacy = click(R.id.privacy_btn);
        assertEquals("http://appin.notes-vendor.example/content/agreement/privacy_smagreement.html", loadedUrl(CommonWebViewActivity.class, privacy, R.id.web_view));
        // The privacy intent was already taken off the started-activity queue, so this reads only
        // the second row's start.
        Intent user = click(R.id.user_agree_btn);
        assertEquals("http://appin.notes-vendor.example/content/agreement/user_smagreement.html", loadedUrl(CommonWebViewActivity.class, user, R.id.web_view));
    }

    @Test
    public void helpRowOpensHelpPage() {
        Intent help = click(R.id.help);
        assertEquals("help", help.getStringExtra("type"));
        assertEquals("http://help.example/enter/", loadedUrl(HelpActivity.class, help, R.id.web_view));
    }

    @Test
    public void aboutRowShowsAppVersion() {
        Intent about = click(R.id.about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Built from BuildConfig, so a version bump needs no change here.
        assertEquals("版本 " + BuildConfig.VERSION_NAME, ((TextView) page.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void evaluationRowOpensMarketPage() {
        Intent market = click(R.id.evaluation);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.bx.note"), market.getData());
        assertEquals("com.bbk.appstore", market.getPackage()); // the vivo channel's store
    }
}
