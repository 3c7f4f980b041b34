package com.bx.note.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.bx.note.R;
import com.bx.note.base.BaseActivity;
import com.bx.note.bean.ColumnBean;
import com.bx.note.fragment.note.HomeFragment;
import com.bx.note.fragment.note.TodoTaskFragment;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.ui.camera.CameraActivity;
import com.bx.note.ui.note.NewNoteActivity;
import com.bx.note.utils.NetWorkUtils;
import com.bx.note.utils.eventbus.EventBusMessage;
import com.bx.note.utils.eventbus.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private HomeFragment mHomeFragment;
    private TodoTaskFragment mTodoTaskFragment;
    private Fragment mCurrentFragment;
    /**
     * 首页当前分类（新建笔记的分类）
     */
    private String mColumnName = "随记";
    private TextView main_tab_home;
    private TextView main_tab_todo_text;
    private View main_todo_badge;
    private View main_batch_del;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        main_tab_home = findViewById(R.id.main_tab_home);
        main_tab_todo_text = findViewById(R.id.main_tab_todo_text);
        main_todo_badge = findViewById(R.id.main_todo_badge);
        main_batch_del = findViewById(R.id.main_batch_del);
        main_tab_home.setOnClickListener(this);
        findViewById(R.id.main_tab_todo).setOnClickListener(this);
        findViewById(R.id.main_add_btn).setOnClickListener(this);
        findViewById(R.id.main_camera_btn).setOnClickListener(this);
        main_batch_del.setOnClickListener(this);
        // The subscribe methods below need this registration, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        mHomeFragment = HomeFragment.getInstance(null);
        mTodoTaskFragment = TodoTaskFragment.getInstance(null);
        showFragment(mHomeFragment);
        initNetWork();
    }

    /**
     * Switches tabs by hiding instead of removing, so each fragment keeps its state. The hidden
     * one is capped at STARTED so it receives onPause. The shown one may go back to RESUMED.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment).setMaxLifecycle(mCurrentFragment, Lifecycle.State.STARTED);
        }
        // A fragment's first show adds it to main_container; later shows only unhide it.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        transaction.commit();
        // mCurrentFragment must track the fragment just shown so the next switch hides the right
        // one.
        mCurrentFragment = fragment;
        int selectedColor = getResources().getColor(R.color.d_6296E8);
        int normalColor = getResources().getColor(R.color.fn_textcolor);
        // The selected tab gets d_6296E8 and the other gets fn_textcolor.
        main_tab_home.setTextColor(fragment == mHomeFragment ? selectedColor : normalColor);
        main_tab_todo_text.setTextColor(fragment == mTodoTaskFragment ? selectedColor : normalColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_home:
                showFragment(mHomeFragment);
                break;
            case R.id.main_tab_todo:
                showFragment(mTodoTaskFragment);
                break;
            case R.id.main_add_btn:
                Intent intent = new Intent(this, NewNoteActivity.class);
                // The new note goes into the column currently shown on home, which columnChanged
                // keeps up to date.
                intent.putExtra("type", mColumnName);
                intent.putExtra("status", NewNoteActivity.NEWNOTE);
                intent.putExtra("isAddbtn", true);
                intent.putExtra("channel", "main");
                startActivityForResult(intent, 1);
                break;
            case R.id.main_camera_btn:
                Intent cameraIntent = new Intent(this, CameraActivity.class);
                cameraIntent.putExtra("comeFrom", "home");
                startActivity(cameraIntent);
                break;
            case R.id.main_batch_del:
                // The removal is done by whoever subscribes to BATCHING_NOTE_REMOVE. This button
                // is visible only while batch mode is on.
                EventBusUtils.postMessage(EventBusMessage.BATCHING_NOTE_REMOVE, null);
                break;
            default:
                break;
        }
    }

    /**
     * 首页切换分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void columnChanged(ColumnBean columnBean) {
        mColumnName = columnBean.columnName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecive(EventBusMessage msg) {
        // Both codes ignore messages whose resultObj is not a Boolean.
        if (msg.requestCode == EventBusMessage.BATCHING_MODE && msg.resultObj instanceof Boolean) {
            //批量模式显示删除按钮
            main_batch_del.setVisibility((Boolean) msg.resultObj ? View.VISIBLE : View.GONE);
        } else if (msg.requestCode == 1008 && msg.resultObj instanceof Boolean) {
            //待办提醒红点
            main_todo_badge.setVisibility((Boolean) msg.resultObj ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 监听网络状态
     */
    private void initNetWork() {
        // Connect, change and loss events all end in setNetStatus. On connect, Wi-Fi is checked
        // first and anything else counts as mobile.
        NetWorkUtils.getInstance().registNetWork(new NetWorkUtils.NetWorkStateCallBack() {
            @Override
            public void netConnected() {
                setNetStatus(NetWorkUtils.getInstance().isWifiConnected() ? NetWorkUtils.NETWORK_WIFI : NetWorkUtils.NETWORK_MOBILIE);
            }

            @Override
            public void onNetStateChanaged(int type) {
                setNetStatus(type);
            }

            @Override
            public void netUnConnected() {
                setNetStatus(NetWorkUtils.NETWORK_NONE);
            }

            @Override
            public void netOnLost() {
                setNetStatus(NetWorkUtils.NETWORK_NONE);
            }
        });
    }

    /**
     * NetWorkUtils 的 0/1/2（无网/WiFi/移动）对应管理器的 UNCONNECTION/WIFICONNECTION/MOBILECONNECTION
     */
    private void setNetStatus(int type) {
        // Managers get type + 1, so 0 becomes 1, 1 becomes 2 and 2 becomes 3.
        ColumnManager.getInstance().setColumnStatus(type + 1);
        NoteManager.getInstance().setNoteStatus(type + 1);
        NoteIndexManager.getInstance().setNoteIndexStatus(type + 1);
        // Posted after all three managers are updated, so listeners read the new state.
        EventBusUtils.postMessage(EventBusMessage.NETWORKCHANGED, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made in init are undone here. A subscriber still registered with
        // EventBus keeps the destroyed activity referenced.
        NetWorkUtils.getInstance().unRegistNetWork();
        EventBus.getDefault().unregister(this);
    }
}
