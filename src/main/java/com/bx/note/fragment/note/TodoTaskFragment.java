/*
 * Shows to-do notes in a paged, pull-to-refresh list with a pending/all filter, and runs batch
 * lock, batch delete and selection clearing on the checked notes. Loads go through mPresenter, and
 * results come back through showNoteIndexes or showNoteFailed; mOffset counts pages from 1, and
 * isDoRefresh marks that the next delivered page replaces the list instead of extending it.
 * ready() uses the preference flags "noteIsChanged" and "isRefreshData", plus goUpdate, to choose
 * between a full reload, a swap of one clicked note, or a plain redraw. Note changes and
 * remind-badge requests arrive as EventBus messages, and the fragment posts batch-mode,
 * selected-count and content-loaded messages back out. Batch results are applied on worker threads
 * that lock the fragment instance and remove each handled note from batchData.
 */
package com.bx.note.fragment.note;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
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
import com.bx.note.bean.NoteIndex;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.note.BatchUpdateNoteModel;
import com.bx.note.presenter.NoteIndexPresenter;
import com.bx.note.utils.PerssionUtils;
import com.bx.note.utils.eventbus.EventBusMessage;
import com.bx.note.utils.eventbus.EventBusUtils;
import com.bx.note.view.decoration.TaskItemDecoration;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the NoteIndexInterface view: the presenter calls showNoteIndexes and showNoteFailed, and
 * the host calls ready, isBatchMode and the doBatch methods.
 */
public class TodoTaskFragment extends NoteFragment implements NoteIndexInterface {

    @BindView(R.id.todo_refresh_layout)
    SmartRefreshLayout todo_refresh_layout;
    @BindView(R.id.todo_task_list)
    RecyclerView todo_task_list;
    @BindView(R.id.loading_container)
    ConstraintLayout loading_container;
    @BindView(R.id.remind_badge_carrier)
    FrameLayout remind_badge_carrier;
    /**
     * Backing list shared with taskListAdapter and TaskItemDecoration; it is created once in init
     * and afterwards only cleared or edited in place, so all three keep seeing the same rows.
     */
    private List<NoteIndex> mNoteIndexList;
    private TaskListAdapter_2 taskListAdapter;
    private Badge remindBadge;
    /**
     * Set by an item click and read by ready(): true means the user opened a card, so the next
     * ready() tries a one-row update or drops the click instead of doing the usual reload checks.
     */
    private boolean goUpdate;
    /**
     * Adapter position of the last clicked row, or -1 when none is pending.
     */
    private int clickItemPosition;
    private NoteIndexManager mNoteIndexManger;
    /**
     * True between starting a fresh load (pull-to-refresh or filter change) and its result;
     * showNoteIndexes and showNoteFailed use it to clear the old rows first and then reset it.
     */
    private boolean isDoRefresh;
    /**
     * Next page number passed to the presenter: reset to 1 before a fresh load and incremented
     * once per page delivered to showNoteIndexes, so load-more asks for page 2, then 3, and so on.
     */
    private int mOffset;
    /**
     * True from ready() until onPause(); the batch callbacks check it so their toasts appear only
     * while this fragment is in front.
     */
    private boolean isCurrent;

    @BindView(R.id.todo_empty_view)
    LinearLayout todo_empty_view;

    @BindView(R.id.todo_btn)
    RadioGroup todo_btn;
    @BindView(R.id.all_todo_btn)
    RadioButton all_todo_btn;
    @BindView(R.id.un_todo_btn)
    RadioButton un_todo_btn;
    /**
     * Current filter, UNTODO or DONETODO; it selects the fourth flag passed to every load call,
     * false for UNTODO and true for DONETODO.
     */
    private int todoType;
    /**
     * Chosen by all_todo_btn, while UNTODO is chosen by un_todo_btn, which init checks first.
     */
    private static final int DONETODO = 0;
    private static final int UNTODO = 1;
    /**
     * Notes currently checked in batch mode, as last reported by the adapter's onDataChecked; null
     * after leaving batch mode, and the batch operations remove entries from it as each note is
     * handled.
     */
    private List<NoteIndex> batchData;

    /**
     * Attaches arguments only when a bundle is given, so a null bundle leaves the fragment without
     * arguments.
     */
    public static TodoTaskFragment getInstance(Bundle bundle){
        TodoTaskFragment taskListFragment = new TodoTaskFragment();
        if (bundle != null) {
            taskListFragment.setArguments(bundle);
        }
        return taskListFragment;
    }

    /**
     * Called when the fragment becomes active. If "noteIsChanged" is set and a card was clicked,
     * only that row is refreshed from the database; if it is set without a click, the whole list
     * reloads and the flag is cleared. Otherwise "isRefreshData" or an empty list triggers a
     * reload, and anything else just redraws.
     */
    @Override
    public void ready() {
        try {
            isCurrent=true;
            if(SPStaticUtils.getBoolean("noteIsChanged",false)){
                // In this card-edit case "noteIsChanged" is left set; only the full-reload branch
                // below clears it.
                if(this.goUpdate){ //card内部修改数据产生的刷新
                    this.goUpdate = false;
                    if(this.taskListAdapter != null && clickItemPosition != -1){
                        // Guards against the list having shrunk since the click, e.g.
                        // clickItemPosition 5 with only 4 rows skips the swap but still clears the
                        // position.
                        if(this.mNoteIndexList != null && mNoteIndexList.size() > clickItemPosition){
                            NoteIndex clickNoteIndex = this.mNoteIndexList.get(clickItemPosition);
                            //找出更新以后得到的noteIndex
                            NoteIndex updateNoteIndex = mPresenter.getNoteIndexInDB(clickNoteIndex.getNoteId());

                            // The database copy replaces the old object at the same index, so the
                            // row keeps its place and only that item is rebound.
                            if(updateNoteIndex != null && clickNoteIndex.getNoteId().equals(updateNoteIndex.getNoteId())){
                                this.mNoteIndexList.remove(clickNoteIndex);
                                this.mNoteIndexList.add(clickItemPosition,updateNoteIndex);
                                this.taskListAdapter.notifyItemChanged(clickItemPosition);
                            }
                        }

                        // Cleared whether or not the swap happened, so a later ready() cannot
                        // reuse a stale position.
                        this.clickItemPosition = -1;
                    }
                }else {
                    initNoteIndexData();
                    SPStaticUtils.put("noteIsChanged", false);
                }
            }else {
                // Without "noteIsChanged", "isRefreshData" decides between a reload and a cheap
                // redraw.
                boolean isRefreshData = SPStaticUtils.getBoolean("isRefreshData", false);
                if (goUpdate){
                    if(isRefreshData){
                        initNoteIndexData();
                        SPStaticUtils.put("isRefreshData", false);
                    }else {
                        // Coming back from a card with no refresh flag only drops the pending
                        // click; the rows are left as they are.
                        goUpdate = false;
                    }
                }else {
                    if(mNoteIndexList != null && mNoteIndexList.size()>0){
                        if(isRefreshData){
                            initNoteIndexData();
                            SPStaticUtils.put("isRefreshData", false);
                        }else {
                            if (taskListAdapter != null) {
                                taskListAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        // A null or empty list reloads here, which covers the first showing after
                        // init when no change flag is set.
                        initNoteIndexData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh first-page load for the current filter. Rows are cleared at once rather than
     * through isDoRefresh, so the result of this load is simply appended to an empty list.
     */
    private void initNoteIndexData() {
        try {
            if(mNoteIndexList != null){
                mNoteIndexList.clear();
                if (taskListAdapter != null) {
                    taskListAdapter.notifyDataSetChanged();
                }
            }
            mOffset=1;
            if(todoType == UNTODO){
                mPresenter.load(mOffset, null,false,false,false);
            }else {
                mPresenter.load(mOffset,null,false,true,false);
            }
            taskListAdapter.resetLongpressedPosition();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label passed here is the same category name that NOTEADD and doBatchLock compare notes
     * against.
     */
    @Override
    public NoteIndexPresenter createPresenter() {
        return new NoteIndexPresenter("待办");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_todo,container, false);
    }

    /**
     * Builds the list, adapter callbacks and filter buttons once the views exist. The filter
     * button is checked before its listener is attached, so checking it does not start a load; the
     * first load comes from ready(). Any exception is printed and the rest of the setup is
     * skipped.
     */
    @Override
    protected void init() {
        try {
            // -1 means no clicked row is waiting for ready().
            clickItemPosition = -1;
            initBadge();
            initLockDialog();
            initRefreshLayout();

            mNoteIndexList = new ArrayList<>();

            taskListAdapter = new TaskListAdapter_2(getActivity(), R.layout.ry_task_list_item_2, mNoteIndexList);
            BaseLoadMoreModule addLoadMoreModule = taskListAdapter.getLoadMoreModule();
            // Load-more fires before the user reaches the very end, using a threshold of 15 items.
            addLoadMoreModule.setPreLoadNumber(15);
            // Continues from mOffset, which showNoteIndexes has already advanced past the last
            // delivered page, and uses loadForNet as pull-to-refresh does.
            addLoadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if(todoType == UNTODO){
                        mPresenter.loadForNet(mOffset,null,false,false,false);
                    }else {
                        mPresenter.loadForNet(mOffset,null,false,true,false);
                    }
                }
            });
            // A click only records state; the row itself is refreshed later by ready() when the
            // user comes back.
            FnBaseAdapter.OnItemClickListener onItemClickListener = new FnBaseAdapter.OnItemClickListener() {
                @Override
                public void itemClick(int position) {
                    clickItemPosition = position;
                    goUpdate = true;
                }
            };
            taskListAdapter.setFnOnItemClickListener(onItemClickListener);

            taskListAdapter.setOnItemRemovedListener(new FnBaseAdapter.OnItemRemovedListener() {
                // Gate for removing a single row. A note without a remind time may always go, but
                // a note with one needs WRITE_CALENDAR. When that permission is missing, a request
                // is started and false is returned at once, so the user has to remove the note
                // again after granting; the request's answer is ignored.
                @Override
                public boolean canRemove(NoteIndex noteIndex) {
                    if(!StringUtils.isTrimEmpty(noteIndex.getRemindTime())){
                        RxPermissions rxPermissions = new RxPermissions(TodoTaskFragment.this);
                        if(rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR)){
                            return true;
                        }else {
                            requestPermissionForCalendar(new BaseFragment.PermissAcceptListener() {
                                @Override
                                public void isAccept(boolean isAccept) {
                                }
                            });
                            return false;
                        }
                    }
                    return true;
                }
                // Shows the empty view only when the adapter reports a non-null, empty list.
                @Override
                public void itemRemoved(List<NoteIndex> notes) {
                    if(notes != null && notes.size() <= 0){
                        todo_empty_view.setVisibility(View.VISIBLE);
                    }
                }

            });

            taskListAdapter.setDataCheckedAndModeListener(new FnBaseAdapter.OnDataCheckedAndModeListener() {
                // Posts BATCHING_MODE with true so that subscribers learn batch mode has started.
                @Override
                public void onGoToBatchMode() {
                    EventBusMessage e = new EventBusMessage();
                    e.requestCode = EventBusMessage.BATCHING_MODE;
                    e.resultObj = new Boolean(true);
                    EventBus.getDefault().post(e);
                }

                // Dropping the reference means a later batch operation finds nothing selected and
                // shows the no-selection toast.
                @Override
                public void onExitBatchMode() {
                    TodoTaskFragment.this.batchData = null;
                }

                // Keeps the adapter's current selection and publishes its size.
                @Override
                public void onDataChecked(List<NoteIndex> notes) {
                    TodoTaskFragment.this.batchData = notes;
                    updateSelectedNum();
                }
            });
            LinearLayoutManager todos_llm = new LinearLayoutManager(getContext());
            todo_task_list.setLayoutManager(todos_llm);
            // The decoration gets the same list object, so it sees every later change to the rows.
            TaskItemDecoration decoration = new TaskItemDecoration(this.mNoteIndexList);
            todo_task_list.addItemDecoration(decoration);
            todo_task_list.setAdapter(taskListAdapter);

            // Sets the initial filter without starting a load, because the listener below is not
            // attached yet.
            un_todo_btn.setChecked(true);
            todoType = UNTODO;

            todo_btn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        switch (checkedId){
                            case R.id.un_todo_btn:
                                todoType = UNTODO;
                                break;
                            case R.id.all_todo_btn:
                                todoType = DONETODO;
                                break;
                        }
                        mOffset=1;
                        isDoRefresh = true;
                        if(todoType == UNTODO){
                            mPresenter.load(mOffset, null,false,false,false);
                        }else {
                            mPresenter.load(mOffset,null,false,true,false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Registered only after setup succeeds, so the subscriber methods never run before
            // remindBadge and the views they use exist.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts BATCHING_NOTE_NUM with the selection size, or 0 when batchData is null; the batch
     * loops call it after each removal, so three selected notes post 2, then 1, then 0.
     */
    private void updateSelectedNum() {
        EventBusMessage e = new EventBusMessage();
        e.requestCode = EventBusMessage.BATCHING_NOTE_NUM;
        e.resultObj = batchData == null ? 0 : batchData.size();
        EventBus.getDefault().post(e);
    }

    private void showBadge(int badge){
        if(badge > 0 ){
            todo_empty_view.post(new Runnable() {
                @Override
                public void run() {
                    remindBadge.setBadgeNumber(badge);
                }
            });
            EventBusUtils.postMessage(1008,true);
        }else {
            todo_empty_view.post(new Runnable() {
                @Override
                public void run() {
                    remindBadge.hide(false);
                }
            });
            EventBusUtils.postMessage(1008,false);
        }
    }

    /**
     * Pull-to-refresh resets to page 1 and sets isDoRefresh; the spinner is stopped later in
     * showNoteIndexes or showNoteFailed.
     */
    private void initRefreshLayout() {
        todo_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mOffset=1;
                isDoRefresh = true;
                if(todoType == UNTODO){
                    mPresenter.loadForNet(mOffset,null,false,false,false);
                }else {
                    mPresenter.loadForNet(mOffset,null,false,true,false);
                }
            }
        });
    }

    private void updateBadge() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int remindNoteCount = TodoTaskFragment.this.mPresenter.getRemindNoteCount();
                showBadge(remindNoteCount);
            }
        }).start();
    }

    /**
     * Receives one page from the presenter. The page counter advances first, a pending refresh
     * clears the old rows, and then the page is appended. The empty view appears only when the
     * list is empty and isEnd says no more pages will come, so an empty non-final page leaves the
     * views unchanged.
     */
    @Override
    public void showNoteIndexes(List<NoteIndex> datas,boolean isEnd) {
        try {
            // Advanced even for an empty page, so the next load-more asks for the following page.
            mOffset++;

            if(isDoRefresh){
                // Cleared here instead of when the refresh started, so the old rows stay on screen
                // until new data is ready.
                mNoteIndexList.clear();
                todo_refresh_layout.finishRefresh();
                isDoRefresh = false;
            }

            taskListAdapter.addData(datas);
            // Read after addData, relying on the adapter appending into this same list object.
            if(mNoteIndexList != null && mNoteIndexList.size()>0){
                todo_empty_view.setVisibility(View.GONE);
                todo_task_list.setVisibility(View.VISIBLE);
            }else{
                if(isEnd){
                    todo_empty_view.setVisibility(View.VISIBLE);
                    todo_task_list.setVisibility(View.GONE);
                }
            }

            if(loading_container.getVisibility() == View.VISIBLE){
                loading_container.setVisibility(View.GONE);
            }
            // CONTENTLOADED is posted for every delivered page, including load-more pages.
            EventBusMessage msg = new EventBusMessage();
            msg.requestCode = EventBusMessage.CONTENTLOADED;
            EventBus.getDefault().post(msg);
            if(isEnd){
                taskListAdapter.getLoadMoreModule().loadMoreEnd();
            }else {
                taskListAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends refresh and load-more after a failed load. A pending refresh still clears the old rows,
     * so a failed pull-to-refresh or filter switch leaves an empty list with the empty view. The
     * failure toast appears only while the network is connected.
     */
    @Override
    public void showNoteFailed() {
        todo_refresh_layout.finishRefresh();
        if (isDoRefresh) {
            mNoteIndexList.clear();
            taskListAdapter.notifyDataSetChanged();
            isDoRefresh = false;
        }
        if (mNoteIndexList.size() == 0) {
            todo_empty_view.setVisibility(View.VISIBLE);
        }
        if(loading_container.getVisibility() == View.VISIBLE){
            loading_container.setVisibility(View.GONE);
        }
        if(NetworkUtils.isConnected()){
            Toast.makeText(getContext(),"数据加载失败",Toast.LENGTH_SHORT).show();
        }
        // mOffset was not advanced on failure, so a retried load-more asks for the same page
        // again.
        taskListAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Binds the badge to remind_badge_carrier; init calls this before anything can reach
     * showBadge.
     */
    private void initBadge() {
        remindBadge = new BadgeView(getContext()).bindTarget(remind_badge_carrier);
    }

    /**
     * Main-thread subscriber that recomputes the remind count only for message code 1007 and
     * ignores every other code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRemindBadge(EventBusMessage m){
        if(m == null){
            return;
        }
        if (m.requestCode != 1007){
            return;
        }
        int remindNoteCount = mPresenter.getRemindNoteCount();
        showBadge(remindNoteCount);
    }

    /**
     * Only leaving batch mode is handled here; entering it starts from the adapter's
     * onGoToBatchMode callback.
     */
    @Override
    public void isBatchMode(boolean isBatchModeNow) {
        if(!isBatchModeNow){
            this.taskListAdapter.exitBatchMode();
        }
    }



    /**
     * Locks the selected notes through BatchUpdateNoteModel with opt "locked", but only when the
     * adapter's checkLockPwd passes. With nothing selected, a toast is shown and no request is
     * sent. On a 200 result, a worker thread holding the fragment's lock locks each selected note
     * whose category name is not "待办" and removes it from batchData; to-do notes are skipped and
     * stay selected.
     */
    @Override
    public void doBatchLock() {
        if(taskListAdapter.checkLockPwd()) {
            BatchBean batchBean = new BatchBean();
            batchBean.setUserId(NoteApplication.userId);
            batchBean.setOpt("locked");
            ArrayList<String> noteIds = new ArrayList<>();
            if (this.batchData != null && this.batchData.size() > 0) {
                for (NoteIndex n : this.batchData) {
                    noteIds.add(n.getNoteId());
                }
            }else{
                if (isCurrent) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(),"未发现选中笔记，请选择需要操作的笔记～",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return;
            }
            batchBean.setNoteIds(noteIds);
            BatchUpdateNoteModel batchLockModel = new BatchUpdateNoteModel();
            batchLockModel.request(batchBean, new ModelCallback<BatchResult>() {
                @Override
                public void successed(BatchResult batchResult) {
                    // Example: three selected notes, one of them a to-do. Two are locked and
                    // removed, the count messages go 2 then 1, the to-do stays in batchData, and
                    // the toast says to-dos cannot be moved to the privacy box instead of
                    // reporting success.
                    if (batchResult != null && batchResult.getCode() == 200 && batchData != null && batchData.size() > 0) {
                        new Thread(() -> {
                            Iterator<NoteIndex> iterator = batchData.iterator();
                            boolean hasTodoNote = false;
                            // All batch loops synchronize on the fragment, so a lock loop and a
                            // delete loop never walk batchData at the same time.
                            synchronized (TodoTaskFragment.this) {
                                while (iterator.hasNext()) {
                                    NoteIndex nextNote = iterator.next();
                                    if ("待办".equals(nextNote.getCategoryName())) {
                                        hasTodoNote = true;
                                        continue;
                                    }
                                    taskListAdapter.lockNoteForNoteIndex(nextNote);
                                    iterator.remove();
                                    updateSelectedNum();
                                }
                                if (hasTodoNote) {
                                    if (isCurrent) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getContext(),"待办无法转移到隐私箱",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    if (isCurrent) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getContext(),"转移成功",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }

                        }).start();
                    }
                }
                // A failed request only shows a toast; batchData and the rows are left as they
                // were.
                @Override
                public void failed() {
                    if (isCurrent) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(),"隐藏失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Deletes the selected notes through BatchUpdateNoteModel with opt "delete", after the same
     * empty-selection check as doBatchLock. After a 200 result, rows are removed on a worker
     * thread under the fragment lock. Which notes get removed depends on the WRITE_CALENDAR
     * permission and, when it is missing, on canHasRemindTime and the user's answer.
     */
    @Override
    public void doBatchRemove() {
        BatchBean batchBean = new BatchBean();
        batchBean.setUserId(NoteApplication.userId);
        batchBean.setOpt("delete");
        ArrayList<String> noteIds = new ArrayList<>();
        if (this.batchData != null && this.batchData.size() > 0) {
            for (NoteIndex n : this.batchData) {
                noteIds.add(n.getNoteId());
            }
        }else{
            if (isCurrent) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(),"未发现选中笔记，请选择需要操作的笔记～",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return;
        }
        batchBean.setNoteIds(noteIds);
        BatchUpdateNoteModel batchRemoveModel = new BatchUpdateNoteModel();
        batchRemoveModel.request(batchBean, new ModelCallback<BatchResult>() {
            @Override
            public void successed(BatchResult batchResult) {
                if (batchResult != null && batchResult.getCode() == 200 && batchData != null && batchData.size() > 0) {
                    // One iterator is created here and used by whichever branch below runs, so
                    // that branch walks batchData from its start.
                    Iterator<NoteIndex> iterator = batchData.iterator();

                    RxPermissions rxPermissions = new RxPermissions(TodoTaskFragment.this);
                    // With permission already granted, every selected note is deleted, and a
                    // success toast is posted for each note removed rather than once per batch.
                    if(rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR)){
                        new Thread(() -> {
                            synchronized (TodoTaskFragment.this) {
                                while (iterator.hasNext()) {
                                    NoteIndex nextNote = iterator.next();
                                    taskListAdapter.deleteNote(nextNote);
                                    iterator.remove();
                                    updateSelectedNum();
                                    if(isCurrent){
                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }
                                }
                            }
                        }).start();
                    }else {
                        // Without permission, canHasRemindTime decides whether to ask for it; when
                        // it returns false, every note is deleted as in the granted case.
                        if(canHasRemindTime(batchData)){
                            // 带提醒时间的笔记需要日历权限才能删除
                            PerssionUtils.checkCalendarPerssion(getActivity(), new PerssionUtils.OnAcceptListener() {
                                @Override
                                public void onAccept() {
                                    new Thread(() -> {
                                        synchronized (TodoTaskFragment.this) {
                                            while (iterator.hasNext()) {
                                                NoteIndex nextNote = iterator.next();
                                                taskListAdapter.deleteNote(nextNote);
                                                iterator.remove();
                                                updateSelectedNum();
                                                if(isCurrent){
                                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                                    mainHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                }
                                            }
                                        }
                                    }).start();
                                }

                                // On refusal only notes with an empty remind time are deleted;
                                // notes with one stay in both the list and batchData, so the count
                                // stops above zero. For example, 5 selected with 2 reminders posts
                                // 4, 3, 2 and leaves 2 selected.
                                @Override
                                public void onRefuse() {
                                    if(isCurrent){
                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getContext(),"因没有日历权限无法删除带有提醒时间的笔记～",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    new Thread(() -> {
                                        synchronized (TodoTaskFragment.this) {
                                            while (iterator.hasNext()) {
                                                NoteIndex nextNote = iterator.next();
                                                if(TextUtils.isEmpty(nextNote.getRemindTime())){
                                                    taskListAdapter.deleteNote(nextNote);
                                                    iterator.remove();
                                                    updateSelectedNum();
                                                }
                                            }
                                        }
                                    }).start();
                                }
                            });
                        }else {
                            new Thread(() -> {
                                synchronized (TodoTaskFragment.this) {
                                    while (iterator.hasNext()) {
                                        NoteIndex nextNote = iterator.next();
                                        taskListAdapter.deleteNote(nextNote);
                                        iterator.remove();
                                        updateSelectedNum();
                                        if(isCurrent){
                                            Handler mainHandler = new Handler(Looper.getMainLooper());
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                    }
                                }
                            }).start();
                        }

                    }
                }
            }
            @Override
            public void failed() {
                if (isCurrent) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(),"删除失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Empties the selection in both batchData and the adapter, then posts a count of 0.
     */
    @Override
    public void doBatchClear() {
        if(batchData != null){
            batchData.clear();
        }
        this.taskListAdapter.clearSelectedData();
        updateSelectedNum();
    }

    /**
     * Applies one note change announced elsewhere to the visible list, then sets the empty view or
     * the list visible from the final row count. Lookups use contains and indexOf, so they depend
     * on how NoteIndex defines equality; a note that is not found is ignored by the in-place
     * cases.
     */
    @Override
    public void updateChangedNote(int type, NoteIndex noteIndex) {
        if( this.mNoteIndexList == null){
            return;
        }
        switch (type){
            case EventBusMessage.NOTEREMOVED:
                // NOTEREMOVED and NOTELOCKED both drop the row through the adapter; they differ
                // only in the toast, which points to the recycle bin here and to the privacy box
                // below.
                if (this.mNoteIndexList.contains(noteIndex)) {
                    taskListAdapter.remove(noteIndex);
                    ToastUtils.showLong("已上锁可在【我的】-【回收站】查看");
                }
                break;
            case EventBusMessage.NOTEUPDATE:
            case EventBusMessage.NOTEFAVOURITE:
            case EventBusMessage.NOTEUNFAVOURITE:
                if (this.mNoteIndexList.contains(noteIndex)) {
                    // Same swap as in ready(): the database copy replaces the old object at the
                    // same index, so index 2 stays index 2 and only that row is rebound; nothing
                    // changes when the lookup returns null.
                    int index = this.mNoteIndexList.indexOf(noteIndex);
                    NoteIndex noteInDB = mPresenter.getNoteIndexInDB(noteIndex.getNoteId());
                    if (noteInDB != null) {
                        if (noteIndex.getNoteId().equals(noteInDB.getNoteId())) {
                            this.mNoteIndexList.remove(noteIndex);
                            this.mNoteIndexList.add(index, noteInDB);
                            taskListAdapter.notifyItemChanged(index);
                        }
                    }
                }
                break;
            case EventBusMessage.NOTELOCKED:
                if (this.mNoteIndexList.contains(noteIndex)) {
                    taskListAdapter.remove(noteIndex);

                    ToastUtils.showLong("已上锁可在【我的】-【隐私箱】查看");
                }
                break;
            case EventBusMessage.NOTERESTORE:
                initNoteIndexData();
                break;
            case EventBusMessage.NOTEOPEN:
                initNoteIndexData();
                break;
            case EventBusMessage.NOTEADD:
                {
                    // New notes are inserted at the top only when their category name is "待办"; the
                    // current filter is not checked, so the insert happens in both the pending and
                    // the all view.
                    if(noteIndex.getCategoryName().equals("待办")){
                        this.mNoteIndexList.add(0,noteIndex);
                        taskListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case EventBusMessage.NOTEDONE:
                // NOTEDONE removes the row only in the UNTODO view, and NOTEUNDO only in the
                // DONETODO view; in the other view the row stays.
                if (todoType == UNTODO) {
                    if (this.mNoteIndexList.contains(noteIndex)) {
                        taskListAdapter.remove(noteIndex);
                    }
                }
                break;
            case EventBusMessage.NOTEUNDO:
                if (todoType == DONETODO) {
                    if (this.mNoteIndexList.contains(noteIndex)) {
                        taskListAdapter.remove(noteIndex);
                    }
                }
                break;
            case EventBusMessage.NOTEADDINCALENDAR:
                this.initNoteIndexData();
                break;
        }
        // Runs after every case; for the reload cases it reflects the list as it stands when
        // initNoteIndexData returns.
        if(this.mNoteIndexList.size() == 0){
            todo_empty_view.setVisibility(View.VISIBLE);
            todo_task_list.setVisibility(View.GONE);
        }else {
            todo_empty_view.setVisibility(View.GONE);
            todo_task_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only redraws all rows; the data list itself is not changed here.
     */
    @Override
    public void uploadFinish(NoteIndex noteIndex) {
        taskListAdapter.notifyDataSetChanged();
    }

    @Override
    public void logined() {
    }


    private List<NoteIndex> getListForType(int todoFilterType,List<NoteIndex> dataList){
        List<NoteIndex> todoList = new ArrayList<>();
        switch (todoFilterType) {
            case DONETODO:
                todoList.addAll(mPresenter.getDoneNoteIndex(dataList));
                break;
            case UNTODO:
                todoList.addAll(mPresenter.getUndoNoteIndex(dataList));
                break;
            default:
                todoList.addAll(dataList);
                break;
        }
        return todoList;
    }

    @Override
    public void hiddenChanged(boolean hidden) {

    }

    @Subscribe
    public void showRemindBadge(Object e) {
    }

    /**
     * Clears isCurrent so batch callbacks that finish after the user leaves skip their toasts;
     * ready() sets it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        isCurrent = false;
    }
}
