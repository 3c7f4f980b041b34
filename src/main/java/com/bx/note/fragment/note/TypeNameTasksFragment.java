/*
 * Shows one column's notes as a paged, pull-to-refresh list and keeps that list in step with note
 * changes made elsewhere in the app. The column is a Column object passed in the arguments under
 * "columnName", and its name picks the presenter and decides which changed or added notes belong
 * here. Pages from the presenter arrive in showNoteIndexes and are appended to mNoteIndexList, the
 * one list shared by the adapter and the item decoration. Pull-to-refresh and load-more both ask
 * for page mOffset. In batch mode the adapter reports checked notes into batchData; lock and
 * delete send their ids to BatchUpdateNoteModel, then apply the change locally on worker threads
 * that hold this fragment's monitor. For the "全部" column it also writes widget and report values
 * to SharedPreferences.
 */
package com.bx.note.fragment.note;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.abs.NoteIndexInterface;
import com.bx.note.adapter.FnBaseAdapter;
import com.bx.note.adapter.TaskListAdapter_2;
import com.bx.note.base.BaseFragment;
import com.bx.note.bean.BatchBean;
import com.bx.note.bean.BatchResult;
import com.bx.note.bean.Column;
import com.bx.note.bean.NoteIndex;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.note.BatchUpdateNoteModel;
import com.bx.note.presenter.NoteIndexPresenter;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.PerssionUtils;
import com.bx.note.utils.VipUtil;
import com.bx.note.utils.eventbus.EventBusMessage;
import com.bx.note.utils.eventbus.EventBusUtils;
import com.bx.note.view.decoration.TaskItemDecoration;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the NoteIndexInterface callbacks: showNoteIndexes and showNoteFailed for loading, the
 * batch operations, and updateChangedNote for changes to single notes. init must run before ready
 * or any callback, because those dereference columnBean and taskListAdapter without a null check.
 */
public class TypeNameTasksFragment extends NoteFragment implements
        NoteIndexInterface {

    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    @BindView(R.id.task_list)
    RecyclerView task_list;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * Loading overlay, hidden on the first page result or on a load failure.
     */
    @BindView(R.id.loading_container)
    ConstraintLayout loading_container;

    @BindView(R.id.fragment_home_album)
    ConstraintLayout fragmentHomeAlbum;

    @BindView(R.id.fragment_home_album_close)
    ImageView fragmentHomeAlbumClose;

    /**
     * Read from the arguments in init; most methods call getColumnName() on it directly, so they
     * depend on init having run.
     */
    private Column columnBean;

    /**
     * Set by pull-to-refresh so that the next showNoteIndexes replaces the list instead of
     * appending to it; cleared once that page is applied.
     */
    private boolean isDoRefresh;
    /**
     * Page number of the next page to request, starting at 1. A load or refresh sets it to 1, and
     * each page applied while visible adds one. After page 1 is shown it is 2, so load-more asks
     * for page 2.
     */
    private int mOffset;

    /**
     * The same instance is handed to the adapter and to TaskItemDecoration, so adds and removes
     * through either one are seen by both; it is created once in init and must not be reassigned.
     */
    private List<NoteIndex> mNoteIndexList;

    private TaskListAdapter_2 taskListAdapter;

    private EventBusMessage needHideAdd = new EventBusMessage();

    private boolean isShowSync = true;

    /**
     * Position of the clicked item; init sets it to -1.
     */
    public int clickItemPosition;
    /**
     * True from ready() until onPause(). The batch callbacks check it before showing toasts, so
     * results that arrive after the fragment is paused stay silent.
     */
    private boolean isCurrent;
    private boolean goUpdate;

    /**
     * Mirrors onHiddenChanged. While true, showNoteIndexes leaves the list and mOffset untouched
     * but still updates the load-more state.
     */
    private boolean isHidden;

    /**
     * Same lifetime as isCurrent. It decides whether a NOTELOCKED change also posts a LOCKREMIND
     * event.
     */
    public boolean isNotificationLockRemind;

    private View mHeadView;

    /**
     * Checked notes as last reported by the adapter's onDataChecked. It is null after batch mode
     * ends, and successful batch operations remove from it note by note as they apply each one.
     */
    private List<NoteIndex> batchData;
    public boolean isInit;

    /**
     * Arguments are attached only for a non-null bundle, but init reads "columnName" from them
     * without a check, so callers must pass a bundle that holds a Column under that key.
     */
    public static TypeNameTasksFragment getInstance(Bundle bundle) {
        TypeNameTasksFragment fragment = new TypeNameTasksFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Runs when this page becomes the current one. It marks the fragment active, then either
     * redraws the list already loaded or starts a fresh load from page 1. Any exception is printed
     * and swallowed.
     */
    @Override
    public void ready() {

        try {
            isCurrent = true;
            isNotificationLockRemind = true;

            // Loaded data is reused as it is; an empty or missing list triggers a full reload.
            if (mNoteIndexList != null && mNoteIndexList.size() > 0) {
                if (taskListAdapter != null) {
                    taskListAdapter.notifyDataSetChanged();
                    if (loading_container.getVisibility() == View.VISIBLE) {
                        loading_container.setVisibility(View.GONE);
                    }
                }
            } else {
                initNoteIndexData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared list and tells the adapter before the request goes out, so stale rows are
     * not shown while page 1 loads. It also clears any long-press mark. taskListAdapter must
     * already exist, because the last line dereferences it without a check.
     */
    private void initNoteIndexData() {
        if (mNoteIndexList != null) {
            mNoteIndexList.clear();
            if (taskListAdapter != null) {
                taskListAdapter.notifyDataSetChanged();
            }
        }
        mOffset = 1;
        // Requests page 1 through load, while pull-to-refresh and load-more go through loadForNet;
        // the result comes back in showNoteIndexes, which moves mOffset on to 2.
        mPresenter.load(mOffset, null, false, null, false);
        taskListAdapter.resetLongpressedPosition();
    }

    /**
     * The presenter is keyed by the column name and falls back to "随记" when columnBean has not
     * been set yet.
     */
    @Override
    public NoteIndexPresenter createPresenter() {
        LogUtil.log("presenter note createPresenter");
        if (columnBean != null) {
            return new NoteIndexPresenter(columnBean.getColumnName());
        } else {
            return new NoteIndexPresenter("随记");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_task, container,
                false);
        return view;
    }

    @Override
    protected void init() {
        // A missing key or a value of another type fails here, and the first getColumnName() call
        // relies on a non-null result.
        columnBean = (Column) getArguments().getSerializable("columnName");
        mNoteIndexList = new ArrayList<>();

        LogUtil.log("suiji update init 10" + columnBean.getColumnName());
        clickItemPosition = -1;
        // The lock dialog and the refresh listener are set up before the adapter is built; the
        // refresh listener only needs mPresenter and mOffset.
        initLockDialog();
        initRefreshLayout();
        taskListAdapter = new TaskListAdapter_2(getActivity(),
                R.layout.ry_task_list_item_2, mNoteIndexList);

        // 设置预加载
        BaseLoadMoreModule loadMoreModule = taskListAdapter.getLoadMoreModule();
        // The load-more callback fires when the user scrolls to within 15 items of the end, so the
        // next page is fetched before the bottom is reached.
        loadMoreModule.setPreLoadNumber(15);
        // 设置加载更多监听
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.log("suiji type size offset size onLoadMore + " + System.currentTimeMillis() + columnBean.getColumnName());
                if (mPresenter != null) {
                    mPresenter.loadForNet(mOffset, null, false, null, false);
                }
                LogUtil.log("suiji type size offset size onLoadMore + " + System.currentTimeMillis() + columnBean.getColumnName());
            }
        });

        // The adapter is told when this is the combined "全部" column.
        if (StringUtils.equals("全部", columnBean.getColumnName())) {
            taskListAdapter.setAll(true);
        }

        taskListAdapter
                .setFnOnItemClickListener(new FnBaseAdapter.OnItemClickListener() {

                    @Override
                    public void itemClick(int position) {

                    }
                });
        taskListAdapter
                .setOnItemRemovedListener(new FnBaseAdapter.OnItemRemovedListener() {
                    // A note with a remind time can be removed only while WRITE_CALENDAR is
                    // granted. Otherwise the permission is requested, the empty result listener
                    // ignores the answer, and false blocks this removal, so the user has to try
                    // again after granting it. Notes with a blank or whitespace-only remind time
                    // are always allowed.
                    @Override
                    public boolean canRemove(NoteIndex noteIndex) {
                        if (!StringUtils.isTrimEmpty(noteIndex.getRemindTime())) {
                            RxPermissions rxPermissions = new RxPermissions(TypeNameTasksFragment.this);
                            if (!rxPermissions.isGranted("android.permission.WRITE_CALENDAR")) {
                                requestPermissionForCalendar(new BaseFragment.PermissAcceptListener() {
                                    @Override
                                    public void isAccept(boolean isAccept) { }
                                });
                                return false;
                            }
                        }
                        return true;
                    }

                    @Override
                    public void itemRemoved(List<NoteIndex> noteIndexes) {
                        // The empty view is shown only for a non-null, empty list; task_list
                        // visibility is left as it is.
                        if (null != noteIndexes && noteIndexes.size() <= 0) {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                        updateRemindNoteCount();
                    }
                });
        taskListAdapter.setDataCheckedAndModeListener(new FnBaseAdapter.OnDataCheckedAndModeListener() {
            @Override
            public void onGoToBatchMode() {
                // Tells other screens over EventBus that batch mode started; the request code is
                // BATCHING_MODE and the payload is true.
                EventBusMessage eventBusMessage = new EventBusMessage();
                eventBusMessage.requestCode = EventBusMessage.BATCHING_MODE;
                eventBusMessage.resultObj = new Boolean(true);
                EventBus.getDefault().post(eventBusMessage);
            }

            @Override
            public void onExitBatchMode() {
                batchData = null;
            }

            @Override
            public void onDataChecked(List<NoteIndex> datas) {
                // Keeps the adapter's list itself, so the batch operations below work on and
                // remove from the selection the adapter reported.
                batchData = datas;
                updateSelectedNum();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        task_list.setLayoutManager(linearLayoutManager);
        // The decoration gets the shared list so it can lay out rows from the current data.
        TaskItemDecoration taskItemDecoration = new TaskItemDecoration(mNoteIndexList);
        task_list.addItemDecoration(taskItemDecoration);
        task_list.setAdapter(taskListAdapter);
    }

    /**
     * Broadcasts the number of checked notes, 0 when there is no selection. The batch worker
     * threads also call it after each note they remove, so the count drops one by one.
     */
    private void updateSelectedNum() {
        EventBusMessage eventBusMessage = new EventBusMessage();
        eventBusMessage.requestCode = EventBusMessage.BATCHING_NOTE_NUM;
        eventBusMessage.resultObj = batchData != null ? batchData.size() : 0;
        EventBus.getDefault().post(eventBusMessage);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh resets to page 1 and sets isDoRefresh, so showNoteIndexes clears the old
        // rows before adding the new page. With no presenter it starts nothing.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtil.log("load_onRefresh");
                isDoRefresh = true;

                mOffset = 1;
                if (!ObjectUtils.isEmpty(mPresenter)) {
                    mPresenter.loadForNet(mOffset, null, false, null, false);
                }
            }
        });
    }


    /**
     * Whole hours between two millisecond times, truncated by integer division. For example,
     * 7,199,999 ms gives 1, and end earlier than start gives a negative value.
     */
    private int gapHour(long start, long end) {
        int hour = (int) ((end - start) / (1000 * 60 * 60));
        return hour;
    }

    /**
     * Applies one page from the presenter. When visible it advances mOffset, updates the "全部"-only
     * preferences, replaces or appends rows, fixes the empty and loading views and refreshes the
     * remind badge. In every case it then tells the load-more module whether more pages exist.
     * Exceptions are logged and swallowed.
     */
    @Override
    public void showNoteIndexes(List<NoteIndex> noteIndexes, boolean isLastPage) {
        try {
            LogUtil.log("updateChangedNote " + isHidden);
            if (!isHidden) {
                // One increment per page actually applied; a page that arrives while hidden does
                // not advance the offset.
                mOffset++;

                if (!ObjectUtils.isEmpty(columnBean)
                        && StringUtils.equals("全部",
                        columnBean.getColumnName())) {

                    long laststat = SPUtils.getInstance().getLong("reportNoteCount");
                    long currTime = System.currentTimeMillis();

                    // 24 * 7 is 168 hours, so the stored time is renewed only once a week or more
                    // has passed since it was last written.
                    if (gapHour(laststat, currTime) >= 24 * 7) {
                        SPUtils.getInstance().put("reportNoteCount", System.currentTimeMillis());
                    }

                    // Exactly one note whose service type is not empty posts ONLYHAVESERVICENOTE
                    // and stores true. A page of any other size, empty included, stores false and
                    // sets "saveTheNotes". A single note with an empty service type changes
                    // neither value.
                    if (!ObjectUtils.isEmpty(noteIndexes) && noteIndexes.size() == 1) {
                        if (!StringUtils.isEmpty(noteIndexes.get(0).getNoteServiceType())) {
                            EventBusMessage eventBusMessage = new EventBusMessage();
                            eventBusMessage.requestCode = EventBusMessage.ONLYHAVESERVICENOTE;
                            EventBus.getDefault().post(eventBusMessage);
                            SPUtils.getInstance().put("onlyhaveservicenote", true);
                        }
                    } else {
                        SPStaticUtils.put("saveTheNotes", true);
                        SPUtils.getInstance().put("onlyhaveservicenote", false);
                    }
                    // The widget values are cleared and refilled from this page alone. Slot 0
                    // takes the first unlocked "待办" note and slot 1 the first unlocked note of any
                    // other category. For [locked 待办, 待办 A, memo B], slot 0 is A and slot 1 is B;
                    // a slot with no match stays empty. Each load-more page in this column
                    // rewrites them again.
                    SPUtils.getInstance("widget_note_item").clear();

                    if (noteIndexes.size() > 0) {
                        for (int i = 0; i < noteIndexes.size(); i++) {
                            NoteIndex noteIndex = noteIndexes.get(i);
                            if (StringUtils.equals("待办", noteIndex.getCategoryName()) && !noteIndex.getIsLock()) {
                                NoteIndex note = noteIndexes.get(i);
                                SPUtils.getInstance("widget_note_item").put("title0", note.getTitle());
                                SPUtils.getInstance("widget_note_item").put("time0", note.getMakeTime());
                                SPUtils.getInstance("widget_note_item").put("todoTime0", note.getRemindTime());
                                SPUtils.getInstance("widget_note_item").put("category0", note.getCategoryName());
                                SPUtils.getInstance("widget_note_item").put("note0id", note.getNoteId());
                                break;
                            }
                        }
                    }

                    if (noteIndexes.size() > 0) {
                        for (int i = 0; i < noteIndexes.size(); i++) {
                            NoteIndex noteIndex = noteIndexes.get(i);
                            if (!StringUtils.equals("待办", noteIndex.getCategoryName()) && !noteIndex.getIsLock()) {
                                NoteIndex note = noteIndexes.get(i);
                                SPUtils.getInstance("widget_note_item").put("title1", note.getTitle());
                                SPUtils.getInstance("widget_note_item").put("time1", note.getMakeTime());
                                SPUtils.getInstance("widget_note_item").put("todoTime1", note.getRemindTime());
                                SPUtils.getInstance("widget_note_item").put("category1", note.getCategoryName());
                                SPUtils.getInstance("widget_note_item").put("note1id", note.getNoteId());
                                break;
                            }
                        }
                    }
                }

                LogUtil.log("type size " + mNoteIndexList.size());

                // On a refresh the old rows are dropped just before the new page is added, so the
                // list never shows both. The refresh indicator is stopped here too.
                if (isDoRefresh) {
                    mNoteIndexList.clear();
                    refresh_layout.finishRefresh();
                    isDoRefresh = false;
                }

                LogUtil.log("type size after" + mNoteIndexList.size());

                // addData appends to mNoteIndexList, because the adapter was built on that list.
                taskListAdapter.addData(noteIndexes);
                LogUtil.log("type size addData" + mNoteIndexList.size());

                // An empty list switches to the empty view only on the last page. An empty page
                // that is not the last leaves the views as they are, so load-more can still fetch
                // more.
                if (null != mNoteIndexList && mNoteIndexList.size() > 0) {

                    empty_view.setVisibility(View.GONE);
                    task_list.setVisibility(View.VISIBLE);
                } else {
                    if (isLastPage) {
                        empty_view.setVisibility(View.VISIBLE);
                        task_list
                                .setVisibility(View.GONE);
                    } else {
                        LogUtil.log("load net offset size 0 + " + System.currentTimeMillis());
                    }
                }

                if (loading_container.getVisibility() == View.VISIBLE) {
                    loading_container.setVisibility(View.GONE);
                }

                LogUtil.log("item shownoteindex size " + noteIndexes.size());
                // Recomputes the remind badge and broadcasts CONTENTLOADED after each page
                // applied.
                updateRemindNoteCount();
                EventBusMessage eventBusMessage = new EventBusMessage();
                eventBusMessage.requestCode = EventBusMessage.CONTENTLOADED;
                EventBus.getDefault().post(eventBusMessage);
            }

            // Runs even while hidden, so a pending load-more is always settled: loadMoreEnd stops
            // further requests, and loadMoreComplete allows the next one.
            if (isLastPage) {
                taskListAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                taskListAdapter.getLoadMoreModule().loadMoreComplete();
            }

        } catch (Exception e) {
            LogUtil.log("fragment : " + this);
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. Calendar sync and clipboard-note messages start
     * refresh_layout.autoRefresh(), which goes through onRefresh and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecive(EventBusMessage eventBusMessage) {
        switch (eventBusMessage.requestCode) {
            case EventBusMessage.SYNCCALENDARDATA:
                refresh_layout.autoRefresh();
                break;
            case 1057:
                String categoryName = columnBean.getColumnName();
                //记录笔记删除时间
                int dateComponent2 = SPUtils.getInstance().getInt("DeleteNoteDate", 0);

                // The counters change only when all three checks pass: VipUtil.isVip() and
                // VipUtil.isNoAd() are false and "isShowSevenDayVip" is not set.
                if (!VipUtil.isVip() && !VipUtil.isNoAd() && !SPUtils.getInstance().getBoolean("isShowSevenDayVip", false) ) {

                    // When "DeleteNoteDate" is not 5, the count starts at 1 and the date is set to
                    // 5. Later messages add one only in the "全部" column: from 0 the count goes to
                    // 1, then to 2.
                    if (dateComponent2 != 5) {
                        //今天首次删除笔记
                        SPUtils.getInstance().put("TodayDeleteNoteCount", 1);
                        SPUtils.getInstance().put("DeleteNoteDate", 5);
                    } else {
                        //今天不是首次删除笔记
                        if ("全部".equals(categoryName)){
                            SPUtils.getInstance().put("TodayDeleteNoteCount", SPUtils.getInstance().getInt("TodayDeleteNoteCount", 0) + 1);
                        }
                    }
                }
                break;

            case EventBusMessage.SAVECLIPBOARDNOTE:
                refresh_layout.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Counts remind notes on a new thread, away from the main thread, and posts code 1008 with
     * true when the count is above zero, otherwise false. Only the "全部" column does this.
     */
    public void updateRemindNoteCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ("全部".equals(columnBean.getColumnName())) {
                    if (mPresenter.getRemindNoteCount() > 0) {
                        EventBusUtils.postMessage(1008, true);
                    } else {
                        EventBusUtils.postMessage(1008, false);
                    }
                }
            }
        }).start();
    }

    /**
     * Ends the refresh, shows the empty view if nothing has loaded, and hides the loader. The
     * toast appears only while the network is connected, and load-more is marked as failed.
     */
    @Override
    public void showNoteFailed() {
        refresh_layout.finishRefresh();
        if (mNoteIndexList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
        }
        if (loading_container.getVisibility() == View.VISIBLE) {
            loading_container.setVisibility(View.GONE);
        }
        if (NetworkUtils.isConnected()) {
            Toast.makeText(getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
        }
        taskListAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Only leaving batch mode is handled here; entering it starts from the adapter, which posts
     * BATCHING_MODE.
     */
    @Override
    public void isBatchMode(boolean goBatchMode) {
        //退出批处理模式
        if (!goBatchMode) {
            taskListAdapter.exitBatchMode();
        }
    }

    @Override
    public void doBatchLock() {
        // Nothing happens unless the adapter's checkLockPwd() returns true.
        if (taskListAdapter.checkLockPwd()) {
            LogUtil.log("doBatchLock");
            BatchBean batchBean = new BatchBean();
            batchBean.setUserId(NoteApplication.userId);
            batchBean.setOpt("locked");

            // The "locked" request carries the ids of every checked note; an empty or null
            // selection only shows a toast while current.
            ArrayList<String> noteIds = new ArrayList<>();
            if (batchData != null && batchData.size() > 0) {
                for (NoteIndex index : batchData) {
                    noteIds.add(index.getNoteId());
                }
                batchBean.setNoteIds(noteIds);
                new BatchUpdateNoteModel().request(batchBean, new ModelCallback<BatchResult>() {
                    @Override
                    public void successed(BatchResult o) {
                        // Checks batchData again because onExitBatchMode can set it to null while
                        // the request is in flight.
                        if (o != null && o.getCode() == 200 && batchData != null && batchData.size() > 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Iterator<NoteIndex> iterator = batchData.iterator();
                                    // Holds the fragment's monitor, as the delete threads do, so
                                    // two batch loops run one at a time. Each non-"待办" note is
                                    // locked through the adapter and taken out of the selection,
                                    // while "待办" notes stay selected. For [memo, 待办], the memo is
                                    // locked, the count drops from 2 to 1, and the "待办" toast is
                                    // shown.
                                    synchronized (TypeNameTasksFragment.this) {
                                        boolean isContainTodo = false;
                                        while (iterator.hasNext()) {
                                            NoteIndex next = iterator.next();
                                            if (!"待办".equals(next.getCategoryName())) {
                                                taskListAdapter.lockNoteForNoteIndex(next);
                                                iterator.remove();
                                                updateSelectedNum();
                                            } else {
                                                isContainTodo = true;
                                            }
                                        }
                                        if(isContainTodo){
                                            if (isCurrent) {
                                                // This runs on a worker thread, so toasts are posted
                                                // to the main looper, and only while the fragment is
                                                // current.
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getContext(), "待办无法转移到隐私箱", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        } else {
                                            if (isCurrent) {
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getContext(), "转移成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }
                    }

                    // The failure toast is posted whether or not the fragment is current.
                    @Override
                    public void failed() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "隐藏失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } else {
                if (isCurrent) {
                    Toast.makeText(getContext(), "未发现选中笔记，请选择需要操作的笔记～", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends a "delete" request for the checked notes. After the server returns 200, the local
     * deletion path depends on calendar access, because notes with remind times are tied to the
     * calendar.
     */
    @Override
    public void doBatchRemove() {
        BatchBean batchBean = new BatchBean();
        batchBean.setUserId(NoteApplication.userId);
        batchBean.setOpt("delete");

        ArrayList<String> noteIds = new ArrayList<>();
        if (batchData != null && batchData.size() > 0) {
            for (NoteIndex index : batchData) {
                noteIds.add(index.getNoteId());
            }
            batchBean.setNoteIds(noteIds);
            new BatchUpdateNoteModel().request(batchBean, new ModelCallback<BatchResult>() {
                @Override
                public void successed(BatchResult o) {
                    if (o != null && o.getCode() == 200 && batchData != null && batchData.size() > 0) {
                        // One iterator, created before any branch, is shared by whichever deletion
                        // thread runs, and each deleted note is removed from batchData through it.
                        Iterator<NoteIndex> iterator = batchData.iterator();
                        RxPermissions rxPermissions = new RxPermissions(TypeNameTasksFragment.this);
                        // With WRITE_CALENDAR granted, every selected note is deleted locally, and
                        // one success toast follows once the loop is done.
                        if (rxPermissions.isGranted("android.permission.WRITE_CALENDAR")) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (TypeNameTasksFragment.this) {
                                        while (iterator.hasNext()) {
                                            NoteIndex next = iterator.next();
                                            taskListAdapter.deleteNote(next);
                                            iterator.remove();
                                            updateSelectedNum();
                                        }
                                        if (TypeNameTasksFragment.this.isCurrent) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            }).start();

                        } else {
                            // Without the permission, the user is asked only when
                            // canHasRemindTime(batchData) returns true; otherwise every note is
                            // deleted at once.
                            if (canHasRemindTime(batchData)) {
                                PerssionUtils.checkCalendarPerssion(getActivity(), new PerssionUtils.OnAcceptListener() {
                                    @Override
                                    public void onAccept() {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                synchronized (TypeNameTasksFragment.this) {
                                                    while (iterator.hasNext()) {
                                                        NoteIndex next = iterator.next();
                                                        taskListAdapter.deleteNote(next);
                                                        iterator.remove();
                                                        updateSelectedNum();
                                                        if (isCurrent) {
                                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void onRefuse() {
                                        if (isCurrent) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getContext(), "因没有日历权限无法删除带有提醒时间的笔记～", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                synchronized (TypeNameTasksFragment.this) {
                                                    while (iterator.hasNext()) {
                                                        NoteIndex next = iterator.next();
                                                        if(TextUtils.isEmpty(next.getRemindTime())){
                                                            taskListAdapter.deleteNote(next);
                                                            iterator.remove();
                                                            updateSelectedNum();
                                                        }
                                                    }
                                                }
                                            }
                                        }).start();
                                    }
                                });
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (TypeNameTasksFragment.this) {
                                            while (iterator.hasNext()) {
                                                NoteIndex next = iterator.next();
                                                taskListAdapter.deleteNote(next);
                                                iterator.remove();
                                                updateSelectedNum();
                                                if (isCurrent) {
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                }

                // A failed request deletes nothing locally, and the toast is shown only while
                // current.
                @Override
                public void failed() {
                    if (isCurrent) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } else {
            if (isCurrent) {
                Toast.makeText(getContext(), "未发现选中笔记，请选择需要操作的笔记～", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Empties the selection in place and in the adapter, then broadcasts a count of 0.
     */
    @Override
    public void doBatchClear() {
        if (batchData != null) {
            batchData.clear();
        }
        taskListAdapter.clearSelectedData();
        updateSelectedNum();
    }

    /**
     * Marks the fragment as not current, so batch callbacks that arrive later skip their toasts
     * and locked notes stop posting LOCKREMIND until ready() runs again.
     */
    @Override
    public void onPause() {
        super.onPause();
        isNotificationLockRemind  = false;
        isCurrent = false;
        LogUtil.log("remindbadge onPause " + columnBean.getColumnName());
    }

    /**
     * Keeps isHidden in step for showNoteIndexes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        LogUtil.log("remindbadge onHiddenChanged");
    }

    @Override
    public void hiddenChanged(boolean hidden) {

    }

    @Override
    public void logined() {

    }

    /**
     * Redraws the row of an uploaded note, found by NoteIndex equality; notes not in this list are
     * ignored.
     */
    @Override
    public void uploadFinish(NoteIndex noteIndex) {
        if (mNoteIndexList.contains(noteIndex)) {
            LogUtil.log(("upload notifyDataSetChanged__" + noteIndex.getTitle() + "_" + noteIndex.getVersion() + "_" + noteIndex.getLastVersion()));
            int position = mNoteIndexList.indexOf(noteIndex);
            taskListAdapter.notifyItemChanged(position);
            if (isShowSync) {
                isShowSync = false;
            }
        }
    }

    /**
     * Applies one note change to this column's list according to requestCode, then sets the empty
     * view or the list visible from the resulting size.
     */
    @Override
    public void updateChangedNote(int requestCode, NoteIndex noteIndex) {
        LogUtil.log("updateChangedNote " + columnBean.getColumnName());

        if (mNoteIndexList != null) {
            switch (requestCode) {
                case EventBusMessage.NOTEUPDATE:
                case EventBusMessage.NOTEFAVOURITE:
                case EventBusMessage.NOTEUNFAVOURITE:

                    LogUtil.log("suiji update ddd NOTEUPDATE" + columnBean.getColumnName());

                    // A note already in the list is reloaded from the database. It is swapped in
                    // at the same position when it still belongs here, or when this is "全部", but
                    // only if the database copy exists and has the same id; otherwise nothing
                    // changes. A note whose database copy now has another category is removed from
                    // this column.
                    if (mNoteIndexList.contains(noteIndex)) {
                        int position = mNoteIndexList.indexOf(noteIndex);
                        LogUtil.log("suiji update ddd NOTEUPDATE position  " + columnBean.getColumnName() + "   " + position);
                        NoteIndex noteIndexInDB = mPresenter.getNoteIndexInDB(noteIndex.getNoteId());

                        if (noteIndexInDB == null || noteIndexInDB.getCategoryName().equals(columnBean.getColumnName()) || "全部".equals(columnBean.getColumnName())) {
                            if (noteIndexInDB != null && noteIndex.getNoteId().equals(noteIndexInDB.getNoteId())) {
                                mNoteIndexList.remove(noteIndex);
                                mNoteIndexList.add(position, noteIndexInDB);
                                taskListAdapter.notifyItemChanged(position);
                            }
                        }else {
                            taskListAdapter.remove(noteIndex);
                        }

                    } else if (columnBean.getColumnName().equals(noteIndex.getCategoryName()) || "全部".equals(columnBean.getColumnName())) {
                        mNoteIndexList.add(noteIndex);
                        Collections.sort(mNoteIndexList);
                        taskListAdapter.notifyDataSetChanged();
                    }
                    break;
                case EventBusMessage.NOTEADD:
                    {
                        LogUtil.log("suiji update ddd NOTEADD" + columnBean.getColumnName());

                        LogUtil.log("suiji updateChangedNote" + columnBean.getColumnName());
                        String categoryName = noteIndex.getCategoryName();

                        String columnName = columnBean.getColumnName();

                        // New notes that belong to this column are inserted at the top.
                        if (columnName.equals(categoryName) || "全部".equals(columnName)) {
                            LogUtil.log("suiji" + columnBean.getColumnName());
                            mNoteIndexList.add(0, noteIndex);
                            taskListAdapter.notifyDataSetChanged();

                        }
                    }
                    break;
                case EventBusMessage.NOTEREMOVED:
                    if (mNoteIndexList.contains(noteIndex)) {
                        taskListAdapter
                                .remove(noteIndex);
                    }
                    break;
                // Restore, open and add-to-calendar changes reload the list from page 1 instead of
                // patching single rows.
                case EventBusMessage.NOTERESTORE:
                    initNoteIndexData();
                    break;
                case EventBusMessage.NOTEOPEN:
                    initNoteIndexData();
                    break;
                case EventBusMessage.NOTEADDINCALENDAR:
                    initNoteIndexData();
                    break;
                case EventBusMessage.NOTELOCKED:
                    // A locked note leaves this list and a toast shows where to find it.
                    // LOCKREMIND, carrying the column name, is posted only while this fragment is
                    // current.
                    if (mNoteIndexList.contains(noteIndex)) {
                        taskListAdapter
                                .remove(noteIndex);
                        ToastUtils.showLong("已上锁可在【我的】-【隐私箱】查看");
                        if (isNotificationLockRemind) {
                            EventBusMessage eventBusMessage = new EventBusMessage();
                            eventBusMessage.requestCode = EventBusMessage.LOCKREMIND;
                            eventBusMessage.resultObj = columnBean.getColumnName();
                            EventBus.getDefault().post(eventBusMessage);
                        }
                    }
                    break;

                default:
                    break;
            }

        }
        // Runs after every request code, including unknown ones, so the empty view always matches
        // the final list size.
        if(mNoteIndexList!=null && mNoteIndexList.size()==0){
            empty_view.setVisibility(View.VISIBLE);
            task_list.setVisibility(View.GONE);
        }else{
            empty_view.setVisibility(View.GONE);
            task_list.setVisibility(View.VISIBLE);
        }
    }

    private void setAlbumInfo() {
    }
}
