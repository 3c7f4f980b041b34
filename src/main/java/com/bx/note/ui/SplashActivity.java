/*
 * Launch screen that shows the privacy dialog, or, if the user accepted it earlier, waits about
 * two seconds and then opens MainActivity. Acceptance is stored through SPStaticUtils under
 * "is_do_privacy", and that flag picks the branch on every later launch. The wait is a
 * self-reposting Runnable on TimerHandler. onDestroy removes that Runnable, so a destroyed splash
 * never opens the main screen.
 */
package com.bx.note.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bx.note.R;
import com.bx.note.base.BaseActivity;
import com.bx.note.utils.CommonUtils;
import com.bx.note.utils.TokenUtils;
import com.bx.note.utils.ToolUtil;
import com.bx.note.utils.UMUtils;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {
    private TimerHandler mTimerHandler;
    /**
     * Number of ticks left before leaving; each tick is 1000 ms apart.
     */
    private int count = 2;
    private Runnable runnable;

    @Override
    public void init() {
        boolean isDoPrivacy = SPStaticUtils.getBoolean("is_do_privacy", false);
        if (isDoPrivacy) {
            mTimerHandler = new TimerHandler(this);
            doTimer();
        } else {
            initPrivacyDialog();
        }
    }

    private void doTimer() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Starting from 2, the first tick after 1 s leaves 1 and reposts. The second tick
                // after 2 s reaches 0 and calls goAc, so nothing is posted again.
                count--;
                if (count == 0) {
                    goAc();
                } else {
                    mTimerHandler.postDelayed(this, 1000);
                }
            }
        };
        mTimerHandler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is null on the dialog path, where no timer starts. When it exists, runnable
        // is also set, because doTimer runs right after the handler is created.
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(runnable);
        }
    }

    public void goAc() {
        // finish() removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    private void initPrivacyDialog() {
        CommonUtils.startPrivacyDialog(this, new CommonUtils.OnClick() {
            @Override
            public void onLeftClick() {
                // Declining saves the guide flag, clears the "version_info" preferences and
                // finishes the splash without opening MainActivity.
                ToolUtil.saveBoolean(SplashActivity.this, "freenote_config", "load_guide_page", true);
                SPUtils.getInstance("version_info").clear();
                finish();
            }

            @Override
            public void onRight() {
                // The flag is stored before anything else, so the next launch takes the timer
                // path.
                SPStaticUtils.put("is_do_privacy", true);
                String currentProcessName = ToolUtil.getCurrentProcessName(SplashActivity.this);
                // Token and UMUtils setup run only in the main process, whose name equals the
                // package name.
                if (getPackageName().equals(currentProcessName)) {
                    TokenUtils.configNewFunction(getApplicationContext());
                    UMUtils.init(getApplicationContext());
                }
                goAc();
            }
        });
    }

    public static class TimerHandler extends Handler {
        /**
         * A weak reference, so a pending handler does not keep a finished activity reachable. Only
         * delayed runnables go through this handler, and handleMessage does nothing.
         */
        WeakReference<SplashActivity> reference;

        public TimerHandler(SplashActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
        }
    }
}
