/*
 * Runs the home screen of the notes app: a swipeable pager of note columns with a tab indicator, a
 * clipboard bar that can turn copied text into a new note, and a bottom bar for batch selection.
 * Column data moves from the presenter into showColumns, which fills the shared mDataList read by
 * both the tab adapter and the page adapter, then picks a selected column and posts it as a
 * ColumnBean. Loading is gated by isNeedLoad: init, logined and a successful return from the
 * column screen set it, and the next ready() call consumes it. The clipboard path goes onResume,
 * getClipboardData, then either shows the bar or saves through initNoteBean, saveNote and
 * saveNoteBean, in that order. Event-bus handlers react to request codes posted elsewhere for
 * badges, batch mode, upload spinning, network state and loading state.
 */
package com.bx.note.fragment.note;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.abs.ColumnInterface;
import com.bx.note.adapter.HomePagerAdapter;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.ColumnCountResp;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.fragment.PresenterFragment;
import com.bx.note.model.TaskType;
import com.bx.note.presenter.ColumnPresenter;
import com.bx.note.presenter.NotePresenter;
import com.bx.note.ui.ColumnActivity_2;
import com.bx.note.ui.SettingActivity;
import com.bx.note.utils.ClipBoardUtil;
import com.bx.note.utils.ContinuousMakeNoteUtils;
import com.bx.note.utils.DateUtils;
import com.bx.note.utils.DimensionUtil;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.NetWorkUtils;
import com.bx.note.utils.ReportUitls;
import com.bx.note.utils.ToastUtils;
import com.bx.note.utils.ToolUtil;
import com.bx.note.utils.eventbus.EventBusMessage;
import com.bx.note.view.FreenoteViewPager;
import com.bx.note.view.dialog.EditTaskDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.widget.textview.badge.Badge;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends PresenterFragment<ColumnInterface, ColumnPresenter> implements ColumnInterface {


    /**
     * The clipboard note being built; initNoteBean replaces it with a fresh instance before each
     * save.
     */
    private NoteBean mNoteBean;
    /**
     * Created lazily by initNoteIndex on the first save and then reused, with every copied field
     * overwritten on each later save.
     */
    private NoteIndex mNoteIndex;
    /**
     * Replaced with a new NotePresenter on every clipboard save.
     */
    private NotePresenter mNotePresenter;



    private View calendarView;
    /**
     * Load gate: when true, the next ready() call starts a column load and then clears the flag,
     * so repeated ready() calls do not reload.
     */
    private boolean isNeedLoad;
    /**
     * 所有分类数据列表
     */
    private List<Column> mDataList;
    private CommonNavigator mCommonNavigator;
    private CommonNavigatorAdapter mCommonNavigatorAdapter;
    /**
     * Built on the same mDataList instance as the tab adapter; showColumns also hands it the
     * filtered list through setDataList.
     */
    private HomePagerAdapter mHomePagerAdapter;
    private RxPermissions mPermission;
    private int mCurrentIndex;
    private String[] titles = {"全部", "随记", "工作", "待办"};
    /**
     * Made visible when ready() starts a load and hidden again when a CONTENTLOADED event arrives.
     */
    @BindView(R.id.loading_container)
    ConstraintLayout loading_container;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbar_container;



    /**
     * Arguments are attached only for a non-null bundle; with null the fragment is returned
     * without an arguments bundle.
     */
    public static HomeFragment getInstance(Bundle bundle) {
        HomeFragment homeFragment = new HomeFragment();

        if(bundle!=null){
            homeFragment.setArguments(bundle);
        }
        return homeFragment;
    }



    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_2, container, false);
    }


    /**
     * Builds the views in order. mDataList must exist before either adapter is created, because
     * both read it. isNeedLoad is set last, so the first ready() triggers the column load.
     */
    @Override
    protected void init() {
        home_pager.canScrollHorizontally(-1);
        initRotateAnimation();
        initFreenoteBar();
        initNoNetBar();
        initClipBorad();
        initBatchBar();
        mDataList = new ArrayList<>();
        // The page adapter holds a reference to the same, still empty, mDataList; pages appear
        // only after showColumns fills it and notifies.
        mHomePagerAdapter = new HomePagerAdapter(getContext(), mDataList, getChildFragmentManager(),1);
        home_pager.setAdapter(mHomePagerAdapter);
        mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setSkimOver(true);
        // Tab selection posts the column to other screens and moves the selected flag. The early
        // return on an empty list keeps mDataList.get(i) from throwing before any columns have
        // loaded.
        mCommonNavigator.setPageSelectedListener(new CommonNavigator.PageSelectedListener(){

            @Override
            public void onPageSelected(int i) {
                if(mDataList.size()==0)
                    return;
                postMsgForMain(i);
                setSelectedColumn(mDataList.get(i));
            }
        });
        mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // One title view per column, built on demand by the navigator; index is captured
                // so the click jumps to that page.
                final Column column = mDataList.get(index);
                final ClipPagerTitleView  clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(column.columnName);
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.color_757575_2));
                // The text size is the dip2px result, so the library receives a pixel-converted
                // value of 18.
                clipPagerTitleView.setTextSize(ToolUtil.dip2px(context, 18));
                clipPagerTitleView.setClipColor(Color.parseColor("#6296E7"));
                clipPagerTitleView.setStyle(1);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the page is moved here; the ViewPagerHelper binding then syncs the
                        // indicator, and the page-selected listener handles the selection state.
                        home_pager.setCurrentItem(index);
                        String columnName= clipPagerTitleView.getText();
                        reportDefaultColumn(columnName);
                    }
                });
                // The column named 待办 is wrapped in a badge title view, kept in
                // mBadgePagerTitleView so shouldShowBadge can toggle its red dot later.
                if ("待办".equals(column.columnName)) {
                    mBadgePagerTitleView = new BadgePagerTitleView(context);

                    mBadgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                    ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.red_dot, null);
                    mBadgePagerTitleView.setBadgeView(badgeImageView);
                    mBadgePagerTitleView.setAutoCancelBadge(true);
                    mBadgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 3)));
                    mBadgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 3)));
                    // The later call wins, so auto-cancel ends up off: selecting the tab does not
                    // clear the dot, and only shouldShowBadge changes its visibility.
                    mBadgePagerTitleView.setAutoCancelBadge(false);
                    // The dot starts hidden until a request code 1008 event asks for it.
                    mBadgePagerTitleView.hideBadgeView();
                    return mBadgePagerTitleView;
                }
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#6296E7"));
                return indicator;
            }
        };
        mCommonNavigator.setAdapter(mCommonNavigatorAdapter);
        // Opens ColumnActivity_2 with request code 100, passing the current column name (null
        // before any selection) and the last fetched column counts (null until getColumnCount
        // succeeds); onActivityResult handles the reply.
        column_list_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent  = new Intent(getContext(), ColumnActivity_2.class);
                mIntent.putExtra("selected_type", selectedColumn == null ? null : selectedColumn.columnName);
                mIntent.putExtra("columnCount",columnCountDatas);
                startActivityForResult(mIntent, 100);
            }
        });
        note_indecator_M.setNavigator(mCommonNavigator);
        // Binds the indicator to the pager so swipes scroll and highlight the matching tab.
        ViewPagerHelper.bind(note_indecator_M, home_pager);

        isNeedLoad = true;



    }

    private TaskType pageType;


    @BindView(R.id.home_content)
    RelativeLayout home_content;

    @BindView(R.id.note_indecator_M)
    MagicIndicator note_indecator_M;

    @BindView(R.id.column_list_detail)
    FrameLayout column_list_detail;


    @BindView(R.id.home_pager)
    FreenoteViewPager home_pager;

    @BindView(R.id.clip_board_home_bar)
    FrameLayout clip_board_home_bar;

    @BindView(R.id.clip_board_home_bar_save)
    TextView clip_board_home_bar_save;

    //最底下选中笔记
    @BindView(R.id.batch_bar)
    ConstraintLayout batch_bar;

    @BindView(R.id.frg_batch_back)
    FrameLayout frg_batch_back;

    @BindView(R.id.frg_batch_selected)
    TextView frg_batch_selected;

    @BindView(R.id.frg_batch_cancel)
    TextView frg_batch_cancel;

    /**
     * The back button posts BATCHING_MODE with false, which doInEditModeInHomeFragment in this
     * class receives to hide the bar and unlock swiping. The cancel button posts
     * BATCHING_NOTE_CLEAR, which no handler in this class reacts to.
     */
    private void initBatchBar() {
        frg_batch_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusMessage eventBusMessage = new EventBusMessage();
                eventBusMessage.requestCode = EventBusMessage.BATCHING_MODE;
                // resultObj is an Object, so the flag is boxed; receivers check instanceof Boolean
                // before reading it.
                eventBusMessage.resultObj = new Boolean(false);
                EventBus.getDefault().post(eventBusMessage);
            }
        });
        frg_batch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消编辑模式
                EventBusMessage eventBusMessage = new EventBusMessage();
                eventBusMessage.requestCode = EventBusMessage.BATCHING_NOTE_CLEAR;
                eventBusMessage.resultObj = new Boolean(false);
                EventBus.getDefault().post(eventBusMessage);

            }
        });


    }

    /**
     * Dismisses the loading dialog when a SYNCCALENDARDATA event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecive(EventBusMessage bus) {
        if(bus.requestCode==EventBusMessage.SYNCCALENDARDATA){
            hideLoadingDialog();
        }
    }

    /**
     * Creates the dialog once and reuses it, replacing only the message on each call; any
     * exception from creating or showing it is printed and ignored.
     */
    public void showLoadingDialog(String msg) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the dialog was never created; dismiss failures are printed and ignored.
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

    private void reportDefaultColumn(String name) {
        switch (name){
            case "随记":
                break;
            case "待办":
                break;
            case "工作":
                break;
            default:
                break;

        }
    }

    /**
     * Sets the offline bar from current connectivity. Called from init and again on every
     * NETWORKCHANGED event, so the bar also reappears when the connection drops. Each call also
     * creates a new RxPermissions instance.
     */
    private void initNoNetBar() {
        if (NetworkUtils.isConnected()) {
            no_net_bar.setVisibility(View.GONE);
        } else {
            no_net_bar.setVisibility(View.VISIBLE);
        }
        no_net_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkUtils.gotoMobileNet();
            }
        });
        mPermission = new RxPermissions(this);
    }

    /**
     * Spins 0 to 360 degrees around the view's centre once per 1000 ms and repeats until
     * finishUpload clears it.
     */
    private void initRotateAnimation() {
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Broadcasts the chosen column name as a ColumnBean. The 全部 column is sent as 随记, so listeners
     * never receive 全部: index 0 named 全部 posts 随记, while 工作 posts 工作 unchanged.
     */
    private void postMsgForMain(int index) {
        Column column = mDataList.get(index);
        ColumnBean msg = new ColumnBean();
        if("全部".equals(column.columnName)){
            msg.columnName = "随记";
        }else{
            msg.columnName = column.columnName;
        }
        EventBus.getDefault()
                .post(msg);
    }

    /**
     * Presenter callback. The flag is cleared as soon as load() is requested, not when data
     * arrives, so a second ready() before the result does not load again. Column counts are
     * refetched on every call.
     */
    @Override
    public void ready() {
        LogUtil.log("homefragment onActivityResult ready");
        if (isNeedLoad) {
            mPresenter.load();
            isNeedLoad = false;
            loading_container.setVisibility(View.VISIBLE);
        }
        getColumnCount();
    }
    private Column selectedColumn;
    /**
     * checkAndUploadNotes is started on the new presenter before it is returned, so it runs each
     * time the fragment builds its presenter.
     */
    @Override
    public ColumnPresenter createPresenter() {
        ColumnPresenter mPresenter = new ColumnPresenter();
        mPresenter.checkAndUploadNotes();
        LogUtil.log("checkAndUpload homefragment");
        return mPresenter;
    }



    /**
     * Receives loaded columns, edits the passed list in place to drop 待办 entries, then refreshes
     * both adapters and restores the selection. The i-- after remove keeps the loop on the element
     * that shifted down; for [全部, 待办, 随记], removing at i=1 resets i to 0, and the next pass checks
     * 随记 at index 1. Without it, two adjacent 待办 entries would leave the second one in place.
     */
    @Override
    public void showColumns(List<Column> data) {
        if(home_content.getVisibility() == View.GONE){
            home_content.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < data.size(); i++) {
            Column column = data.get(i);
            if("待办".equals(column.getColumnName())){
                data.remove(column);
                i--;
            }
        }
        mDataList.clear();
        mDataList.addAll(data);
        // With no remembered selection, the first column is selected and selectedName becomes 全部
        // whatever that column is called; updateSelectedColumn then moves the pager only if a
        // column with that name exists.
        if(TextUtils.isEmpty(selectedName)){
            if(mDataList.size()>0){
                selectedName = "全部";
                selectedColumn=mDataList.get(0);
                postMsgForMain(0);
            }
        }
        // The adapters exist only after init(). resetFragment runs before notifyDataSetChanged so
        // the pages are rebuilt for the new list rather than reused.
        if(mCommonNavigatorAdapter!=null){
            mCommonNavigatorAdapter.notifyDataSetChanged();
            mHomePagerAdapter.setDataList(data);
            mHomePagerAdapter.resetFragment();
            mHomePagerAdapter.notifyDataSetChanged();
            updateSelectedColumn();
        }
    }

    /**
     * Matches selectedName against every column. Each match sets the selection, moves the pager
     * and posts the name, so with duplicate names the last match wins after several posts.
     * selectedName is either set in showColumns or comes from onActivityResult.
     */
    private void updateSelectedColumn(){
        for (int i = 0; i < mDataList.size(); i++) {
            Column column = mDataList.get(i);
            if(selectedName.equals(column.getColumnName())){
                setSelectedColumn(column);
                home_pager.setCurrentItem(i);
                postMsgForMain(i);
            }
        }
    }
    /**
     * The first call only stores the reference and leaves its selected flag untouched. Later calls
     * clear the previous column's flag and set the new one's, so at most one column loaded through
     * here carries selected=true.
     */
    private void setSelectedColumn(Column selectedColumn){
        if (this.selectedColumn==null){
            this.selectedColumn = selectedColumn;
        }else {
            this.selectedColumn.selected=false;
            selectedColumn.selected=true;
            this.selectedColumn = selectedColumn;

        }
    }


    private MenuItem menuItem;
    private AnimationDrawable animationDrawable;

    private CountDownTimer cleancliptimer;

    private Badge todoBadge;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Assigned by getTitleView for the 待办 tab; stays null if no such tab has been built, and
     * shouldShowBadge checks for that.
     */
    private BadgePagerTitleView mBadgePagerTitleView;

    /**
     * Request code 1008 carries a boolean in resultObj: true shows the 待办 dot and false hides it.
     * A null or non-Boolean payload makes the unboxing cast throw, and the catch prints and
     * ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shouldShowBadge(EventBusMessage msg) {
        try {
            if(msg==null)
                return;
            if (msg.requestCode == 1008) {
                if(mBadgePagerTitleView==null)
                    return;
                boolean showBadge = (boolean) msg.resultObj;
                if (showBadge) {
                    mBadgePagerTitleView.showBadgeView();
                } else {
                    mBadgePagerTitleView.hideBadgeView();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @BindView(R.id.home_title)
    TextView home_title;
    @BindView(R.id.setting_btn)
    ImageView setting_btn;
    /**
     * Shows the app name as the title and opens SettingActivity from the settings button.
     */
    private void initFreenoteBar() {
        String title = getResources().getString(R.string.app_name);
        home_title.setText(title);
        setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getContext(), SettingActivity.class);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Only hides the offline bar here; showing it again is left to initNoNetBar. The clipboard is
     * checked on every resume so text copied in other apps is offered when the user returns.
     */
    @Override
    public void onResume() {
        LogUtil.log("homefragment onActivityResult onResume");
        super.onResume();
        SPUtils.getInstance("message_info").getInt("messageCount", 0);
        if (NetworkUtils.isConnected()) {
            no_net_bar.setVisibility(View.GONE);
        }
        getClipboardData();
        updateRemindLock();
    }

    private int getCalendarData() {
        return 0;
    }

    private void initGetCalendarData() {

    }

    private void addCalendarNote(int title) {

    }

    private void checkPasswordForLockBox() {

    }

    private void doInRecycleBinActivity() {

    }


    private void doInTaskActivity() {

    }

    private void doInSearchActivity()
    {

    }

    private void doInCalendarActivity() {

    }


    private void initClipBorad() {
        clip_board_home_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Captured once, and it is the same view that getClipboardData fills, so a save click
        // reads whatever text was shown last.
        final TextView content = clip_board_home_bar.findViewById(R.id.clip_board_home_bar_content);
        TextView save = clip_board_home_bar.findViewById(R.id.clip_board_home_bar_save);
        ImageView save_close = clip_board_home_bar.findViewById(R.id.clip_board_home_bar_save_close);
        // Hides the bar and clears the clipboard first so the same text is not offered again on
        // the next resume. initNoteBean must run before saveNote, which writes into mNoteBean.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUitls.reportEvent("HomeClipBoardSave");
                clip_board_home_bar.setVisibility(View.GONE);
                ClipBoardUtil.clearClipBoard();
                initNoteBean();
                saveNote(content);

                //弹出是否自动保存剪切板内容的弹窗

                if (SPUtils.getInstance().getInt("showClipSaveDay") != Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && !SPUtils.getInstance().getBoolean("autoSaveClip", false)) {
                    // The auto-save offer appears at most once per stored day of month and never
                    // once auto-save is on. Because only the day number is kept, the 5th of one
                    // month and the 5th of the next count as the same day if no save happened in
                    // between.
                    autoSaveClipBoradData();
                }
                // Written after the check on every save, so later saves on the same day skip the
                // prompt.
                SPUtils.getInstance().put("showClipSaveDay", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)); // 记录显示日期

            }
        });
        // Counts closes per day of month and offers to turn the bar off from the third close
        // onward.
        save_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUitls.reportEvent("HomeClipBoardClose");
                clip_board_home_bar.setVisibility(View.GONE);
                // Worked case: on a new day the counter resets to 0 and the day is stored, so the
                // same-day branch always runs next. The first and second closes store 1 and 2; the
                // third stores 3 and shows the dialog; a fourth stores 4 and shows it again.
                ClipBoardUtil.clearClipBoard();
                // 弹出关闭剪切板弹窗
                // 先检查是否为同一天
                if (SPUtils.getInstance().getInt("showClipCloseDay") != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                    SPUtils.getInstance().put("homeCloseClipBoardCount",0);
                    SPUtils.getInstance().put("showClipCloseDay", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)); // 记录显示日期
                }

                // 如果是同一天，则不用清零
                if (SPUtils.getInstance().getInt("showClipCloseDay") == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                    // 记录关闭剪切板弹窗次数
                    SPUtils.getInstance().put( "homeCloseClipBoardCount",SPUtils.getInstance().getInt("homeCloseClipBoardCount", 0) + 1);
                    // 显示弹窗
                    if (SPUtils.getInstance().getInt("homeCloseClipBoardCount") >= 3) {
                        // 同一天关闭3次
                        closeClipBoradData();
                    }
                }
            }
        });
    }


    /**
     * The confirm button stores closeClipBoard=true, which getClipboardData checks first, so the
     * bar is not shown again. Cancel only dismisses.
     */
    private void closeClipBoradData() {
        ReportUitls.reportEvent("ShowCloseClipBoardDialog");
        final EditTaskDialog backDialog = new EditTaskDialog(getActivity());
        backDialog.setDialogTitle("关闭剪切板");
        backDialog.setDialogContent("关闭后将不再展示剪切板内容");
        backDialog.setRightBtnName("一键关闭");
        backDialog.setLeftBtnName("取消");
        backDialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {

            @Override
            public void leftBtnClicked(View view) {
                ReportUitls.reportEvent("ShowCloseClipBoardDialogClose");
                backDialog.dismiss();
            }

            @Override
            public void rightBtnClicked(View view) {
                ReportUitls.reportEvent("ShowCloseClipBoardDialogOpen");
                SPUtils.getInstance().put("closeClipBoard", true);
                backDialog.dismiss();
            }
        });
        backDialog.show();
    }

    /**
     * The confirm button stores autoSaveClip=true, which makes getClipboardData save qualifying
     * text without showing the bar and stops the daily prompt in the save handler.
     */
    private void autoSaveClipBoradData() {
        ReportUitls.reportEvent("ShowAutoSaveClipBoardDialog");
        final EditTaskDialog backDialog = new EditTaskDialog(getActivity());
        backDialog.setDialogTitle("自动保存剪切板内容");
        backDialog.setDialogContent("开启自动保存剪切板数据");
        backDialog.setRightBtnName("一键开启");
        backDialog.setLeftBtnName("取消");
        backDialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {

            @Override
            public void leftBtnClicked(View view) {
                ReportUitls.reportEvent("ShowAutoSaveClipBoardDialogClose");
                backDialog.dismiss();
            }

            @Override
            public void rightBtnClicked(View view) {
                ReportUitls.reportEvent("ShowAutoSaveClipBoardDialogOpen");
                SPUtils.getInstance().put("autoSaveClip", true);
                backDialog.dismiss();
            }
        });
        backDialog.show();
    }

    private long createTime;
    private String weekString;
    private String dateString;
    /**
     * Starts a fresh 随记 note with a random UUID token and the current time. The date parts come
     * from parsing the formatted date string; when that string is empty, makeTime, year, month,
     * day, hour, min and week keep their defaults. Versions start at "0"/"0" with root version 1,
     * and saveNoteBean bumps version to "1".
     */
    private void initNoteBean() {
        createTime = System.currentTimeMillis();
        dateString = DateUtils.formatDate(getActivity(), createTime);
        weekString = DateUtils.getWeek(dateString);
        mNoteBean = new NoteBean();
        mNoteBean.token = UUID.randomUUID().toString();
        mNoteBean.categoryName = "随记";
        mNoteBean.createTime = createTime;
        if (!TextUtils.isEmpty(dateString)) {
            mNoteBean.makeTime = dateString;
            mNoteBean.year = Integer.parseInt(DateUtils.getYear(dateString));
            mNoteBean.month = Integer.parseInt(DateUtils.getMonth(dateString));
            mNoteBean.day = Integer.parseInt(DateUtils.getDay(dateString));
            mNoteBean.hour = Integer.parseInt(DateUtils.getHour(dateString));
            mNoteBean.min = Integer.parseInt(DateUtils.getMinute(dateString));
            mNoteBean.week = weekString;
        }
        mNoteBean.setLastVersion("0");
        mNoteBean.setVersion("0");
        mNoteBean.setRootVersion(1);
    }

    /**
     * Wraps the view's text as a single txt block, taking its current text colour and a 15 dp size
     * converted to px. attachId and attachName are two separate random UUIDs. The toast is shown
     * before the save runs.
     */
    private void saveNote(TextView view) {
        ToastUtils.showToast(getActivity(), "笔记已保存至备忘录", Toast.LENGTH_SHORT);
        EditDataBean mainEditDataBean = new EditDataBean();
        mainEditDataBean.attachId = UUID.randomUUID().toString();
        mainEditDataBean.attachName = UUID.randomUUID().toString();
        mainEditDataBean.editTextStr = view.getText().toString();
        mainEditDataBean.textColor = view.getCurrentTextColor();

        mainEditDataBean.textSize = DimensionUtil.dp2px(getActivity(), 15);
        mainEditDataBean.attachMentType = "txt";

        ArrayList<EditDataBean> mEditViewDataList = new ArrayList<>();
        mEditViewDataList.add(mainEditDataBean);
        mNoteBean.title =  "剪切板笔记";
        mNoteBean.content = view.getText().toString();
        mNoteBean.editDataBeanList = mEditViewDataList;
        saveNoteBean();
    }

    /**
     * Increments the string version ("0" becomes 1, stored as "1") before building the index, so
     * the index carries the bumped version. The note is added locally before upload, then
     * SAVECLIPBOARDNOTE is posted to announce the new note.
     */
    private void saveNoteBean() {

        mNotePresenter = new NotePresenter("");
        int currentVersion = Integer.parseInt(mNoteBean.version);
        currentVersion = currentVersion + 1;
        mNoteBean.version = currentVersion + "";
        initNoteIndex(mNoteBean);
        mNotePresenter.add(mNoteIndex,mNoteBean);
        mNotePresenter.uploadNote(mNoteIndex);
        ContinuousMakeNoteUtils.addContinuousMakeNote(System.currentTimeMillis());
        EventBusMessage eventBusMessage = new EventBusMessage();
        eventBusMessage.requestCode = EventBusMessage.SAVECLIPBOARDNOTE;
        EventBus.getDefault().post(eventBusMessage);
    }

    /**
     * Creates the index only when it is empty, then copies the bean's fields onto it. hour, min
     * and rootVersion are not among the copied fields.
     */
    public void initNoteIndex(NoteBean mNoteBean) {
        if (ObjectUtils.isEmpty(mNoteIndex))
            mNoteIndex = new NoteIndex();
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
    }

    /**
     * Posted to the decor view so it runs on the UI thread after pending layout work. Checks run
     * in order: bar turned off, text copied inside this app (copyInFreenote), empty clipboard,
     * length and URL test, symbol filter, then auto-save or show.
     */
    private void getClipboardData() {
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (SPUtils.getInstance().getBoolean("closeClipBoard", false)) {
                    return;
                }
                if (SPUtils.getInstance().getBoolean("copyInFreenote", false)) {
                    //当剪切板数据是在备忘录复制时屏蔽掉剪切板保存
                    return;
                }
                final String text = ClipBoardUtil.getClipBoard();
                if (StringUtils.isEmpty(text)) {
                    clip_board_home_bar.setVisibility(View.GONE);
                } else {
                    // Only text of 30 or more characters, or a URL, qualifies: a 12-character
                    // phrase hides the bar, while a 40-character sentence goes on to the next
                    // checks.
                    if (text.length() >= 30 || RegexUtils.isURL(text)) {

                        // Text containing any of ^ # € $ ¥ is never offered or saved, even when it
                        // is long or a URL.
                        if (text.contains("^") || text.contains("#") || text.contains("€") || text.contains("$") || text.contains("¥")) {
                            clip_board_home_bar.setVisibility(View.GONE);
                        } else if (SPUtils.getInstance().getBoolean("autoSaveClip", false)) {
                            initNoteBean();
                            TextView sv = new TextView(getActivity());
                            sv.setTextColor(getResources().getColor(R.color.fn_textcolor));
                            sv.setText(text);
                            saveNote(sv);
                            cleancliptimer = new CountDownTimer(3000L, 1000L) {
                                public void onTick(long millisUntilFinished) {

                                }

                                public void onFinish() {
                                    ClipBoardUtil.clearClipBoard();
                                }
                            };
                            cleancliptimer.start();
                        } else {
                            // Wobbles the save button by swinging through 0, +10 and −10 degrees
                            // repeatedly over 3000 ms to draw attention.
                            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(clip_board_home_bar_save, "rotation", new float[]{0.0F, 10.0F, 0.0F, -10.0F, 0.0F, 10.0F, 0.0F, -10.0F, 0.0F, 10.0F, 0.0F, -10.0F, 0.0F});
                            mAnimator.setDuration(3000);
                            mAnimator.start();
                            if(RegexUtils.isURL(text)){
                                ReportUitls.reportEvent("HomeClipBoardIsUrl");
                            }
                            ReportUitls.reportEvent("HomeClipBoardShow");
                            clip_board_home_bar.setVisibility(View.VISIBLE);
                            // Fills the same content view that the save handler captured in
                            // initClipBorad.
                            TextView contentTV = clip_board_home_bar.findViewById(R.id.clip_board_home_bar_content);
                            contentTV.setText(text);
                        }
                    } else {
                        clip_board_home_bar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void updateRemindLock() {

    }

    private ProgressDialog mProgressDialog;

    private RotateAnimation rotateAnimation;


    private View uploadView;
    private ImageView flView;
    private boolean isManualUpload;

    /**
     * Starts the infinite spin on uploadView; does nothing while uploadView is null.
     */
    private void doUpload(){
        if(uploadView!=null){
            uploadView.setAnimation(rotateAnimation);
            uploadView.startAnimation(rotateAnimation);
        }
    }

    /**
     * Stops the spin started by doUpload; does nothing while uploadView is null.
     */
    public void finishUpload(){
        if(uploadView!=null){
            uploadView.clearAnimation();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLockRemind(EventBusMessage msg) {

    }

    /**
     * Only marks that a reload is needed after login; the load itself happens on the next ready().
     */
    @Override
    public void logined() {
        isNeedLoad = true;
    }

    /**
     * Dispatches on requestCode. For code 1009 the toast shows only when isManualUpload is set,
     * and the flag is cleared so the toast appears once per manual upload. NETWORKCHANGED
     * re-evaluates the offline bar. CONTENTLOADED hides the overlay that ready() showed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChanged(EventBusMessage msg) {
        switch (msg.requestCode) {
            case EventBusMessage.SHOWHOMEEXPIREDPOP:
            case EventBusMessage.SHOWHOMERECIVECOUPON:
            case EventBusMessage.SHOWHOMERECIVEEXPIRED:
            case EventBusMessage.SHOWHOMERECIVEVIPISSURE:
            case EventBusMessage.SHOWHOMERECIVEVOICEFILETOTEXT:
                SPUtils.getInstance("message_info").getInt("messageCount", 0);
                break;
            case 1009:
                if(isManualUpload){
                    Toast.makeText(getContext(), "已经备份过啦",Toast.LENGTH_SHORT).show();
                    isManualUpload = false;
                }
                break;
            case EventBusMessage.NETWORKCHANGED:
                initNoNetBar();
                break;
            case EventBusMessage.CONTENTLOADED:
                loading_container.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread in post order without blocking the poster;
     * request code 1006 stops the upload spin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void stopUploadData(EventBusMessage eventBusMessage) {
        if (eventBusMessage != null && eventBusMessage.requestCode == 1006) {
            finishUpload();
            LogUtil.log("threadManager stopUploadData");
        }

    }
    /**
     * Request code 1005 starts the upload spin, with the same ordered main-thread delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void startUploadData(EventBusMessage eventBusMessage) {
        if (eventBusMessage != null && eventBusMessage.requestCode == 1005) {
            doUpload();
            LogUtil.log("threadManager startUploadData");
        }
    }

    @BindView(R.id.no_net_bar)
    FrameLayout no_net_bar;
    @Override
    public void hiddenChanged(boolean hidden) {

    }

    /**
     * Starts the hide animation and sets GONE right away as the final state.
     */
    private void doBatchingHideAnmi() {

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.batching_anmi_hide);
        batch_bar.startAnimation(anim);
        batch_bar.setVisibility(View.GONE);
    }

    private void doBatchingShowAnmi() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.batching_anmi_show);
        batch_bar.startAnimation(anim);
        batch_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Reacts to BATCHING_MODE, whether posted by this fragment's back button or elsewhere;
     * payloads that are not Boolean are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doInEditModeInHomeFragment(EventBusMessage eventBusMessage) {
        if (eventBusMessage.requestCode == EventBusMessage.BATCHING_MODE) {
            //当是编辑模式时 判断是该隐藏还是该显示
            if(eventBusMessage.resultObj instanceof Boolean){
                Boolean batching = (Boolean) eventBusMessage.resultObj;
                isBatchMode(batching);
            }
        }
    }

    /**
     * While batching, horizontal paging is locked so the selection stays on one column page, and
     * the batch bar slides in; leaving batch mode reverses both.
     */
    public void isBatchMode(boolean batching){
        if(batching){
            home_pager.setScrollable(false);
            doBatchingShowAnmi();
        }else{
            home_pager.setScrollable(true);
            doBatchingHideAnmi();
        }
    }

    /**
     * Updates the selected-count label from an Integer payload; for example, 3 displays
     * "已选笔记（3）条". Other payload types leave the label unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editingNoteChanged(EventBusMessage msg) {
        if (msg != null && EventBusMessage.BATCHING_NOTE_NUM == msg.requestCode) {
            if (msg.resultObj instanceof Integer) {
                Integer noteCount = (Integer) msg.resultObj;
                frg_batch_selected.setText("已选笔记（"+noteCount+"）条");
            }
        }
    }

    /**
     * Returns the last column whose name equals selectedName, or null for an empty name or no
     * match.
     */
    private Column getColumnForName(String selectedName) {
        Column selected = null;
        for (Column column : mDataList) {
            if(!TextUtils.isEmpty(selectedName)&&selectedName.equals(column.columnName)){
                selected=column;
            }
        }
        return selected;
    }

    /**
     * Column name to restore on the next showColumns; null until the first load or a result from
     * the column screen.
     */
    private String selectedName;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100){
            if(resultCode==Activity.RESULT_OK){
                if(data!=null){
                    selectedName = data.getStringExtra("selected_result");
                    LogUtil.log("homefragment onActivityResult 返回 "+selectedName);
                }
                isNeedLoad = true;
            }
        }
    }

    /**
     * Data from the last successful column-count response; null until then, and passed as-is to
     * the column screen.
     */
    private ArrayList<ColumnCountResp.DataBean> columnCountDatas;

    private void setCloudClickInfo() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shouldShowBadge(Object msg) {

    }

    private void initTodoBadge(View anchorTabView) {

    }

    private void goToOcr() {

    }

    /**
     * Fetches per-column note counts for NoteApplication.userId without cache on every ready().
     * The stored data is replaced only when the body is non-null, parses and reports success; a
     * parse or cast exception is printed, and the previous value is kept in every failure case.
     */
    private void getColumnCount() {
        Gson gson = new Gson();
        OkGo.<String>get("https://notes.example/api/Column/GetColumnNoteInfo")
                .params("UserId",NoteApplication.userId)
                .params("WhereFrom","APK")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if(response.body()==null)
                                return;
                            ColumnCountResp columnCountResp = gson.fromJson(response.body(), ColumnCountResp.class);
                            if(columnCountResp.isSuccess()){
                                columnCountDatas = (ArrayList<ColumnCountResp.DataBean>) columnCountResp.getData();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only printed; columnCountDatas keeps its last value.
                        System.out.println("-------"+response.message());
                    }
                });
    }
    /**
     * Cancels a pending clipboard-clear countdown so it cannot fire after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cleancliptimer!=null) {
            cleancliptimer.cancel();
            cleancliptimer=null;
        }

    }

}
