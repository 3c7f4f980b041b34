/*
 * Settings screen that links to the agreement pages, help, an about page and a rating flow.
 * SettingActivity_ViewBinding injects the views into its package-visible fields, and init then
 * attaches listeners to the navigation bar and both agreement rows, so binding has to happen
 * first. Clicks on help, evaluation and about reach onViewClicked through the binding's listeners
 * instead. Leaving by the bar's back action or by the system back key ends the activity with
 * finish().
 */
package com.bx.note.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bx.note.R;
import com.bx.note.base.BaseActivity;
import com.bx.note.manager.BackupManager;
import com.bx.note.manager.TaskBeanManager;
import com.bx.note.utils.EvalutionUtil;
import com.bx.note.view.freenote_bar.AbsFreenoteBar;
import com.bx.note.view.freenote_bar.FreenoteNavigationBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingActivity extends BaseActivity {
    public static final String GETTICKETLISTBYTOKENUSER = "http://cs.notes-vendor.example/ticket/GetTicketListByUser";
    public static final String INITUSERTICKET = "http://cs.notes-vendor.example/ticket/InitUserTicket";
    public static final String INSERTUSERTICKET = "http://cs.notes-vendor.example/ticket/InsertUserTicket";
    private static final String TAG = "SettingActivity";
    @BindView(R.id.suggest_back)
    FreenoteNavigationBar suggest_back;
    @BindView(R.id.privacy_btn)
    RelativeLayout privacy_btn;
    @BindView(R.id.user_agree_btn)
    RelativeLayout user_agree_btn;
    @BindView(R.id.help)
    RelativeLayout help;
    @BindView(R.id.evaluation)
    RelativeLayout evaluation;
    @BindView(R.id.about)
    RelativeLayout about;
    TextView login_out_btn;
    private boolean isEnd;
    private String isComeNotification;
    private TaskBeanManager mTaskBeanManager;
    private BackupManager mBackupManager;

    @Override
    public void init() {
        // This is null when the launching intent carries no such extra; both back handlers guard
        // it with TextUtils.isEmpty before comparing.
        isComeNotification = getIntent().getStringExtra("is_come_notification");
        mTaskBeanManager = TaskBeanManager.getInstance();
        initPrivacyBtn();
        initUserAgree();
        // Only back() does anything here; save() ignores its flag.
        suggest_back.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void save(boolean isSave) {
            }

            @Override
            public void back() {
                if (!TextUtils.isEmpty(isComeNotification)) {
                    if ("quick_notification".equals(isComeNotification)) {
                    }
                }
                // This runs whatever the extra held, so the bar's back action always closes this
                // screen.
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initUserAgree() {
        user_agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCommentAc("http://appin.notes-vendor.example/content/agreement/user_smagreement.html");
            }
        });
    }

    private void initPrivacyBtn() {
        privacy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCommentAc("http://appin.notes-vendor.example/content/agreement/privacy_smagreement.html");
            }
        });
    }

    /**
     * The page address goes to CommonWebViewActivity under the extra key "url". The application
     * context only names the component, while startActivity is called on this activity, so the new
     * screen opens in the current task.
     */
    private void goCommentAc(String url) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), CommonWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void doBackup() {
    }

    /**
     * The name is built from the current time in the default time zone. The quoted literal is kept
     * as written, then come eight date characters and six 24-hour time characters, each
     * zero-padded, then ".bak". Every result is therefore 8+1+8+1+6+4 = 28 characters long.
     */
    private String createFileName() {
        long tiem = System.currentTimeMillis();
        Date dt = new Date(tiem);
        SimpleDateFormat sdf = new SimpleDateFormat("'Freenote'_yyyyMMdd_HHmmss");
        StringBuffer buffer = new StringBuffer();
        return buffer.append(sdf.format(dt)).append(".bak").toString();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    private void initDataBackUp() {
    }

    public void doMainActivity() {
        // This starts MainActivity on top of this screen without finishing it.
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(isComeNotification)) {
            if ("quick_notification".equals(isComeNotification)) {
            }
        }
        finish();
    }

    @OnClick({R.id.about, R.id.help, R.id.evaluation})
    public void onViewClicked(View view) {
        Intent intent;
        // Any id other than the three bound ones falls through with no action.
        switch (view.getId()) {
            case R.id.about:
                // The about screen is started through the utility library, given only its class,
                // with no extras.
                ActivityUtils.startActivity(AboutActivity.class);
                break;
            case R.id.help:
                intent = new Intent(SettingActivity.this, HelpActivity.class);
                // The help screen receives a type tag under "type" and its page address under
                // "webUrl".
                intent.putExtra("type", "help");
                intent.putExtra("webUrl", "http://help.example/enter/");
                ActivityUtils.startActivity(intent);
                break;
            case R.id.evaluation:
                // The rating flow is handed entirely to EvalutionUtil, with this activity passed
                // in.
                EvalutionUtil.goComment(this);
                break;
        }
    }
}
