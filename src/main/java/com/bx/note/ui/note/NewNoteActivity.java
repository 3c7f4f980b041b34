/*
 * Activity screen that creates a new note or edits an existing one in a rich text editor, with
 * images, recorded audio, background, font colour and lock settings. init() reads the launching
 * Intent, or a VIEW link carrying a noteId, to choose NEWNOTE or UPDATE. A new note gets a fresh
 * NoteBean at once, while an existing one is filled in only when the presenter calls showNote
 * after ready() starts the load. Edits live in working fields such as taskTitle, cluName,
 * mColorStr, mIsLock and isChanged. saveNoteBean merges them into a NoteBean rebuilt from the
 * editor, copies that into mNoteIndex, hands both to the presenter and posts EventBus messages.
 * Saving runs from the save button, the back paths, share, and onStop unless an in-app navigation
 * set isNotBg.
 */
package com.bx.note.ui.note;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.abs.NoteInterface;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.LabelBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.TaskBean;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.manager.reward.RewardManager;
import com.bx.note.model.TaskType;
import com.bx.note.other.Const;
import com.bx.note.presenter.NotePresenter;
import com.bx.note.ui.ImagePagerActivity;
import com.bx.note.ui.MainActivity;
import com.bx.note.ui.PresenterActivity;
import com.bx.note.utils.CalendarRemindUtils;
import com.bx.note.utils.ClickUtil;
import com.bx.note.utils.CompressorUtil;
import com.bx.note.utils.DateUtils;
import com.bx.note.utils.GlideEngine;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.PerssionUtils;
import com.bx.note.utils.PhotoUtils;
import com.bx.note.utils.ReportUitls;
import com.bx.note.utils.ShareUtil;
import com.bx.note.utils.SoftKeyboardUtils;
import com.bx.note.utils.ToastUtils;
import com.bx.note.utils.ToolUtil;
import com.bx.note.utils.VipUtil;
import com.bx.note.utils.eventbus.EventBusMessage;
import com.bx.note.view.FnImageView;
import com.bx.note.view.SelectButton;
import com.bx.note.view.dialog.EditTaskDialog;
import com.bx.note.view.editbgview.EditBgClickListener;
import com.bx.note.view.editbgview.FnEditBgView;
import com.bx.note.view.font_color_selector.FontColorInterface;
import com.bx.note.view.font_color_selector.FontColorSelector;
import com.bx.note.view.freenote_bar.AbsFreenoteBar;
import com.bx.note.view.freenote_bar.FreenoteImgBtnSelectorBar;
import com.bx.note.view.freenote_bar.FreenoteSelectorBar;
import com.bx.note.view.picker.DateTimePickerView;
import com.bx.note.view.record_audio_view.RecordAudioBean;
import com.bx.note.view.record_audio_view.RecordAudioController;
import com.bx.note.view.record_audio_view.RecordAudioView;
import com.bx.note.view.richer_editor.RichTextEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter-backed view for NoteInterface that also receives the editor's voice-to-text clicks.
 * Most screen state is kept in boolean flags rather than read from the views. Any new panel or
 * exit path must update the flags that the save and stop logic read: isChanged, isNotBg,
 * isShareing and isEditing.
 */
public class NewNoteActivity extends PresenterActivity<NoteInterface, NotePresenter> implements
        NoteInterface, RichTextEditor.OnVoice2TextClickListener {

    public static final String VoiceToTextTag = "VoiceToTextTag";
    private TaskType taskType;
    /**
     * NEWNOTE and UPDATE are the two values of status. They come from the "status" extra, with
     * NEWNOTE as the default, or UPDATE is forced for a link-opened note.
     */
    public static final int NEWNOTE = 0;
    public static final int UPDATE = 1;
    /**
     * Chooses the presenter add or update call in saveNoteBean, the rule in canSave, and whether
     * createPresenter passes a note id.
     */
    private int status;
    @BindView(R.id.ct_title_bar)
    FreenoteImgBtnSelectorBar ct_title_bar;
    @BindView(R.id.rich_editor)
    RichTextEditor rich_editor;
    private String taskTitle;
    @BindView(R.id.ct_sub_title)
    EditText ct_sub_title;
    @BindView(R.id.all_text_counter)
    TextView all_text_counter;
    @BindView(R.id.note_detail_container)
    RelativeLayout note_detail_container;
    @BindView(R.id.ct_font_btn)
    SelectButton ct_font_btn;
    @BindView(R.id.ct_camera_btn)
    SelectButton ct_camera_btn;
    @BindView(R.id.ct_photos_btn)
    ImageView ct_photos_btn;
    @BindView(R.id.ct_record_btn)
    SelectButton ct_record_btn;
    @BindView(R.id.edit_bg_btn)
    SelectButton edit_bg_btn;
    @BindView(R.id.create_time_text)
    TextView create_time_text;
    @BindView(R.id.font_color_selector)
    FontColorSelector font_color_selector;
    @BindView(R.id.ct_record_function_box)
    RecordAudioView ct_record_function_box;
    @BindView(R.id.date_picker)
    DateTimePickerView date_picker;
    @BindView(R.id.date_confirm)
    TextView date_confirm;
    @BindView(R.id.date_cancel)
    TextView date_cancel;
    @BindView(R.id.date_selector)
    LinearLayout date_selector;
    @BindView(R.id.bg_selector)
    FnEditBgView bg_selector;
    @BindView(R.id.bg_music_btn)
    SelectButton bg_music_btn;
    @BindView(R.id.mul_nav)
    LinearLayout mul_nav;
    @BindView(R.id.mul_nav_scrollview)
    HorizontalScrollView mul_nav_scrollview;
    @BindView(R.id.ct_task_container)
    ScrollView ct_task_container;
    @BindView(R.id.label_container)
    TagFlowLayout label_container;
    /**
     * Category name for the note. It is set from the Intent or the link's index row and changed
     * only by the title-bar selector. saveNoteBean compares it with the rebuilt bean's category to
     * detect a move.
     */
    private String cluName;
    private ColumnBean mColumnName;
    private List<String> typeList;
    /**
     * Millisecond creation timestamp written into the bean on save. For new notes it is the
     * addNoteTimelong extra or the current time.
     */
    private long createTime;
    private long addNoteTime;
    /**
     * Formatted creation date. saveNoteBean re-derives year, month, day, hour, minute and week
     * from it whenever it differs from the bean's makeTime.
     */
    private String dateString;
    private String weekString;
    private long remindTime;
    private String remindTimeFormat;
    private long tmpRemindTime;
    private String tmpRemindTimeFormat;
    private boolean isRemindToast;
    private TaskBean mTaskBean;
    /**
     * Background descriptor in one of three forms handled by initBg: a "#" colour string, a name
     * containing "vip" that maps to a drawable, or an image file path.
     */
    private String mColorStr;
    /**
     * Background the note had when loaded. saveNoteBean falls back to it when a "vip" background
     * may not be kept.
     */
    private String preBgColor;
    private boolean mIsLock;
    /**
     * Text count last seen by initTextCounter. An editor count that differs from it marks the note
     * changed.
     */
    private int txtCount;
    /**
     * Set by nearly every edit callback and by every onActivityResult. Together with status and
     * the stored copy, it decides in canSave whether anything is written.
     */
    private boolean isChanged;//笔记是否改变
    /**
     * Set by canSave when the presenter holds no stored copy of an UPDATE note. While it is false,
     * every save bumps the version; once it is true, only a changed note does.
     */
    private boolean isFirstToNet;//是否首次同步网络
    private boolean isClickCancel;
    private boolean isAddBtn;
    /**
     * After showNote has run, network-change events no longer retrigger loading or show the
     * no-network view.
     */
    private boolean isLoadDataSuccess;//标识是否加载数据成功（控制重载跳转）
    /**
     * For new notes the same list object is placed in the bean, so changes made through this field
     * reach it. saveNoteBean assigns it back to the bean in every case.
     */
    private List<LabelBean> labelBeanList;
    private NoteBean mNoteBean;
    private NoteIndex mNoteIndex;
    /**
     * Target file of the camera capture started in gocamera. insertImageForCamera reads it back on
     * API 24 and later, while older versions use uri instead.
     */
    private File cameraSavePath;// 保存相机拍摄图片
    private Uri uri;
    /**
     * Set just before in-app saves and before starting another activity, so the following onStop
     * skips saveTaskBeanOnStop. onStop clears it again, and initNoteIndex uses it to decide
     * whether to refresh the widget entries.
     */
    private boolean isNotBg;
    private int mCount = 0;//首页笔记总数
    private String BYTE_KEY = "suiji1111";
    private File downloadVideoFile;//保存下载下来的文件
    private File downloadFirstFrame;
    private boolean loadVideoData;
    private ProgressDialog mProgressDialog;
    /**
     * Set in init so that ready() starts the presenter load only once per activity instance.
     */
    private boolean isNeedLoad;
    private ObjectAnimator musicAnimator;
    private boolean isEditing;
    private RewardManager mRewardManager;
    private boolean isReward;
    private boolean gotoShare;
    private String mDefaultMusic;
    private boolean saveToMillion;
    private boolean fromMillion;
    private String fromMillionNoteId;
    /**
     * Set when OCR data from the Intent was inserted. noteFinish then calls finishOcrActivity
     * instead of finish.
     */
    private boolean isAddOcrData;

    FrameLayout load_fail_container;

    private ObjectAnimator objectAnimatorExpand;
    private ObjectAnimator objectAnimatorClose;
    private boolean hasGetSpeakPermission;
    private String shareChannel;
    private boolean newNoteGotoNotification;
    private CountDownTimer countDownTimer;

    private String VoiceToTextTaskId;
    /**
     * Intent "channel" extra naming where the note was opened from. ready() checks for "share",
     * and the save paths use it to set a result or start another screen.
     */
    private String channel;

    private int loadType;
    private boolean isSoftKeyShow;
    private boolean isCLickRemindContainer;
    private boolean isCLickLock;
    private boolean noteIsReview;
    private int serviceSulplusTime;
    private int speakTime;
    private CountDownTimer invitedFriendsCountDown;
    private CountDownTimer invitedFriendsDismissCountDown;
    private CountDownTimer shareCountDown;
    private CountDownTimer shareDismissCountDown;
    private boolean isCountDownTimeOver;
    private boolean isShowPrivacyDialog;
    /**
     * Source path of the image being inserted. It is kept in a field so the compression failure
     * callback can fall back to the uncompressed file.
     */
    private String photoPath;
    private boolean isPush;
    private boolean isInitVoiceToText;
    private boolean openLabel;
    private boolean isServiceNote;
    private String fromClassName;
    private boolean isGotoShareAc;
    private boolean isClickSpeakBtn;
    private String shareFromUser;
    private Dialog chooseHeadDialog;
    private boolean musicBtnSelected;
    private Switch aSwitch;
    private AnimationDrawable animationDrawable;
    private boolean clickTwoSpeakToPermission;
    private boolean isContainerBottom;
    /**
     * Set by the share button. share() acts only while this is true and clears it, which lets
     * keyboardHide call share() on every keyboard close.
     */
    private boolean isShareing;
    private PopupWindow mPopWindow;
    private RecordAudioController recordAudioController;
    boolean isChangeReview = false;

    /**
     * Picks the note id the presenter will load or save against. It reads status, fromMillion,
     * fromMillionNoteId, mNoteIndex and shareFromUser, which are assigned only in init(), so they
     * hold their defaults if this runs earlier. In UPDATE it uses fromMillionNoteId when
     * fromMillion is set, otherwise mNoteIndex's id, or "" when that id is empty. A NEWNOTE
     * presenter always gets "".
     */
    @Override
    protected NotePresenter createPresenter() {
        NotePresenter presenter = null;
        if (status == UPDATE) {
            if (fromMillion) {//从百万首页跳转过来编辑
                presenter = new NotePresenter(fromMillionNoteId);
            } else {
                presenter = new NotePresenter(!TextUtils.isEmpty(mNoteIndex.getNoteId()) ? mNoteIndex.getNoteId() : "");
            }
            // Only UPDATE presenters learn the sharing user. ready() pairs it with the "share"
            // channel to call loadNote instead of load.
            if (!TextUtils.isEmpty(shareFromUser)) {
                presenter.setShareFromUser(shareFromUser);
            }
        } else {
            presenter = new NotePresenter("");
        }
        return presenter;
    }


    /**
     * Starts loading an existing note at most once, because isNeedLoad is cleared right after.
     * NEWNOTE skips loading since init already built the bean. The shared-note path needs channel
     * "share" and a non-empty shareFromUser; every other UPDATE uses load. The text config and VIP
     * page refresh run on every call.
     */
    @Override
    protected void ready() {
        if (status == UPDATE) {
            if (isNeedLoad) {
                showLoading();
                if (!TextUtils.isEmpty(channel) && "share".equals(channel) && !TextUtils.isEmpty(shareFromUser)) {
                    mPresenter.loadNote();
                } else {
                    mPresenter.load();
                }
                isNeedLoad = false;
            }
        }
        if (isGoLogin) {
            dismissLoginRemindDialog();
            isGoLogin = false;
        }
        mPresenter.getTextConfig(this);
        updateGoVipPage();
    }

    /**
     * Presenter callback with the loaded note. initUpdateStatusNote must run first because it
     * assigns mNoteBean, which the review check below reads. When the "isReviewOpen" preference
     * (default true) is false, the loaded note's review flag is switched off before autoSetReview.
     */
    @Override
    public void showNote(NoteBean task) {
        hideLoading();
        isLoadDataSuccess = true;
        initUpdateStatusNote(task);
        if (!SPUtils.getInstance().getBoolean("isReviewOpen", true)) {
            if (mNoteBean.getIsReview()) {
                mNoteBean.setIsReview(false);
            }
        }
        autoSetReview();
    }


    /**
     * While a connection exists, any failure shows the load-fail view. Offline, only fail types 1
     * and 2 show the no-network view; other values change nothing.
     */
    @Override
    public void showFailed(int failTyle) {
        if (NetworkUtils.isConnected()) {
            showLoadFail();
        } else {
            if (failTyle == 2) {
                showNoNet();
            } else if (failTyle == 1) {
                showNoNet();
            }
        }
    }


    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen may leave OCR results in preferences. They are appended at the end of the
        // editor on each resume and then cleared below, so each result is inserted once. Text goes
        // in before the image, and an empty block follows the image so typing can continue below
        // it.
        String mText = SPUtils.getInstance().getString("ocrResult");
        String imgPath = SPUtils.getInstance().getString("ocrImgPath");

        if (!StringUtils.isTrimEmpty(mText)) {
            rich_editor.addEditTextAtIndex(rich_editor.getLastIndex(), mText);
        }
        if (!StringUtils.isEmpty(imgPath)) {
            insertImageFromPath(imgPath);
            rich_editor.addEditTextAtIndex(rich_editor.getLastIndex(), "");
        }

        SPUtils.getInstance().put("ocrResult", "");
        SPUtils.getInstance().put("ocrImgPath", "");

        updateVipEnter();
        // New notes put the cursor back into the last text block on every resume.
        if (status == NEWNOTE) {
            rich_editor.requestFocusWithLastEdit();
        }

        // gotoShare is reset right after the reward call, so the call fires once per share round
        // trip.
        if (gotoShare) {
            ShareUtil.reward(this);
            gotoShare = false;
        }

        updateGoVipPage();

        setSpeakTimeOver();
    }


    /**
     * Compresses the image into the note's cache folder and inserts the result at the editor's
     * measured width. If compression fails, it inserts the original path instead. If mNoteBean is
     * still null, compressImgToDesc returns without calling either callback and nothing is
     * inserted.
     */
    private void insertImageFromPath(String imgPath) {
        photoPath = imgPath;
        compressImgToDesc(photoPath, new CompressorUtil.OnCompressImgListener() {
            @Override
            public void onSuccessed(File imgFile) {
                LogUtil.log("photo compressImg :" + imgFile.getAbsolutePath());
                rich_editor.insertImage(imgFile.getAbsolutePath(), rich_editor.getMeasuredWidth());
            }

            @Override
            public void onFailed() {
                rich_editor.insertImage(photoPath, rich_editor.getMeasuredWidth());
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_edit_note;
    }

    @Override
    public void init() {

        Intent intent = getIntent();

        // A VIEW Intent whose data carries a noteId query parameter opens that note from the local
        // index. When a row is found, the note is treated as a push and reported by whether its
        // category is "待办". For example, noteId=abc matching one row sets mNoteIndex to that row
        // and isPush to true.
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    uri.getQueryParameter("UserId");
                    String noteId = uri.getQueryParameter("noteId");
                    if (!TextUtils.isEmpty(noteId)) {
                        List<NoteIndex> mList = NoteIndexManager.getInstance().syncQueryNoteIndexForNoteInd(noteId);
                        if (mList != null && mList.size() > 0) {
                            mNoteIndex = mList.get(0);
                            isPush = true;
                            if ("待办".equals(mNoteIndex.getCategoryName())) {
                                ReportUitls.reportEvent("clickTodoPushToNotePage");
                            } else {
                                ReportUitls.reportEvent("clickReviewPushToNotePage");
                            }
                        }
                    }

                }
            }
        }
        saveToMillion = getIntent().getBooleanExtra("saveToMillion", false);
        fromMillion = getIntent().getBooleanExtra("fromMillion", false);
        fromMillionNoteId = getIntent().getStringExtra("fromMillionNoteId");
        isServiceNote = getIntent().getBooleanExtra("isServiceNote", false);
        isAddBtn = getIntent().getBooleanExtra("isAddbtn", false);

        // isNeedLoad is set before status is known; ready() ignores it for NEWNOTE.
        isNeedLoad = true;
        // Link-opened notes always open in UPDATE, with the category taken from the found row.
        // Otherwise the "task_bean", "type" and "status" extras decide, and a missing task_bean
        // becomes an empty NoteIndex.
        if (isPush) {
            if (mNoteIndex == null) {
                mNoteIndex = new NoteIndex();
            }
            cluName = mNoteIndex.getCategoryName();
            status = UPDATE;
        } else {
            mNoteIndex = (NoteIndex) intent.getSerializableExtra("task_bean");
            if (mNoteIndex == null) {
                mNoteIndex = new NoteIndex();
            }
            cluName = (String) intent.getSerializableExtra("type");
            status = intent.getIntExtra("status", NEWNOTE);
        }

        channel = intent.getStringExtra("channel");
        loadType = intent.getIntExtra("loadType", 0);
        fromClassName = intent.getStringExtra("from_class");
        shareFromUser = intent.getStringExtra("shareFromUser");
        initAnimator();
        initLockDialog();
        initClickSpan();
        // Showing the keyboard closes every bottom panel and enters editing. Hiding it calls
        // share(), which acts only when the share button set isShareing. So a share started with
        // the keyboard open captures the page after the keyboard is gone.
        SoftKeyboardUtils.getInstance().setKeyboardChangeListener(this, new SoftKeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void keyboardShow() {
                hideDateSelector();
                hideRecordBox();
                hideFontColorSelector();
                hideEditBgSelector();
                hideVipEnter();
                isSoftKeyShow = true;
                isEditing = true;
                hideShareAndVipLink();
                hideMusicBgSelector();
            }

            @Override
            public void keyboardHide() {
                share();
                isSoftKeyShow = false;
            }
        });
        setAutoCloseSpeakLayout();
        initSpeak();

        // Only new notes are built here; UPDATE notes are built in showNote once loaded. The tip
        // countdown starts at most once per day of month. The day number is stored as text under
        // "showRecordTipToday" and compared as text, so a stored "7" skips the start on any later
        // 7th.
        if (status == NEWNOTE) {
            initNewStatusNote();
            int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (!StringUtils.equals("" + currentDate, SPStaticUtils.getString("showRecordTipToday"))) {
                startShareCountDown();
                SPStaticUtils.put("showRecordTipToday", "" + currentDate);
            }
        }
        handler = new MyHandler(this);
        setSpeakHideOrShow();
        initReloadSpan();
        initSetNetSpan();
        setPreviewImageLisenter();
        setShareInfo();

        initGoOtherPage();
        initRewardTip();
        // The "openPaint", "openCalendar" and "openRecord" extras let the caller open a tool
        // straight away. "openRecord" 1 goes through clickSpeakBtn, while 2 asks for audio
        // permission and then shows the record box.
        if (getIntent().getIntExtra("openPaint", 0) == 1) {
            goToPaintActivity();
        }
        if (getIntent().getIntExtra("openCalendar", 0) == 1) {
            requestPermissionForCalendar();
        }
        getVideoListByService();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(this, "网络不可用，请连接网络", Toast.LENGTH_SHORT);
        }

        initSpeakOverTip();
        if (getIntent().getIntExtra("openRecord", 0) == 1) {
            clickSpeakBtn();
        }
        if (getIntent().getIntExtra("openRecord", 0) == 2) {
            requestPermissionForRecordAudio();
        }

        // The two-tap speak dialog appears at most once while this preference is kept. It needs
        // today's day of month to equal "useSpeakDay", a "useSpeakCount" of at least 2, and
        // neither "isShowQuickSwitch" nor "isShowClickTwoSpeakDialog" set.
        // "isShowClickTwoSpeakDialog" is then stored as true.
        if (SPUtils.getInstance().getInt("useSpeakDay") == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                && SPUtils.getInstance().getInt("useSpeakCount", 0) >= 2
                && !SPUtils.getInstance().getBoolean("isShowQuickSwitch", false)
                && !SPUtils.getInstance().getBoolean("isShowClickTwoSpeakDialog", false)) {
            showClickTwoSpeakDialog();
            SPUtils.getInstance().put("isShowClickTwoSpeakDialog", true);
            ReportUitls.reportEvent("ClickTwoSpeakShowSujiDialog");
        }

        setMenuBadge();
        // openLabel is read at the end of init but used only in initUpdateStatusNote, after the
        // note has loaded.
        openLabel = getIntent().getBooleanExtra("openLabel", false);
    }

    private static boolean longClickGift = false;

    /**
     * Starts a 3000 ms timer with 1000 ms ticks. When it finishes, it cancels and nulls itself and
     * starts a 5000 ms dismiss timer, so the sequence ends 8 seconds after the call. Each stop
     * method nulls its timer so the next start creates a fresh one, and onDestroy stops both.
     */
    private void startShareCountDown() {
        if (shareCountDown == null) {
            shareCountDown = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    stopShareCountDown();
                    startShareDismissCountDown();
                }
            };
        }
        shareCountDown.start();
    }

    private void startShareDismissCountDown() {
        if (shareDismissCountDown == null) {
            shareDismissCountDown = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    stopShareDismissCountDown();
                }
            };
        }
        shareDismissCountDown.start();
    }


    private void stopShareCountDown() {
        if (shareCountDown != null) {
            shareCountDown.cancel();
            shareCountDown = null;
        }
    }

    private void stopShareDismissCountDown() {
        if (shareDismissCountDown != null) {
            shareDismissCountDown.cancel();
            shareDismissCountDown = null;
        }
    }


    /**
     * Tapped images open ImagePagerActivity with the paths of every preview entry; tapped videos
     * are not opened.
     */
    private void setPreviewImageLisenter() {
        rich_editor.setPreviewImageListener(new RichTextEditor.PreviewImageListener() {
            @Override
            public void previewImage(FnImageView view, int location) {
                ArrayList<EditDataBean> previewImageList = rich_editor.getAllPreviewImageList();
                if (!"video".equals(previewImageList.get(location).attachMentType)) {
                    ArrayList<String> picturePaths = new ArrayList<>();
                    // The path list keeps one entry per preview entry, so location still points at
                    // the tapped item. Each entry uses localPath when that file exists and
                    // cachePath otherwise. For example, entries [local file present, local file
                    // missing] give [localPath0, cachePath1].
                    for (int i = 0; i < previewImageList.size(); i++) {
                        if (FileUtils.isFileExists(previewImageList.get(i).localPath)) {
                            picturePaths.add(previewImageList.get(i).localPath);
                        } else {
                            picturePaths.add(previewImageList.get(i).cachePath);
                        }
                    }
                    // Marks the navigation as in-app, so onStop skips its auto-save while the
                    // pager is shown.
                    isNotBg = true;
                    ImagePagerActivity.startImagePagerActivity(NewNoteActivity.this, picturePaths, location, null);
                }


            }
        });
    }

    private boolean isNetConnect() {
        if (NetworkUtils.isConnected()) {
            return true;
        }
        ToastUtils.showToast(this, "当前网络未连接!", Toast.LENGTH_SHORT);
        return false;
    }

    private void downLoadVideo(String url, String cacheFileName, final String cachePath, final FnImageView imageView) {
        final String localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/";
        File file = new File(localPath);
        if (!file.exists()) {
            file.mkdir();
        }
        OkGo.get(url).execute(new FileCallback(localPath, "temp") {
            @Override
            public void onSuccess(Response<File> response) {
                downloadVideoFile = response.body().getAbsoluteFile();
                decodeVideo(cachePath, imageView);
                FileUtils.delete(localPath + "temp");
            }
        });
    }

    private void decodeVideo(String cachePath, FnImageView imageView) {
        try {
            FileInputStream fis = new FileInputStream(downloadVideoFile);
            int length = 0;
            int count = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            while ((length = fis.read(buffer)) != -1) {
                if (count == 0) {
                    baos.write(buffer, BYTE_KEY.length(), length - BYTE_KEY.length());
                } else {
                    baos.write(buffer, 0, length);
                }
                count++;
            }
            fis.close();

            FileIOUtils.writeFileFromBytesByStream(cachePath, baos.toByteArray());
            FileUtils.notifySystemToScan(cachePath);
            Glide.with(this).load(cachePath).into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getShareDesc() {

        return "";
    }

    private void initShare() {
    }

    private void getSurplusTime() {

    }

    private void getServiceVoiceToTextTime(String min, final int position) {

    }

    /**
     * Inserts content handed over by the "needAddImage" and "needAddText" extras. The text is
     * appended and followed by an empty block, which gives the cursor a place below it.
     */
    private void setShareInfo() {
        String imgPath = getIntent().getStringExtra("needAddImage");
        String content = getIntent().getStringExtra("needAddText");
        if (!StringUtils.isEmpty(imgPath)) {
            insertImageFromPath(imgPath);
        }
        if (!StringUtils.isEmpty(content)) {
            rich_editor.addEditTextAtIndex(rich_editor.getLastIndex(), content);
            rich_editor.addEditTextAtIndex(rich_editor.getLastIndex(), "");
        }
    }


    /**
     * A single EventBus subscriber, run on the main thread, handles three request codes. Network
     * changes matter only until the first successful load: reconnecting retries load, and losing
     * the connection shows the no-network view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChanged(EventBusMessage msg) {
        if (msg.requestCode == EventBusMessage.NETWORKCHANGED) {
            if (NetworkUtils.isConnected()) {
                if (!isLoadDataSuccess) {
                    mPresenter.load();
                }
            } else {
                if (!isLoadDataSuccess) {
                    showNoNet();
                }
            }
        }
        if (msg.requestCode == EventBusMessage.DELETEPREVICEIMAGE) {
            // resultObj must be an Integer index into the preview list. It is unboxed, so a null
            // value throws.
            int deletePosition = (Integer) msg.resultObj;
            rich_editor.deletePreviewImage(deletePosition);
        }
        if (msg.requestCode == EventBusMessage.RECORDTRANSSUCCESS) {
            ToastUtils.showToast(this, "转写完成！", Toast.LENGTH_SHORT);
            String voiceToTextContent = (String) msg.resultObj;
            EditText focusEditText = rich_editor.getFocusEditText();
            // Transcribed text goes into the focused block, on a new line when that block already
            // holds text. For example, "abc" plus "hi" becomes "abc\nhi", while an empty block
            // simply becomes "hi".
            if (focusEditText.getText().toString().length() > 0) {
                focusEditText.append("\n" + voiceToTextContent);
            } else {
                focusEditText.append(voiceToTextContent);
            }
        }
    }

    private void requestPermissionForVideo() {
    }

    private void requestPermissionForOcr() {
    }

    /**
     * Dismiss failures, such as a detached window, are printed and ignored.
     */
    public void hideLoadingDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getVideoListByService() {
    }

    @Override
    public void onVideoStarted() {
        stopMusicAndAnmi();
    }

    @Override
    public void onVideoPaused() {
        startMusicAndAnmi();
    }

    @Override
    public void onVideoCompleted() {
        startMusicAndAnmi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void showLoginRemind() {
        boolean isFirst = ToolUtil.getBoolean(this, "freenote_config", "first_create", false);
        if (!isFirst) {
            showLoginRemindDialog();
            ToolUtil.saveBoolean(this, "freenote_config", "first_create", true);
        }
    }

    /**
     * Order matters here. initNoteBean creates mNoteBean and dateString before initRichEditor
     * loads the bean and initToolbar shows the date, and initTypeList fills the typeList that
     * initToolbar reads. OCR or album content from the Intent is added last, after the editor has
     * been loaded.
     */
    private void initNewStatusNote() {
        initNoteBean();
        initTypeList();
        initBg();
        initToolbar();
        initRichEditor();
        initTextCounter();
        initSubTitle();
        initMulNavigation();
        initDatePicker();
        initFontColorSelector();
        initFnEditBgView();
        initLabel();
        initDrawingBoard();
        initBadgeForNewFunction();

        if (!StringUtils.isEmpty(getIntent().getStringExtra("ocrImgPath"))) {
            addOcrNote();
        }

        if (!StringUtils.isEmpty(getIntent().getStringExtra("albumImgPath"))) {
            addAlbumNote();
        }

    }

    /**
     * Unlike the other image paths, the album image is inserted as given, without compression and
     * with width 0. An empty text block is then added after it.
     */
    private void addAlbumNote() {
        String imgPath = getIntent().getStringExtra("albumImgPath");
        rich_editor.insertImage(imgPath, 0);
        rich_editor.addEditTextAtIndex(rich_editor.getLastIndex(), "");
    }

    /**
     * The recognised text goes at index 0, above existing blocks, while the image goes through
     * compression like other images. Clearing the two preference keys keeps onResume from
     * inserting the same result again. isAddOcrData makes noteFinish call finishOcrActivity.
     */
    private void addOcrNote() {
        String imgPath = getIntent().getStringExtra("ocrImgPath");
        String content = getIntent().getStringExtra("ocrResult");
        if (!StringUtils.isEmpty(imgPath)) {
            insertImageFromPath(imgPath);
        }
        if (!StringUtils.isTrimEmpty(content)) {
            rich_editor.addEditTextAtIndex(0, content);
        }
        SPUtils.getInstance().put("ocrResult", "");
        SPUtils.getInstance().put("ocrImgPath", "");
        rich_editor.addEditTextAtIndex(rich_editor.getLastIndex(), "");
        isAddOcrData = true;
    }

    /**
     * Same setup chain as initNewStatusNote, except updateNoteBean first copies the loaded note
     * into the working fields. The label dialog requested by "openLabel" opens once a label list
     * exists, and the flag is then cleared so a reload does not reopen it.
     */
    public void initUpdateStatusNote(NoteBean mNoteBean) {
        checkoutSysnote(mNoteBean);
        updateNoteBean(mNoteBean);
        initTypeList();
        initBg();
        initToolbar();
        initRichEditor();
        initTextCounter();
        initSubTitle();
        initMulNavigation();
        initDatePicker();
        initFontColorSelector();
        initFnEditBgView();
        initLabel();
        initDrawingBoard();
        initBadgeForNewFunction();

        if (openLabel) {
            if (labelBeanList != null) {
                showLabelDialog(null, labelBeanList.size());
                openLabel = false;
            }
        }
    }

    private void checkoutSysnote(NoteBean mNoteBean) {
        boolean isSysNote = false;
        if ("systeminit".equals(mNoteBean.getNoteServiceType())) {
            isSysNote = true;
        }
    }

    /**
     * 设置更新部分的控件属性
     */
    private void updateNoteBean(NoteBean mNoteBean) {
        // Working fields start from the loaded values and are written back into the rebuilt bean
        // by saveNoteBean. preBgColor keeps the loaded background so a later "vip" choice can be
        // undone. txtCount starts from the stored count so initTextCounter can spot edits.
        this.mNoteBean = mNoteBean;
        taskTitle = this.mNoteBean.title;
        labelBeanList = this.mNoteBean.labelBeanList;
        dateString = this.mNoteBean.makeTime;
        weekString = this.mNoteBean.week;
        createTime = this.mNoteBean.createTime;
        remindTime = this.mNoteBean.remindTimeLong;
        remindTimeFormat = this.mNoteBean.remindTime;
        taskType = this.mNoteBean.taskType;
        mColorStr = this.mNoteBean.bgColorStr;
        preBgColor = this.mNoteBean.bgColorStr;
        mIsLock = this.mNoteBean.isLock;
        txtCount = this.mNoteBean.allTxtCount;
        isOpenRepeatRemind = mNoteBean.getIsRepeatRemind();
    }

    private void initData() {
        NoteManager.getInstance().getNoteCount(new NoteManager.NoteCountListener() {
            @Override
            public void getCount(int count) {
                mCount = count;
            }
        });
    }

    /**
     * Shows the editor's current count and marks the note changed whenever it differs from the
     * last seen count. For example, a note loaded with allTxtCount 120 reports 121 after one typed
     * character, so isChanged turns true and txtCount becomes 121. For a new note txtCount starts
     * at 0, so the first non-zero count marks it changed.
     */
    private void initTextCounter() {

        int textCount = rich_editor.getTextCount();
        all_text_counter.setText(textCount + "");
        LogUtil.log("textCount_init : " + txtCount);
        LogUtil.log("textCount_current : " + textCount);
        if (textCount != txtCount) {
            isChanged = true;
        }
        txtCount = textCount;
    }

    /**
     * Nothing is applied when mColorStr is empty. Night mode swaps plain "#FFFFFF" for "#656565",
     * and day mode swaps it back. The swap is stored in mColorStr, so the swapped value is what
     * saveNoteBean later writes. A path that does not decode to a bitmap leaves the current
     * background.
     */
    private void initBg() {
        if (!TextUtils.isEmpty(mColorStr)) {
            if (mColorStr.startsWith("#")) {
                if (ToolUtil.isNightMode()) {
                    if (mColorStr.equals("#FFFFFF")) {
                        mColorStr = "#656565";
                    }
                } else {
                    if (mColorStr.equals("#656565")) {
                        mColorStr = "#FFFFFF";
                    }
                }
                ct_task_container.setBackgroundColor(Color.parseColor(mColorStr));
                note_detail_container.setBackgroundColor(Color.parseColor(mColorStr));
            } else if (mColorStr.contains("vip")) {
                ct_task_container.setBackgroundResource(getVipBgImg(mColorStr));
                note_detail_container.setBackgroundResource(getVipBgImg(mColorStr));
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(mColorStr);
                if (bitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    ct_task_container.setBackground(bitmapDrawable);
                    note_detail_container.setBackground(bitmapDrawable);
                }
            }
        }
    }

    /**
     * Turns a stored name into a drawable id by inserting a 0 after "bg_vip_"; for example,
     * "bg_vip_3" looks up "bg_vip_03". getIdentifier returns 0 when no drawable has that name.
     */
    private int getVipBgImg(String vipBgName) {
        return getResources().getIdentifier(vipBgName.replace("bg_vip_", "bg_vip_0"), "drawable", getPackageName());
    }

    private void logTaskBean(TaskBean mTaskBean) {
        String noteString = mTaskBean.getContent();

    }

    private void share1() {
    }

    private void goShare(String port) {
    }


    /**
     * Saves the note, renders the whole page to a JPEG in the cache and passes its path to
     * goShare. It acts only when the share button set isShareing, and clears that flag at the end.
     */
    private void share() {
        try {
            if (isShareing) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveForShare();
                        // Width comes from the scroll view but height from its first child, so the
                        // image covers the full note, not only the visible part. Both bitmaps are
                        // filled white first, so areas the view does not paint come out white
                        // rather than black.
                        int width = ct_task_container.getWidth();
                        int height = ct_task_container.getChildAt(0).getHeight();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        Bitmap baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(baseBitmap);
                        canvas.drawColor(Color.WHITE);
                        final Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        final Canvas bgCanvas = new Canvas(bgBitmap);
                        bgCanvas.drawColor(Color.WHITE);
                        ct_task_container.getChildAt(0).draw(bgCanvas);
                        canvas.drawBitmap(bgBitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setTextSize(30);
                        paint.setColor(Color.parseColor("#B4B6BB"));
                        // The file is named by the current time in milliseconds under
                        // cacheDir/tmp.
                        final String path = NoteApplication.getAppContext().getCacheDir() + "/tmp/" + System.currentTimeMillis() + ".jpg";
                        // After compression, the uncompressed file is deleted and the compressed
                        // one shared. If compression fails, the uncompressed file is shared and
                        // kept. If writing the JPEG fails, goShare receives null.
                        if (ImageUtils.save(baseBitmap, path, Bitmap.CompressFormat.JPEG)) {
                            compressImg(path, new CompressorUtil.OnCompressImgListener() {
                                @Override
                                public void onSuccessed(File imgFile) {
                                    goShare(imgFile.getAbsolutePath());
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    goShare(path);
                                }
                            });
                        } else {
                            goShare(null);
                        }
                        isShareing = false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkoutAudio() {
        ArrayList<EditDataBean> currentData = rich_editor.buildEditData();
        boolean checkout = false;
        for (EditDataBean editData : currentData) {
            String attachMentType = editData.attachMentType;
            if ("audio".equals(attachMentType)) {
                checkout = true;
                break;
            }
        }
        return checkout;
    }

    /**
     * Colour and size picks apply to the editor at once and mark the note changed.
     */
    private void initFontColorSelector() {
        font_color_selector.setFontInterface(new FontColorInterface() {
            @Override
            public void colorChanaged(int textColor) {
                rich_editor.setRichEditTextColor(textColor);
                isChanged = true;
            }

            @Override
            public void textSizeChanged(int textSize) {
                rich_editor.setRichEditTextSize(textSize);
                isChanged = true;
            }
        });
    }


    private String genInitParams(String key, String secret, String currentTime) {

        return "";
    }

    private String genDialogParams(String dialog_id) {
        Log.i(VoiceToTextTag, "dialog params: " + "");
        return "";
    }

    /**
     * Builds the category names shown in the title bar from every stored column except "全部". If
     * the query throws, the exception is printed and typeList keeps its previous value.
     */
    private void initTypeList() {
        try {
            List<Column> columnList = ColumnManager.getInstance().syncQueryColumn(null);
            typeList = new ArrayList<>();
            if (columnList != null && columnList.size() > 0) {
                for (Column columnBean : columnList) {
                    if (!"全部".equals(columnBean.columnName)) {
                        typeList.add(columnBean.columnName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getTitleForType(TaskType taskType) {
        String title = "随记";
        switch (taskType) {
            case WORK:
                title = "工作";
                break;
            case TODO:
                title = "待办";
                break;
            default:
                break;
        }
        return title;
    }

    private void initRichEditor() {
        rich_editor.loadTaskBean(mNoteBean);
        // Count changes go through a new thread whose only job is to post initTextCounter back to
        // the UI thread. The counter therefore updates after the current editor callback has
        // returned.
        rich_editor.setOnTextCountChangeListener(new RichTextEditor.OnTextCountChangeListener() {
            @Override
            public void onTextCountChanged() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTextCounter();
                            }
                        });
                    }
                }).start();
            }
        });

        rich_editor.setOnImageDeleteListener(new RichTextEditor.OnImageDeleteListener() {
            @Override
            public void onImageDelete() {
                isChanged = true;
                com.blankj.utilcode.util.ToastUtils.showShort("删除成功");
            }

            @Override
            public void onCancel() {
            }
        });

        rich_editor.setOnAudioDeleteListener(new RichTextEditor.OnAudioDeleteListener() {
            @Override
            public void onAudioDelete() {
                isChanged = true;
            }

            @Override
            public void onCancel() {
            }
        });

        // Entering or leaving editing mode syncs the title-bar save state and shows the bottom
        // tool bar. The typing guide appears only for NEWNOTE, while "first_add_note" is true (its
        // default), and only until "isShowNewNoteGuide" is stored.
        rich_editor.setEditingModeListener(new RichTextEditor.OnEditingModeListener() {
            @Override
            public void onInEditingMode(boolean isEditingMode) {
                isEditing = isEditingMode;
                ct_title_bar.updateSaveStatus(isEditingMode);
                updateOtherPage(isEditingMode);
                mul_nav_scrollview.setVisibility(View.VISIBLE);
                hideShareAndVipLink();
                if (status == NEWNOTE && ToolUtil.getBoolean(NewNoteActivity.this, "freenote_config", "first_add_note", true)) {
                    if (!SPUtils.getInstance().getBoolean("isShowNewNoteGuide", false)) {
                        showTextGuideView();
                        SPUtils.getInstance().put("isShowNewNoteGuide", true);
                    }
                }
                updateDateText();
            }
        });

        rich_editor.setOnVoice2TextClickListener(this);
        // The hint is picked at random from a string array each time the editor is set up.
        rich_editor.setRtTextInitHint(getHintText());
        rich_editor.show();

        // isAddBtn comes from the "isAddbtn" extra and puts focus in the last block for notes
        // opened from an add button.
        if (isAddBtn) {
            rich_editor.requestFocusWithLastEditForAddBtn();
        }
    }


    private void initToolbar() {
        create_time_text.setText(dateString);
        ct_title_bar.setTitleList(typeList);
        // indexOf returns -1 when cluName is null or not in typeList, and that -1 is passed on as
        // is.
        int selectIndex = typeList.indexOf(cluName);
        ct_title_bar.setSelectIndex(selectIndex);
        ct_title_bar.setIsLocked(mIsLock);
        ct_title_bar.setOnImageClickListener(new FreenoteImgBtnSelectorBar.OnImageClickListener() {
            @Override
            public void onImageClicked() {
                // Share proceeds only when ClickUtil.isFastClick(1000) returns true. With the
                // keyboard open, share runs later from keyboardHide so the captured page has no
                // keyboard; otherwise it runs now.
                if (ClickUtil.isFastClick(1000)) {
                    isGotoShareAc = true;
                    if (isSoftKeyShow) {
                        isShareing = true;
                        SoftKeyboardUtils.hideSoftKeyboard(ct_sub_title);
                    } else {
                        isShareing = true;
                        share();
                    }
                }
            }

            @Override
            public void onLockClicked(boolean isLocked) {
                // Locking needs a stored "lock_box_pwd". Without one, goLockBoxPasswordAc(false)
                // is called and mIsLock stays as it was. Each lock adds one to "remindLockCount"
                // and each unlock subtracts one.
                if (isLocked) {
                    String pwd = ToolUtil.getData(NewNoteActivity.this, "freenote_config", "lock_box_pwd", "");
                    if (!TextUtils.isEmpty(pwd)) {
                        mIsLock = true;
                        isChanged = true;
                        com.blankj.utilcode.util.ToastUtils.showLong("已上锁可在【我的】-【隐私箱】查看");
                        int count = SPStaticUtils.getInt("remindLockCount", 0);
                        SPStaticUtils.put("remindLockCount", count + 1);
                    } else {
                        goLockBoxPasswordAc(false);
                    }
                } else {
                    mIsLock = false;
                    isChanged = true;
                    isCLickLock = true;
                    int count = SPStaticUtils.getInt("remindLockCount", 0);
                    SPStaticUtils.put("remindLockCount", count - 1);
                    if ("lock".equals(channel)) {
                        ToastUtils.showToast(NewNoteActivity.this, "解锁成功，首页下拉刷新查看", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        ct_title_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {

            @Override
            public void back() {
                saveBackAndCheckPrivacy();
            }

            // A checked save leaves editing and runs the save-and-finish path. Unchecking returns
            // to editing, with focus in the last block.
            @Override
            public void save(boolean checked) {
                if (checked) {
                    isEditing = false;
                    saveAndCheckPrivacy();
                    SoftKeyboardUtils.hideSoftKeyboard(ct_sub_title);
                } else {
                    isEditing = true;
                    ct_title_bar.updateSaveStatus(true);
                    rich_editor.requestFocusWithLastEdit();
                    mul_nav_scrollview.setVisibility(View.VISIBLE);
                    hideShareAndVipLink();
                }
            }
        });


        ct_title_bar.setOnMenuClickListener(new AbsFreenoteBar.OnMenuClickListener() {
            @Override
            public void clickMenu() {
                if (!ObjectUtils.isEmpty(badge)) {
                    badge.hide(true);
                }
                ReportUitls.reportEvent("noteClickMenu");
                SPUtils.getInstance().put("isShowNoteMenuBadge", true);
            }
        });

        // Choosing a category only records it in cluName; the note is moved when saveNoteBean sees
        // the new name.
        ct_title_bar.setOnItemSelectedListener(new FreenoteSelectorBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String item) {
                resetTaskType(item);
                ToastUtils.showToast(NewNoteActivity.this, "已经移动到" + item, Toast.LENGTH_SHORT);
            }
        });

    }

    private void resetTaskType(String item) {
        cluName = item;
    }

    private void confirmPerssion() {
        PerssionUtils.checkCalendarPerssion(this, new PerssionUtils.OnAcceptListener() {
            @Override
            public void onAccept() {
                confirmDateResult();
            }

            @Override
            public void onRefuse() {
                date_selector.setVisibility(View.VISIBLE);
            }
        });

    }

    private void confirmDateResult() {
    }

    private void removeRemindTime() {


    }

    private boolean showSetRemindTimeSuccessToast(long tmpTime, String remindTime) {
        long showValue = 0;

        showValue = tmpTime - System.currentTimeMillis();
        if (showValue > 0) {
            if (isOpenRepeatRemind = isTmpOpenRepeatRemind) {
                String[] remindDate = remindTime.split(" ");
                ToastUtils.showToast(this, "每天" + remindDate[1] + "提醒您", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(this, DateUtils.formatDuring(showValue) + "后提醒", Toast.LENGTH_SHORT);
                ReportUitls.reportEvent("dontRepeatRemind");
            }

            return true;
        } else {
            ToastUtils.showToast(this, "提醒时间已过时", Toast.LENGTH_SHORT);
        }
        return false;
    }

    /**
     * The bottom panels are mutually exclusive: opening one hides the others through the hide
     * methods, which also uncheck their buttons. The font panel is primed with the editor's
     * current size and colour before it appears.
     */
    private void initMulNavigation() {

        ct_font_btn.setOnSelectedListener(new SelectButton.OnSelectedListener() {
            @Override
            public void onSelected(View v, boolean isSelected) {
                updateDateText();
                if (isSelected) {
                    font_color_selector.setVisibility(View.VISIBLE);
                    rich_editor.getRichEditTextSize();
                    font_color_selector.setCurrentSize(rich_editor.getRichEditTextSize());
                    font_color_selector.setCurrentTextColor(rich_editor.getRichEditTextColor());
                    hideDateSelector();
                    hideRecordBox();
                    hideEditBgSelector();
                    hideVipEnter();
                    hideMusicBgSelector();
                    SoftKeyboardUtils.hideSoftKeyboard(v);

                } else {
                    font_color_selector.setVisibility(View.GONE);
                }
            }
        });

        // The camera button reacts both to selection and to a plain click. Only the click asks for
        // the camera permission and starts the capture.
        ct_camera_btn.setOnSelectedListener(new SelectButton.OnSelectedListener() {
            @Override
            public void onSelected(View v, boolean isSelected) {
                if (isSelected) {
                    showAllImage();
                }
            }
        });

        ct_camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllImage();

                updateDateText();
                requestPermissionForCamera();
            }
        });

        ct_photos_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDateText();
                requestPermissionForPhoto();
            }
        });

        // The record box opens only after RECORD_AUDIO is granted; deselecting the button hides
        // it.
        ct_record_btn.setOnSelectedListener(new SelectButton.OnSelectedListener() {
            @Override
            public void onSelected(View v, boolean isSelected) {
                if (isSelected) {
                    updateDateText();
                    SoftKeyboardUtils.hideSoftKeyboard(v);
                    requestPermissionForRecordAudio();
                } else {
                    ct_record_function_box.setVisibility(View.GONE);
                }
            }
        });

        edit_bg_btn.setOnSelectedListener(new SelectButton.OnSelectedListener() {
            @Override
            public void onSelected(View v, boolean isSelected) {
                if (isSelected) {
                    hideDateSelector();
                    hideFontColorSelector();
                    hideRecordBox();
                    hideVipEnter();
                    hideMusicBgSelector();
                    bg_selector.setVisibility(View.VISIBLE);
                    SoftKeyboardUtils.hideSoftKeyboard(v);
                } else {
                    bg_selector.setVisibility(View.GONE);
                    hideVipEnter();
                }
            }
        });

    }

    /**
     * Creates the recorder controller on first use, before the box appears.
     */
    private void showRecordBox() {
        hideDateSelector();
        hideFontColorSelector();
        hideEditBgSelector();
        initRecordBox();
        hideVipEnter();
        hideMusicBgSelector();
        ct_record_function_box.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the vip, font, date, record and background panels together.
     */
    public void hideAllOpenMulBtn() {
        hideVipEnter();
        hideFontColorSelector();
        hideDateSelector();
        hideRecordBox();
        hideEditBgSelector();
    }

    private void showTimePicker() {
        hideRecordBox();
        hideFontColorSelector();
        hideEditBgSelector();
        hideVipEnter();
        hideMusicBgSelector();
        date_selector.setVisibility(View.VISIBLE);
    }

    /**
     * Only an open panel is hidden and its button unchecked, so calling this while it is closed
     * leaves the button alone.
     */
    private void hideFontColorSelector() {
        if (font_color_selector.getVisibility() == View.VISIBLE) {
            font_color_selector.setVisibility(View.GONE);
            ct_font_btn.setChecked(false);
        }
    }

    /**
     * Closing an open record box cancels any recording in progress. The recording notification is
     * closed whether or not the box was open.
     */
    private void hideRecordBox() {
        if (ct_record_function_box.getVisibility() == View.VISIBLE) {
            if (recordAudioController != null) {
                recordAudioController.cancel();
            }
            ct_record_function_box.setVisibility(View.GONE);
            ct_record_btn.setChecked(false);
        }
        closeRecordOrSpeakNotification();
    }

    private void hideDateSelector() {
        if (date_selector.getVisibility() == View.VISIBLE) {
            date_selector.setVisibility(View.GONE);
        }
        // Runs on every call, even when the selector was already closed.
        updateDateText();
    }

    private void hideShareAndVipLink() {
    }

    private void hideMusicBgSelector() {
    }

    private void hideEditBgSelector() {
        if (bg_selector.getVisibility() == View.VISIBLE) {
            bg_selector.setVisibility(View.GONE);
            edit_bg_btn.setChecked(false);
        }
    }

    private void hideVipEnter() {
    }

    private void requestPermissionForCamera() {
        PerssionUtils.checkCameraPerssion(this, new PerssionUtils.OnAcceptListener() {
            @Override
            public void onAccept() {
                gocamera();
            }

            @Override
            public void onRefuse() {
            }
        });

    }

    /**
     * After the camera permission check, opens the gallery for images only, without a camera
     * entry. The result returns through onActivityResult with PictureConfig.CHOOSE_REQUEST, and
     * isNotBg stops the next onStop from auto-saving.
     */
    private void requestPermissionForPhoto() {
        PerssionUtils.checkCameraPerssion(this, new PerssionUtils.OnAcceptListener() {
            @Override
            public void onAccept() {
                isNotBg = true;
                PictureSelector.create(NewNoteActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(false)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onRefuse() {
            }
        });

    }

    private void requestPermissionForCalendar() {
        // RxPermissions emits true only when both calendar permissions are granted; on refusal the
        // picker stays closed.
        new RxPermissions(this).request(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            showTimePicker();
                        }
                    }
                });
    }

    //获取录音权限
    private void requestPermissionForRecordAudio() {
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            showRecordBox();
                        }
                    }
                });

    }

    /**
     * The stored title is set before the watcher is attached, so loading it does not mark the note
     * changed. After that, every change copies the text into taskTitle and sets isChanged.
     * Focusing the title enters editing, the same way the editor does.
     */
    private void initSubTitle() {
        if (!TextUtils.isEmpty(taskTitle)) {
            ct_sub_title.setText(taskTitle);
        }

        ct_sub_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                taskTitle = ct_sub_title.getText().toString();
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ct_sub_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mul_nav_scrollview.setVisibility(View.VISIBLE);
                    ct_title_bar.updateSaveStatus(true);
                    hideShareAndVipLink();
                    updateDateText();
                }
            }
        });

    }

    /**
     * Returns false on every path, so callers always go on saving; what matters are its side
     * effects. Over 50 characters, it shows the share dialog at most once per day of month (stored
     * under "shareDay") and never for locked notes. At 50 or fewer, it posts SAVENOTENO50. For
     * example, 30 characters posts the message, while 80 characters on an unstored day records the
     * day and shows the dialog.
     */
    private boolean isShowShareDialog() {
        try {
            int textCount = rich_editor.getTextCount();
            Calendar c = Calendar.getInstance();
            if (textCount > 50) {
                int spMonth = SPStaticUtils.getInt("shareDay");
                if (spMonth == c.get(Calendar.DAY_OF_MONTH)) {
                    return false;
                } else {
                    if (mIsLock) {
                        return false;
                    } else {
                        SPStaticUtils.put("shareDay", c.get(Calendar.DAY_OF_MONTH));
                        showShareSaveDialog();
                        return false;
                    }

                }
            }
            EventBusMessage message = new EventBusMessage();
            message.requestCode = EventBusMessage.SAVENOTENO50;
            EventBus.getDefault().post(message);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Back-path save: system notes close without saving; otherwise the editor is rebuilt into
     * mNoteBean and saved before closing. It differs from saveAndFinish only in pushing a to-do
     * action for an empty new note that has a reminder.
     */
    private void saveAndFinishFromBackBtn() {
        releaseAnimation();
        if (mNoteBean != null && !TextUtils.isEmpty(mNoteBean.getNoteServiceType()) && mNoteBean.getNoteServiceType().equals("systeminit")) {
            finish();
            return;
        }
        if (isShowShareDialog()) {
            return;
        }
        isNotBg = true;
        mNoteBean = rich_editor.buildTaskBean();
        // A null bean from the editor closes the screen without saving.
        if (mNoteBean == null) {
            finish();
            return;
        }
        // With no title, a note with no text, images or audio closes unsaved. Otherwise a title is
        // derived: "无标题笔记" plus the date when there is no text, else the text itself, cut to its
        // first 10 characters plus "..." when longer. For example, "Buy milk and eggs" (17
        // characters) becomes "Buy milk a...".
        if (TextUtils.isEmpty(taskTitle)) {
            if (TextUtils.isEmpty(mNoteBean.content) && (mNoteBean.imgList == null || mNoteBean.imgList.size() == 0)
                    && (mNoteBean.audioBeanList == null || mNoteBean.audioBeanList.size() == 0)) {
                boolean isQuickIndex = false;
                if (!TextUtils.isEmpty(channel)) {
                    if ("quick_notification".equals(channel)) {
                        isQuickIndex = true;
                    }
                }
                // An empty new note can still carry a reminder. It is sent with
                // tmpRemindTimeFormat and the repeat flag before closing.
                if (status == NEWNOTE && !TextUtils.isEmpty(remindTimeFormat)) {
                    mPresenter.pushTodoAction(mNoteBean.getToken(), cluName, 0, tmpRemindTimeFormat, isOpenRepeatRemind);
                }
                finish();
                return;
            } else {
                if (TextUtils.isEmpty(mNoteBean.content)) {
                    taskTitle = "无标题笔记" + dateString;
                } else {
                    if (mNoteBean.content.length() > 10) {
                        taskTitle = mNoteBean.content.substring(0, 10) + "...";
                    } else {
                        taskTitle = mNoteBean.content;
                    }
                }
                isChanged = true;
            }
        }
        // The counter and the routing below run even when canSave refused the write inside
        // saveNoteBean.
        saveNoteBean();
        setFirstAndSecondSave();
        // "main" returns RESULT_OK with the isreward flag, and "reward" does the same and
        // finishes. "lock", "favourite" and "calendar" add nothing, any other non-empty channel
        // starts MainActivity, and no channel skips this step.
        if (!TextUtils.isEmpty(channel)) {
            if ("main".equals(channel)) {
                Intent intent = new Intent();
                intent.putExtra("isreward", isReward);
                setResult(RESULT_OK, intent);
            } else if ("lock".equals(channel)) {
            } else if ("favourite".equals(channel)) {
            } else if ("reward".equals(channel)) {
                doRewardActivity();
            }  else if ("calendar".equals(channel)) {

            } else {
                doMainActivity();
            }
        }
        reward();
        SoftKeyboardUtils.hideSoftKeyboard(ct_sub_title);
        isSaveToMillion();
        noteFinish();
    }

    /**
     * Counts passes through the save paths in "save_note_count". Going from 0 to 1 posts
     * FIRSTSAVENOTE, 1 to 2 posts SECONDSAVENOTE, and 2 to 3 posts nothing; from 3 on, the value
     * stays.
     */
    private void setFirstAndSecondSave() {
        if (SPUtils.getInstance().getInt("save_note_count", 0) == 0) {
            SPUtils.getInstance().put("save_note_count", 1);
            EventBusMessage message = new EventBusMessage();
            message.requestCode = EventBusMessage.FIRSTSAVENOTE;
            EventBus.getDefault().post(message);
        } else if (SPUtils.getInstance().getInt("save_note_count", 0) == 1) {
            SPUtils.getInstance().put("save_note_count", 2);
            EventBusMessage message = new EventBusMessage();
            message.requestCode = EventBusMessage.SECONDSAVENOTE;
            EventBus.getDefault().post(message);
        } else if (SPUtils.getInstance().getInt("save_note_count", 0) == 2) {
            SPUtils.getInstance().put("save_note_count", 3);
        }
    }

    private boolean isPrivacyNote() {
        return false;
    }

    /**
     * With isPrivacyNote returning false, each call goes straight to saveAndFinish. Were it true,
     * the dialog would show at most once per activity, guarded by isShowPrivacyDialog, and later
     * calls would save directly.
     */
    private void saveAndCheckPrivacy() {
        if (isPrivacyNote()) {
            if (!isShowPrivacyDialog) {
                ReportUitls.reportEvent("lockDialogShow");
                EditTaskDialog dialog = new EditTaskDialog(this);
                dialog.setLeftBtnName("取消");
                dialog.setRightBtnName("确定");
                dialog.setDialogContent("内容存在隐私内容，加入隐私箱更安全");
                dialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {
                    @Override
                    public void leftBtnClicked(View v) {
                        ReportUitls.reportEvent("lockDialogShowCancel");
                        dialog.dismiss();
                        saveAndFinish();
                    }

                    @Override
                    public void rightBtnClicked(View v) {
                        ReportUitls.reportEvent("lockDialogShowSure");
                        String pwd = ToolUtil.getData(NewNoteActivity.this, "freenote_config", "lock_box_pwd", "");
                        if (!TextUtils.isEmpty(pwd)) {
                            mIsLock = true;
                            isChanged = true;
                            com.blankj.utilcode.util.ToastUtils.showLong("已上锁可在【我的】-【隐私箱】查看");
                            int count = SPStaticUtils.getInt("remindLockCount", 0);
                            SPStaticUtils.put("remindLockCount", count + 1);
                            saveAndFinish();
                        } else {
                            goLockBoxPasswordAc(true);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                isShowPrivacyDialog = true;
            } else {
                saveAndFinish();
            }
        } else {
            saveAndFinish();
        }
    }

    /**
     * Back-path twin of saveAndCheckPrivacy that ends in saveAndFinishFromBackBtn. onBackPressed
     * and the title-bar back action both call it.
     */
    public void saveBackAndCheckPrivacy() {
        if (isPrivacyNote()) {
            if (!isShowPrivacyDialog) {
                ReportUitls.reportEvent("privacyDialogShow");
                EditTaskDialog dialog = new EditTaskDialog(this);
                dialog.setLeftBtnName("取消");
                dialog.setRightBtnName("确定");
                dialog.setDialogContent("内容存在隐私内容，加入隐私箱更安全");
                dialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {
                    @Override
                    public void leftBtnClicked(View v) {
                        ReportUitls.reportEvent("privacyDialogShowCancel");
                        dialog.dismiss();
                        saveAndFinishFromBackBtn();
                    }

                    @Override
                    public void rightBtnClicked(View v) {
                        ReportUitls.reportEvent("privacyDialogShowSure");
                        String pwd = ToolUtil.getData(NewNoteActivity.this, "freenote_config", "lock_box_pwd", "");
                        if (!TextUtils.isEmpty(pwd)) {
                            mIsLock = true;
                            isChanged = true;
                            com.blankj.utilcode.util.ToastUtils.showLong("已上锁可在【我的】-【隐私箱】查看");
                            int count = SPStaticUtils.getInt("remindLockCount", 0);
                            SPStaticUtils.put("remindLockCount", count + 1);
                            saveAndFinishFromBackBtn();
                        } else {
                            goLockBoxPasswordAc(true);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                isShowPrivacyDialog = true;
            } else {
                saveAndFinishFromBackBtn();
            }
        } else {
            saveAndFinishFromBackBtn();
        }
    }


    /**
     * Same steps as saveAndFinishFromBackBtn, without the reminder push for empty new notes. It is
     * reached from the save button, the privacy dialog and a lock set up in onActivityResult.
     */
    private void saveAndFinish() {
        releaseAnimation();
        if (mNoteBean != null && !TextUtils.isEmpty(mNoteBean.getNoteServiceType()) && mNoteBean.getNoteServiceType().equals("systeminit")) {
            finish();
            return;
        }
        if (isShowShareDialog()) {
            return;
        }
        isNotBg = true;
        mNoteBean = rich_editor.buildTaskBean();
        if (mNoteBean == null) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(taskTitle)) {
            if (TextUtils.isEmpty(mNoteBean.content) && (mNoteBean.imgList == null || mNoteBean.imgList.size() == 0)
                    && (mNoteBean.audioBeanList == null || mNoteBean.audioBeanList.size() == 0)) {
                boolean isQuickIndex = false;
                if (!TextUtils.isEmpty(channel)) {
                    if ("quick_notification".equals(channel)) {
                        isQuickIndex = true;
                    }
                }
                finish();
                return;
            } else {
                if (TextUtils.isEmpty(mNoteBean.content)) {
                    taskTitle = "无标题笔记" + dateString;
                } else {
                    if (mNoteBean.content.length() > 10) {
                        taskTitle = mNoteBean.content.substring(0, 10) + "...";
                    } else {
                        taskTitle = mNoteBean.content;
                    }
                }
                isChanged = true;
            }
        }
        saveNoteBean();
        setFirstAndSecondSave();
        if (!TextUtils.isEmpty(channel)) {
            if ("main".equals(channel)) {
                Intent intent = new Intent();
                intent.putExtra("isreward", isReward);
                setResult(RESULT_OK, intent);
            } else if ("lock".equals(channel)) {
            } else if ("favourite".equals(channel)) {
            } else if ("reward".equals(channel)) {
                doRewardActivity();
            } else if ("calendar".equals(channel)) {

            } else {
                doMainActivity();
            }
        }
        reward();
        SoftKeyboardUtils.hideSoftKeyboard(ct_sub_title);
        isSaveToMillion();
        noteFinish();
    }

    private void saveNoteForReview() {
        if (mNoteBean != null && !TextUtils.isEmpty(mNoteBean.getNoteServiceType()) && mNoteBean.getNoteServiceType().equals("systeminit")) {
            return;
        }
        if (isShowShareDialog()) {
            return;
        }
        isNotBg = true;
        mNoteBean = rich_editor.buildTaskBean();
        if (mNoteBean == null) {
            return;
        }
        if (TextUtils.isEmpty(taskTitle)) {
            if (TextUtils.isEmpty(mNoteBean.content) && (mNoteBean.imgList == null || mNoteBean.imgList.size() == 0)
                    && (mNoteBean.audioBeanList == null || mNoteBean.audioBeanList.size() == 0)) {
                boolean isQuickIndex = false;
                if (!TextUtils.isEmpty(channel)) {
                    if ("quick_notification".equals(channel)) {
                        isQuickIndex = true;
                    }
                }
                return;
            } else {
                if (TextUtils.isEmpty(mNoteBean.content)) {
                    taskTitle = "无标题笔记" + dateString;
                } else {
                    if (mNoteBean.content.length() > 10) {
                        taskTitle = mNoteBean.content.substring(0, 10) + "...";
                    } else {
                        taskTitle = mNoteBean.content;
                    }
                }
                isChanged = true;
            }
        }
        saveNoteBean();
    }

    /**
     * Save used before rendering a share image. It applies the same title rules as the finish
     * paths, but skips the share-dialog check, routing and finish, so the activity stays open.
     */
    public void saveForShare() {
        if (mNoteBean != null && !TextUtils.isEmpty(mNoteBean.getNoteServiceType()) && mNoteBean.getNoteServiceType().equals("systeminit")) {
            return;
        }
        isNotBg = true;
        mNoteBean = rich_editor.buildTaskBean();
        if (mNoteBean == null) {
            return;
        }
        if (TextUtils.isEmpty(taskTitle)) {
            if (TextUtils.isEmpty(mNoteBean.content) && (mNoteBean.imgList == null || mNoteBean.imgList.size() == 0)
                    && (mNoteBean.audioBeanList == null || mNoteBean.audioBeanList.size() == 0)) {
                return;
            } else {
                if (TextUtils.isEmpty(mNoteBean.content)) {
                    taskTitle = "无标题笔记" + dateString;
                } else {
                    if (mNoteBean.content.length() > 10) {
                        taskTitle = mNoteBean.content.substring(0, 10) + "...";
                    } else {
                        taskTitle = mNoteBean.content;
                    }
                }
                isChanged = true;
            }
        }
        saveNoteBean();
    }

    public void save() {
    }

    /**
     * Auto-save run when the activity stops without an in-app navigation; system notes still
     * finish here.
     */
    public void saveTaskBeanOnStop() {
        if (mNoteBean != null && !TextUtils.isEmpty(mNoteBean.getNoteServiceType()) && mNoteBean.getNoteServiceType().equals("systeminit")) {
            finish();
            return;
        }
        if (mNoteBean != null && !TextUtils.isEmpty(mNoteBean.getNoteServiceType()) && mNoteBean.getNoteServiceType().equals("systeminit")) {
            finish();
            return;
        }
        mNoteBean = rich_editor.buildTaskBean();
        if (mNoteBean == null) {
            return;
        }
        // Unlike the button paths, a note without text, images or audio is still saved when it has
        // a title. Its content is set to "无内容" unless its category is "待办", and with no title it
        // is skipped. A note with content but no title is named "随记" instead of taking a title
        // from its text.
        if (TextUtils.isEmpty(mNoteBean.content) && (mNoteBean.imgList == null || mNoteBean.imgList.size() <= 0)
                && (mNoteBean.audioBeanList == null || mNoteBean.audioBeanList.size() <= 0)) {
            if (TextUtils.isEmpty(taskTitle)) {
                return;
            }
            if (TextUtils.isEmpty(mNoteBean.content) && (mNoteBean.imgList == null || mNoteBean.imgList.size() == 0)
                    && (mNoteBean.audioBeanList == null || mNoteBean.audioBeanList.size() == 0)) {
                if (!"待办".equals(mNoteBean.categoryName)) {
                    mNoteBean.content = "无内容";
                }
            }
            saveNoteBean();
        } else {
            if (TextUtils.isEmpty(taskTitle)) {
                taskTitle = "随记";
            }
            saveNoteBean();
        }
    }

    public void showLoadingDialog(String message) {

    }

    private void showBackAlertDialog() {
        EditTaskDialog editTaskDialog = new EditTaskDialog(this);
        editTaskDialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {
            @Override
            public void leftBtnClicked(View v) {
                noteFinish();
            }

            @Override
            public void rightBtnClicked(View v) {
                editTaskDialog.dismiss();
            }
        });
        editTaskDialog.show();
    }

    /**
     * Records "saveTheNotes", releases the recorder, then leaves. OCR-started notes go to
     * finishOcrActivity, link-opened notes start MainActivity without calling finish here, and
     * every other case finishes.
     */
    private void noteFinish() {
        SPStaticUtils.put("saveTheNotes", true);
        if (recordAudioController != null) {
            recordAudioController.release();
        }
        if (isAddOcrData) {
            finishOcrActivity();
        } else if (isPush) {
            doMainActivity();
        } else {
            finish();
        }
    }

    private void finishOcrActivity() {
    }

    private void saveNoteBean() {//新增或更新
        LogUtil.log("noteActivity savenote");
        // mNoteBean comes from rich_editor.buildTaskBean, so its category is compared with cluName
        // to detect a move. Leaving "待办" deletes the calendar event by title and clears the
        // reminder and done state.
        String oldCategory = mNoteBean.getCategoryName();
        if (!oldCategory.equals(cluName)) {
            isChanged = true;
            if ("待办".equals(oldCategory)) {
                delCalendarRemind(mNoteBean.title);
                mNoteBean.setRemindTime("");
                mNoteBean.setRemindTimeLong(0L);
                mNoteBean.setIsDone(false);
            }
        }
        // Everything up to the EventBus posts is skipped when canSave is false. The preference
        // write and editor release at the end run either way.
        if (canSave()) {
            // "工作" and "待办" notes are saved with isFavourite false.
            if ("工作".equals(mNoteBean.categoryName) || "待办".equals(mNoteBean.categoryName)) {
                mNoteBean.isFavourite = false;
            }
            // Date parts are recomputed only when dateString differs from the bean's makeTime, so
            // an unchanged date keeps the stored parts.
            if (!TextUtils.isEmpty(dateString)) {
                if (!dateString.equals(mNoteBean.makeTime)) {
                    mNoteBean.makeTime = dateString;
                    mNoteBean.year = Integer.parseInt(DateUtils.getYear(dateString));
                    mNoteBean.month = Integer.parseInt(DateUtils.getMonth(dateString));
                    mNoteBean.day = Integer.parseInt(DateUtils.getDay(dateString));
                    mNoteBean.hour = Integer.parseInt(DateUtils.getHour(dateString));
                    mNoteBean.min = Integer.parseInt(DateUtils.getMinute(dateString));
                    mNoteBean.week = DateUtils.getWeek(dateString);
                }
            }
            mNoteBean.title = taskTitle;
            mNoteBean.setCategoryName(cluName);

            mNoteBean.createTime = createTime;
            mNoteBean.remindTime = remindTimeFormat;
            mNoteBean.remindTimeLong = remindTime;
            mNoteBean.setIsRepeatRemind(isOpenRepeatRemind);
            // A "vip" background is kept only for VIP users outside night mode. Otherwise it falls
            // back to preBgColor, or to "" when none was loaded.
            if (mColorStr != null) {
                if (!VipUtil.isVip()) {
                    if (mColorStr.contains("vip")) {
                        if (!TextUtils.isEmpty(preBgColor)) {
                            mColorStr = preBgColor;
                        } else {
                            mColorStr = "";
                        }
                    }
                } else {
                    if (ToolUtil.isNightMode()) {
                        if (mColorStr.contains("vip")) {
                            if (!TextUtils.isEmpty(preBgColor)) {
                                mColorStr = preBgColor;
                            } else {
                                mColorStr = "";
                            }
                        }
                    }
                }
            }
            mNoteBean.bgColorStr = mColorStr;
            mNoteBean.isLock = mIsLock;

            mNoteBean.allTxtCount = txtCount;

            mNoteBean.labelBeanList = labelBeanList;

            // Versions are parsed as integers and bumped by one; for example, "3" becomes "4".
            // While isFirstToNet is false, every save bumps. After canSave has set it for a note
            // missing from the store, only changed saves bump. A non-numeric version throws
            // NumberFormatException.
            if (!isFirstToNet) {//更新版本号
                int updateVersion = Integer.parseInt(mNoteBean.version) + 1;
                mNoteBean.version = updateVersion + "";
            } else {
                if (isChanged) {
                    int updateVersion = Integer.parseInt(mNoteBean.version) + 1;
                    mNoteBean.version = updateVersion + "";
                }
            }

            // mNoteIndex is refreshed from the bean before the presenter call, so add or update
            // and the NOTEADD or NOTEUPDATE message carry the same data. Upload follows, then the
            // to-do reminder for "待办" notes and a general SAVENOTE message.
            initNoteIndex(mNoteBean);
            EventBusMessage message = new EventBusMessage();
            if (status == UPDATE) {
                mPresenter.update(mNoteIndex, mNoteBean);
                message.requestCode = EventBusMessage.NOTEUPDATE;
            } else {
                mPresenter.add(mNoteIndex, mNoteBean);
                message.requestCode = EventBusMessage.NOTEADD;
            }
            message.resultObj = mNoteIndex;
            EventBus.getDefault().post(message);
            mPresenter.uploadNote(mNoteIndex);
            if ("待办".equals(mNoteBean.categoryName)) {
                mPresenter.sendRemindTodo(mNoteBean);
            }
            EventBusMessage message2 = new EventBusMessage();
            message2.requestCode = EventBusMessage.SAVENOTE;
            EventBus.getDefault().post(message2);
        }
        // Stored even when nothing was written, and the editor is released after every call.
        SPStaticUtils.put("noteIsChanged", isChanged);
        rich_editor.release();
        long lastEditTxtTime = System.currentTimeMillis();
    }


    /**
     * For UPDATE, a note the presenter cannot find by token counts as not yet stored: isFirstToNet
     * is set and the save proceeds. A found note saves only if isChanged, and a null mNoteBean
     * never saves. For NEWNOTE the answer is just isChanged.
     */
    public boolean canSave() {
        if (status == UPDATE) {
            if (mNoteBean != null) {
                NoteBean selectBean = mPresenter.getNote(mNoteBean.token);
                if (selectBean == null) {
                    isFirstToNet = true;
                    return true;
                }
                return isChanged;
            }
            return false;
        } else {
            return isChanged;
        }
    }

    private void updateTaskBean() {
        if (!mNoteBean.typeName.columnName.equals(mColumnName.columnName)) {
            if ("待办".equals(mTaskBean.typeName.columnName)) {
                delCalendarRemind(mTaskBean.title);
            }
            transfer(mTaskBean.typeName, mColumnName, mTaskBean);
        }
        if (!"随记".equals(mTaskBean.typeName.columnName)) {
            mTaskBean.isFavourite = false;
        }
        if (!TextUtils.isEmpty(dateString)) {
            if (!dateString.equals(mTaskBean.makeTime)) {
                mTaskBean.makeTime = dateString;
                mTaskBean.year = Integer.parseInt(DateUtils.getYear(dateString));
                mTaskBean.month = Integer.parseInt(DateUtils.getMonth(dateString));
                mTaskBean.day = Integer.parseInt(DateUtils.getDay(dateString));
                mTaskBean.hour = Integer.parseInt(DateUtils.getHour(dateString));
                mTaskBean.min = Integer.parseInt(DateUtils.getMinute(dateString));
                mTaskBean.week = DateUtils.getWeek(dateString);
            }
        }
        mTaskBean.title = taskTitle;
        mTaskBean.createTime = createTime;
        mTaskBean.remindTime = remindTimeFormat;
        mTaskBean.remindTimeLong = remindTime;
        mTaskBean.bgColorStr = mColorStr;
        mTaskBean.isLock = mIsLock;
        rich_editor.release();
    }

    private void transfer(ColumnBean fromColumn, ColumnBean toColumn, TaskBean taskBean) {
    }

    private void setSpeakHideOrShow() {

    }

    private void setScreenShot() {
    }

    private void setAutoCloseSpeakLayout() {

    }

    /**
     * Events are removed by title, only on Android N and later and only for a non-empty title.
     * Failures are printed and ignored.
     */
    private void delCalendarRemind(String title) {
        try {
            if (!TextUtils.isEmpty(title)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CalendarRemindUtils.deleteCalendarEvent(this, title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addCalendarRemind(String remindTimeStr, String title) {
        try {
            long remindTime = DateUtils.getTimeMillisForDate(this,remindTimeStr);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CalendarRemindUtils.addCalendarEvent(this, title, title, remindTime, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delCalendarRemind(TaskBean taskBean) {
        try {
            if (taskBean.taskType == TaskType.TODO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CalendarRemindUtils.deleteCalendarEvent(this, taskBean.getTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addCalendarRemind(TaskBean taskBean) {
        try {
            if (taskBean.taskType == TaskType.TODO) {
                long remindTime = DateUtils.getTimeMillisForDate(this,taskBean.remindTime);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CalendarRemindUtils.addCalendarEvent(this, taskBean.getTitle(),
                            taskBean.getContent(), remindTime, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns RESULT_OK with the isreward flag, then finishes.
     */
    private void doRewardActivity() {
        Intent intent = new Intent();
        intent.putExtra("isreward", isReward);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void goToPaintActivity() {
    }

    /**
     * Starts MainActivity without finishing this screen.
     */
    public void doMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Static reference, assigned a new MyHandler in every init().
     */
    private static MyHandler handler = null;

    public static void rewardReocrd(final Activity activity) {
    }

    private void goLockBoxPasswordAc(boolean isPrivacyGo) {
    }

    /**
     * Fresh bean for NEWNOTE. The "addNoteTimelong" extra sets the creation time, with -1 (the
     * default) meaning now. For example, with no extra, currentTimeMillis becomes createTime and
     * the source of dateString.
     */
    private void initNoteBean() {
        long addTimeLong = getIntent().getLongExtra("addNoteTimelong", -1L);
        addNoteTime = addTimeLong;
        if (addTimeLong == -1L) {
            createTime = System.currentTimeMillis();
            dateString = DateUtils.formatDate(this, createTime);
        } else {
            createTime = addTimeLong;
            dateString = DateUtils.formatDate(this, addTimeLong);
        }
        weekString = DateUtils.getWeek(dateString);
        txtCount = 0;
        mNoteBean = new NoteBean();
        mNoteBean.taskType = taskType;
        mNoteBean.categoryName = cluName;
        mNoteBean.createTime = createTime;
        mNoteBean.allTxtCount = txtCount;
        if (!TextUtils.isEmpty(dateString)) {
            mNoteBean.makeTime = dateString;
            mNoteBean.year = Integer.parseInt(DateUtils.getYear(dateString));
            mNoteBean.month = Integer.parseInt(DateUtils.getMonth(dateString));
            mNoteBean.day = Integer.parseInt(DateUtils.getDay(dateString));
            mNoteBean.hour = Integer.parseInt(DateUtils.getHour(dateString));
            mNoteBean.min = Integer.parseInt(DateUtils.getMinute(dateString));
            mNoteBean.week = weekString;
        }
        // New notes start at version "0", last version "0" and root version 1; saveNoteBean bumps
        // the version on save.
        mNoteBean.setLastVersion("0");
        mNoteBean.setVersion("0");
        mNoteBean.setDefaultMusic(mDefaultMusic);
        mNoteBean.setRootVersion(1);
        // The same list object goes into the bean and into labelBeanList, so label changes made
        // through the field reach this bean.
        labelBeanList = new ArrayList<>();
        mNoteBean.labelBeanList = labelBeanList;
    }

    private void initBean() {
        mTaskBean = new TaskBean();
        mTaskBean.taskType = taskType;
        mTaskBean.typeName = mColumnName;
        mTaskBean.createTime = createTime;
        if (!TextUtils.isEmpty(dateString)) {
            mTaskBean.makeTime = dateString;
            mTaskBean.year = Integer.parseInt(DateUtils.getYear(dateString));
            mTaskBean.month = Integer.parseInt(DateUtils.getMonth(dateString));
            mTaskBean.day = Integer.parseInt(DateUtils.getDay(dateString));
            mTaskBean.hour = Integer.parseInt(DateUtils.getHour(dateString));
            mTaskBean.min = Integer.parseInt(DateUtils.getMinute(dateString));
            mTaskBean.week = weekString;
        }
        labelBeanList = new ArrayList<>();
        mTaskBean.labelBeanList = labelBeanList;
    }


    /**
     * Captures into a JPEG named by the current millisecond time in the external storage root,
     * with request code 1. From Android N, a FileProvider content Uri with a read grant is used;
     * older versions get a file Uri. Failures are printed and no capture starts.
     */
    private void gocamera() {
        try {
            ToolUtil.saveBoolean(this, "camera_file", "isCamera", true);
            cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FileProvider.getUriForFile throws when this authority or the file's folder is
                // not configured; the catch below absorbs that.
                uri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".MJNoteProvider", cameraSavePath);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(cameraSavePath);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            isNotBg = true;
            startActivityForResult(takePictureIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic image picker that returns to onActivityResult with the given request code.
     * initFnEditBgView uses 5 for a background image.
     */
    private void goPhotoAlbum(int requestCode) {
        ToolUtil.saveBoolean(this, "camera_file", "isCamera", true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        isNotBg = true;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Request codes: 1 camera, 2 album image, CHOOSE_REQUEST gallery selection, 3 labels, 4
     * drawing board, 5 background image, 6 lock password set. Each branch needs RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            insertImageForCamera();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            insertImageForAlbum(data);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            insertImagefromPictureSelector(data);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            updateLabels(data);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            insertImageForDrawingBoard(data);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            setEditBg(data);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // Code 6 locks the note and, when isNeedSave is set, saves and closes.
            dismissLockDialog();
            mIsLock = true;
            ct_title_bar.setIsLocked(true);
            if (isNeedSave) {
                com.blankj.utilcode.util.ToastUtils.showShort("已为您加入隐私箱");
                saveAndFinish();
            }
        }
        // Every return marks the note changed, including cancelled results and unknown request
        // codes.
        isChanged = true;
    }

    /**
     * Collects the real path of every gallery pick made in this activity; entries are only ever
     * added.
     */
    private List<String> selectImageListUrl = new ArrayList<>();

    /**
     * Each selected file is compressed separately. Its real path is kept final so the failure
     * callback can insert the original.
     */
    private void insertImagefromPictureSelector(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        int size = selectList.size();
        for (int i = 0; i < size; i++) {
            selectImageListUrl.add(selectList.get(i).getRealPath());
        }
        int picsize = selectList.size();
        for (int i = 0; i < picsize; i++) {
            final String realPath = selectList.get(i).getRealPath();
            compressImgToDesc(realPath, new CompressorUtil.OnCompressImgListener() {
                @Override
                public void onSuccessed(File imgFile) {
                    LogUtil.log("photo compressImg :" + imgFile.getAbsolutePath());
                    rich_editor.insertImage(imgFile.getAbsolutePath(), rich_editor.getMeasuredWidth());
                }

                @Override
                public void onFailed() {
                    rich_editor.insertImage(realPath, rich_editor.getMeasuredWidth());
                }
            });
        }
    }

    private void insertImageForCamera() {
        // On Android N and later the saved File's path is used; earlier versions read the encoded
        // path of the file Uri set in gocamera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoPath = String.valueOf(cameraSavePath);
        } else {
            photoPath = uri.getEncodedPath();
        }
        compressImgToDesc(photoPath, new CompressorUtil.OnCompressImgListener() {
            @Override
            public void onSuccessed(File imgFile) {
                rich_editor.insertImage(imgFile.getAbsolutePath(), rich_editor.getMeasuredWidth());
            }

            @Override
            public void onFailed() {
                rich_editor.insertImage(photoPath, rich_editor.getMeasuredWidth());
            }
        });
    }

    private void compressImg(String path, CompressorUtil.OnCompressImgListener listener) {
        CompressorUtil.compressImg(this, path, listener);
    }

    /**
     * Writes compressed images into Const.IMGCACHE/<token>/image for the current note, creating
     * the folders first. It needs mNoteBean; when that is null, neither listener method is called.
     */
    private void compressImgToDesc(String path, CompressorUtil.OnCompressImgListener listener) {
        if (mNoteBean != null) {
            String filePath = Const.IMGCACHE + "/" + mNoteBean.getToken() + "/image";
            File tmpFile = new File(filePath);
            if (!tmpFile.exists()) {
                tmpFile.mkdirs();
            }
            CompressorUtil.compressImg(this, path, filePath, listener);
        }
    }

    private void insertImageForAlbum(Intent data) {
        // Album results arrive as a content Uri and are resolved to a file path before
        // compression.
        photoPath = PhotoUtils.getRealPathFromUri(this, data.getData());
        LogUtil.log("photo soruce :" + photoPath);
        compressImgToDesc(photoPath, new CompressorUtil.OnCompressImgListener() {
            @Override
            public void onSuccessed(File imgFile) {
                LogUtil.log("photo compressImg :" + imgFile.getAbsolutePath());
                rich_editor.insertImage(imgFile.getAbsolutePath(), rich_editor.getMeasuredWidth());
            }

            @Override
            public void onFailed() {
                rich_editor.insertImage(photoPath, rich_editor.getMeasuredWidth());
            }
        });
    }

    private void insertImageForDrawingBoard(Intent data) {
        // The drawing board returns its file path in the "paint_path" extra.
        photoPath = data.getStringExtra("paint_path");
        compressImgToDesc(photoPath, new CompressorUtil.OnCompressImgListener() {
            @Override
            public void onSuccessed(File imgFile) {
                rich_editor.insertImage(imgFile.getAbsolutePath(), rich_editor.getMeasuredWidth());
            }

            @Override
            public void onFailed() {
                rich_editor.insertImage(photoPath, rich_editor.getMeasuredWidth());
            }
        });
    }

    /**
     * mColorStr keeps the picked source path, not the compressed copy, so the stored background
     * points to the source file. On success the compressed image is shown. On failure the source
     * is shown and also copied through saveImageInLocation. The panel closes only when a bitmap
     * was decoded.
     */
    private void setEditBg(Intent data) {
        mColorStr = PhotoUtils.getRealPathFromUri(this, data.getData());

        compressImgToDesc(mColorStr, new CompressorUtil.OnCompressImgListener() {
            @Override
            public void onSuccessed(File imgFile) {
                if (imgFile != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        ct_task_container.setBackground(bitmapDrawable);
                        note_detail_container.setBackground(bitmapDrawable);
                        hideEditBgSelector();
                    }
                }

            }

            @Override
            public void onFailed() {
                if (!TextUtils.isEmpty(mColorStr)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(mColorStr);
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        ct_task_container.setBackground(bitmapDrawable);
                        note_detail_container.setBackground(bitmapDrawable);
                        saveImageInLocation(mColorStr);
                        hideEditBgSelector();
                    }
                }

            }
        });

    }

    /**
     * Decodes and stores the image on a background thread under the file name after the last '/';
     * for example, "/a/b/c.jpg" gives "c.jpg". With no '/', lastIndexOf returns -1 and the whole
     * string is used. A path that does not decode is skipped.
     */
    private void saveImageInLocation(final String mColorStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(mColorStr);
                int i = mColorStr.lastIndexOf("/");
                String substring = mColorStr.substring(i + 1, mColorStr.length());
                if (bitmap != null) {
                    PhotoUtils.saveImageLocationAndSys(getApplication(), bitmap, substring);
                }
            }
        }).start();
    }

    private void dismissLockDialog() {

    }

    /**
     * Read when the lock password result (code 6) returns; when true, the note is saved and closed
     * right after locking.
     */
    private boolean isNeedSave;

    private void showLockDialog() {

    }

    private void goLogin() {

    }

    private void showLoginRemindDialog() {
    }

    private void dismissLoginRemindDialog() {
    }

    private void initLockDialog() {
    }

    /**
     * super.onBackPressed is not called, so back leaves only through the save path, which decides
     * whether and how to finish.
     */
    @Override
    public void onBackPressed() {
        saveBackAndCheckPrivacy();
        stopTranscribe(false);
    }

    private void closeSpeakLayout() {

    }

    private boolean isGoLogin;

    /**
     * Auto-saves only when isNotBg is false, meaning the stop was not caused by an in-app save or
     * a started activity. The flag is then cleared so the next stop is judged afresh.
     */
    @Override
    protected void onStop() {
        if (!isNotBg) {
            saveTaskBeanOnStop();
        }
        stopMusicAndAnmi();
        isNotBg = false;
        super.onStop();
    }

    public void startTranscribe(String url) {

    }

    public void stopTranscribe(boolean finish) {

    }

    /**
     * Unregisters the keyboard listener and cancels the countdown timers; exceptions from stopping
     * timers are printed and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoftKeyboardUtils.getInstance().releaseKeyBoardChangeListener();
        stopTranscribe(false);
        try {
            stopShareCountDown();
            stopShareDismissCountDown();
            stopInvitedFriendsCountDown();
            stopInvitedFriendsDismissCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeRecordOrSpeakNotification();
    }

    private void requestPermissionForSpeak2Text() {
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
            }
        });

    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startTimer(int time) {
    }

    /**
     * The index is floor(random × length), so it stays within 0 to length−1; for example, 4 hints
     * and a random 0.8 give index 3. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public String getHintText() {
        String[] lines = getResources().getStringArray(R.array.freenote_hint_title);
        int randomSeek = (int) (Math.random() * lines.length);
        LogUtil.log("getHintText index" + randomSeek);
        return lines[randomSeek];
    }

    public void initAnimator() {
    }

    public void doAnimation() {
        if (musicAnimator != null) {
            musicAnimator.start();
        }
    }

    public void stopAnimation() {
        if (musicAnimator != null) {
            musicAnimator.pause();
        }
    }

    /**
     * Cancelling and nulling the animator makes later doAnimation and stopAnimation calls do
     * nothing.
     */
    public void releaseAnimation() {
        if (musicAnimator != null) {
            musicAnimator.cancel();
            musicAnimator = null;
        }
    }

    private void startMusicAndAnmi() {
    }

    private void stopMusicAndAnmi() {
    }

    private void initClickSpan() {
    }

    @Override
    public void textGeted(String text) {
    }

    @Override
    public void shareDataFinish(String text) {
    }

    @Override
    public void onVoice2TextClick(String mediaId, String mediaFullPath, int duration) {

    }

    private void initLabel() {

    }

    private void updateLabels(LabelBean labelBean) {

    }

    private void updateLabels(Intent data) {

    }

    private void showLabelDialog(LabelBean labelBean, int size) {


    }

    private void initSetNetSpan() {
    }

    private void initReloadSpan() {
    }

    private void showAllImage() {
    }

    private void initDrawingBoard() {

    }

    private void initDatePicker() {
    }

    /**
     * A preset background applies at once through initBg and marks the note changed. The photo
     * option opens the picker with request code 5, which setEditBg handles.
     */
    private void initFnEditBgView() {
        bg_selector.setOnEditBgClickListener(new EditBgClickListener() {
            @Override
            public void onItemClick(String bgStr) {
                mColorStr = bgStr;
                isChanged = true;
                initBg();
            }

            @Override
            public void onGoPhoto() {
                goPhotoAlbum(5);
            }
        });
    }

    /**
     * Builds the controller once and forwards each record-view action to it. Confirming inserts
     * the recorded audio when the controller has one, then resets the controller and unchecks the
     * record button either way.
     */
    private void initRecordBox() {
        if (recordAudioController != null) {
            return;
        }
        recordAudioController = new RecordAudioController(this, ct_record_function_box);
        ct_record_function_box.setOnRecordAudioViewActionListener(new RecordAudioView.OnRecordAudioViewActionListener() {
            @Override
            public void onActionStart() {
                recordAudioController.start();
            }

            @Override
            public void onActionStop() {
                recordAudioController.stop();
            }

            @Override
            public void onActionPause() {
                recordAudioController.pause();
            }

            @Override
            public void onActionResume() {
                recordAudioController.resume();
            }

            @Override
            public void onActionCancel() {
                recordAudioController.cancel();
            }

            @Override
            public void onAcitonReset() {
                recordAudioController.reset();
            }

            @Override
            public void onActionSure() {
                RecordAudioBean recordAudioBean = recordAudioController.getRecordAudioBean();
                if (recordAudioBean != null) {
                    rich_editor.insertAudio(recordAudioBean);
                    isChanged = true;
                }
                recordAudioController.reset();
                ct_record_btn.setChecked(false);
            }

            @Override
            public void onImport() {
            }
        });
    }

    private void initBadgeForNewFunction() {
    }

    private void initRewardTip() {
    }

    private void updateVipEnter() {

    }

    private void updateGoVipPage() {
    }

    private void updateOtherPage(boolean isEditingMode) {
    }

    private void initGoOtherPage() {
    }

    private void showClickTwoSpeakDialog() {

    }

    private void setGoOtherPageBtnVisible() {

    }

    private void updateDateText() {

    }

    private void initSpeakOverTip() {

    }

    private void autoSetReview() {
    }

    private void showBottomSetReviewDialog() {
    }

    private void clickSpeakBtn() {
    }

    private void gotoSpeech() {
    }

    private void showSpeakTipDialog() {
    }

    private void dismissSpeakTipDialog() {
    }

    private void showShareSaveDialog() {
    }

    private void showTextGuideView() {
    }

    /**
     * Receives JSON strings in Message.obj and inserts each result at the cursor of the focused
     * editor block. It holds the activity through a WeakReference.
     */
    private class MyHandler extends Handler {
        StringBuilder fullResult = new StringBuilder();
        private final WeakReference<NewNoteActivity> mActivity;

        public MyHandler(NewNoteActivity activity) {

            mActivity = new WeakReference<NewNoteActivity>(activity);
        }

        /**
         * Replaces fullResult with a new empty buffer.
         */
        public void clearResult() {
            fullResult = new StringBuilder();
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.obj == null) {
                return;
            }
            // A message needs a "payload" object with "result" and "time"; missing keys raise
            // JSONException, which is printed. A time of -1 inserts nothing.
            String jsonStr = (String) (msg.obj);
            if (jsonStr != null && !jsonStr.equals("")) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONObject payload = jsonObj.getJSONObject("payload");

                    final String result = payload.getString("result");
                    int begin = payload.getInt("time");
                    if (begin != -1) {
                        if (!ObjectUtils.isEmpty(rich_editor.getFocusEditText())) {
                            EditText content = rich_editor.getFocusEditText();
                            int cursorPos = content.getSelectionStart();
                            Editable editable = content.getEditableText();
                            // A cursor of -1 or at the end appends; otherwise the text goes in at
                            // the cursor. For example, "abcdef" with cursor 3 and result "XY"
                            // becomes "abcXYdef".
                            if (cursorPos < 0 || cursorPos >= editable.length()) {
                                editable.append(result);
                            } else {
                                editable.insert(cursorPos, result);
                            }
                        }
                        fullResult.toString();
                    } else {
                        fullResult.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setMenuBadge() {
    }

    private Badge badge;

    private void initSpeak() {
    }

    public void initLoginRemindDialog() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showNoNet() {
    }

    public void showLoadFail() {
    }

    public void timeOutDealwith() {
    }

    public void getSpeakToken(final String mediaId, final String mediaFullPath, final int duration) {

    }

    private void voiceToText(String mediaId, String mediaFullPath, int duration) {
    }

    private void startInvitedFriendsCountDown() {
    }

    private void stopInvitedFriendsCountDown() {
    }

    private void startInvitedFriendsDismissCountDown() {
    }

    private void stopInvitedFriendsDismissCountDown() {
    }

    private void uploadSpeakTinme() {
    }

    /**
     * Copies the bean's fields into mNoteIndex, the record sent with the presenter calls and
     * EventBus messages. "待办" notes also post SAVETODONOTE.
     */
    public void initNoteIndex(NoteBean mNoteBean) {
        mNoteIndex.setNoteId(mNoteBean.token);
        mNoteIndex.setTitle(mNoteBean.title);
        mNoteIndex.setContent(mNoteBean.content);
        mNoteIndex.setWeek(mNoteBean.week);
        mNoteIndex.setImgList(mNoteBean.imgList);
        mNoteIndex.setLabelBeanList(mNoteBean.labelBeanList);
        mNoteIndex.setAudioBeanList(mNoteBean.audioBeanList);
        mNoteIndex.setIsDone(mNoteBean.isDone);
        mNoteIndex.setIsDel(mNoteBean.isDel);
        mNoteIndex.setIsLock(mNoteBean.isLock);
        mNoteIndex.setCategoryName(mNoteBean.categoryName);
        mNoteIndex.setMakeTime(mNoteBean.makeTime);
        mNoteIndex.setCreateTime(mNoteBean.createTime);
        mNoteIndex.setYear(mNoteBean.year);
        mNoteIndex.setMonth(mNoteBean.month);
        mNoteIndex.setDay(mNoteBean.day);
        mNoteIndex.setIsFavourite(mNoteBean.isFavourite);
        mNoteIndex.setRemindTime(mNoteBean.remindTime);
        mNoteIndex.setRemindTimeLong(mNoteBean.remindTimeLong);
        mNoteIndex.setVersion(mNoteBean.version);
        mNoteIndex.setLastVersion(mNoteBean.lastVersion);
        mNoteIndex.setIsRemove(mNoteBean.isRemove);
        if (StringUtils.equals("待办", mNoteIndex.getCategoryName())) {
            EventBusMessage toDoEventBusMessage = new EventBusMessage();
            toDoEventBusMessage.requestCode = EventBusMessage.SAVETODONOTE;
            EventBus.getDefault().post(toDoEventBusMessage);
        }
        // Only in-app saves refresh the widget preferences. A "待办" note fills the slot with suffix
        // 0 and any other note the slot with suffix 1, replacing what was there.
        if (isNotBg) {
            if (StringUtils.equals("待办", mNoteIndex.getCategoryName())) {
                SPUtils.getInstance("widget_note_item").put("title0", mNoteIndex.getTitle());
                SPUtils.getInstance("widget_note_item").put("time0", mNoteIndex.getMakeTime());
                SPUtils.getInstance("widget_note_item").put("todoTime0", mNoteIndex.getRemindTime());
                SPUtils.getInstance("widget_note_item").put("category0", mNoteIndex.getCategoryName());
                SPUtils.getInstance("widget_note_item").put("note0id", mNoteIndex.getNoteId());
            } else {
                SPUtils.getInstance("widget_note_item").put("title1", mNoteIndex.getTitle());
                SPUtils.getInstance("widget_note_item").put("time1", mNoteIndex.getMakeTime());
                SPUtils.getInstance("widget_note_item").put("todoTime1", mNoteIndex.getRemindTime());
                SPUtils.getInstance("widget_note_item").put("category1", mNoteIndex.getCategoryName());
                SPUtils.getInstance("widget_note_item").put("note1id", mNoteIndex.getNoteId());
            }
        }
    }

    private boolean isVip;

    private void isSaveToMillion() {
    }

    private void reward() {
    }

    /**
     * Repeat-reminder flag loaded in updateNoteBean and written into the bean by saveNoteBean.
     */
    private boolean isOpenRepeatRemind;
    private boolean isTmpOpenRepeatRemind;

    private void showSpeakTimeOutDialog() {
    }

    private void setSpeakTimeOver() {

    }

    private boolean isSpeaking;

    private void closeRecordOrSpeakNotification() {

    }

    private void openRecordOrSpeakNotification(String noticeStr) {
    }

    public void createSpeakTimeOver(String noteId, String content) {
    }
}
