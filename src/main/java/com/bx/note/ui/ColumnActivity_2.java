package com.bx.note.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.note.R;
import com.bx.note.abs.ColumnHelperCallback;
import com.bx.note.abs.ColumnInterface;
import com.bx.note.adapter.ColumnAdaper_2;
import com.bx.note.base.BaseActivity;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnCountResp;
import com.bx.note.presenter.ColumnPresenter;
import com.bx.note.view.decoration.ColumnItemDecoration;
import com.bx.note.view.dialog.ColumnDialog;
import com.bx.note.view.dialog.EditTaskDialog;
import com.bx.note.view.freenote_bar.AbsFreenoteBar;
import com.bx.note.view.freenote_bar.FreenoteNavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 分类管理：选择、新建、重命名、删除、拖动排序
 */
public class ColumnActivity_2 extends BaseActivity implements ColumnInterface {
    private TextView column_edit;
    private ColumnAdaper_2 mAdapter;
    private ColumnPresenter mPresenter;
    private List<Column> mColumnList = new ArrayList<>();
    private boolean isEditMode;

    @Override
    public int getLayout() {
        return R.layout.activity_column_2;
    }

    @Override
    public void init() {
        String selectedType = getIntent().getStringExtra("selected_type");
        // Unchecked cast: the caller must supply an ArrayList of ColumnCountResp.DataBean under
        // "columnCount", and the value is null if the extra is absent.
        ArrayList<ColumnCountResp.DataBean> columnCount = (ArrayList<ColumnCountResp.DataBean>) getIntent().getSerializableExtra("columnCount");
        // 返回首页时重新加载分类
        setResult(RESULT_OK, new Intent().putExtra("selected_result", selectedType));

        FreenoteNavigationBar column_back = findViewById(R.id.column_back);
        column_back.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void save(boolean isSave) {
            }

            @Override
            public void back() {
                finish();
            }
        });

        RecyclerView column_list = findViewById(R.id.column_list);
        // The same helper is handed to the adapter and attached to the list below.
        ItemTouchHelper mHelper = new ItemTouchHelper(new ColumnHelperCallback());
        // The adapter is given this exact list instance. showColumns therefore clears and refills
        // it in place and never replaces it.
        mAdapter = new ColumnAdaper_2(this, mHelper, mColumnList, columnCount);
        mAdapter.setSelectedType(selectedType);
        column_list.setLayoutManager(new LinearLayoutManager(this));
        column_list.addItemDecoration(new ColumnItemDecoration());
        column_list.setAdapter(mAdapter);
        mHelper.attachToRecyclerView(column_list);

        mAdapter.setOnItemCilckForModeListener(new ColumnAdaper_2.OnItemClickForModeListener() {
            @Override
            public void UnEditModeClicked(View view, int position) {
                Intent intent = new Intent();
                // Overrides the default result set at the start of init with the tapped column's
                // name.
                intent.putExtra("selected_result", mColumnList.get(position).columnName);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void editModeClicked(View view, int position) {
            }
        });
        column_edit = findViewById(R.id.column_edit);
        column_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEditMode only changes through the OnEditModeListener callbacks below, so the
                // toggle depends on the adapter reporting back.
                mAdapter.setEditMode(!isEditMode);
            }
        });
        mAdapter.setOnEditModeListener(new ColumnAdaper_2.OnEditModeListener() {
            @Override
            public void onEditing() {
                isEditMode = true;
                column_edit.setText("完成");
            }

            @Override
            public void onFinish() {
                isEditMode = false;
                column_edit.setText("编辑");
            }
        });
        mAdapter.setOnColumnItemMulFunListener(new ColumnAdaper_2.OnColumnItemMulFunListener() {
            @Override
            public void onUpdateColumn(View v, int position) {
                final Column column = mColumnList.get(position);
                showColumnDialog(new ColumnDialog.ColumnDialogBtnClickListener() {
                    @Override
                    public void onSure(String name) {
                        // Edits the list entry in place and then persists it, so the list and
                        // storage hold the same object.
                        column.columnName = name;
                        mPresenter.updateColumn(column);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onDelColumn(View v, int position) {
                final Column column = mColumnList.get(position);
                final EditTaskDialog dialog = new EditTaskDialog(ColumnActivity_2.this);
                dialog.setDialogTitle("删除分类");
                dialog.setDialogContent("确定删除“" + column.columnName + "”吗？分类下的笔记将一并删除");
                dialog.setLeftBtnName("删除");
                dialog.setRightBtnName("取消");
                dialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {
                    @Override
                    public void leftBtnClicked(View view) {
                        // Removed by object rather than by index, so the right entry goes even if
                        // positions shift while the dialog is open.
                        mPresenter.delCloumn(column);
                        mColumnList.remove(column);
                        mAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void rightBtnClicked(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        findViewById(R.id.column_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColumnDialog(new ColumnDialog.ColumnDialogBtnClickListener() {
                    @Override
                    public void onSure(String name) {
                        // Sort is the list size plus one, e.g. 4 when three columns exist, which
                        // places it last. Ids are random UUIDs, so duplicate names can coexist.
                        Column column = new Column(UUID.randomUUID().toString(), name, mColumnList.size() + 1, false);
                        mPresenter.addColumn(column);
                        mColumnList.add(column);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        // Created after the listeners, which only use it on user actions. load() fills the list
        // through showColumns.
        mPresenter = new ColumnPresenter();
        mPresenter.attach(this);
        mPresenter.load();
    }

    private void showColumnDialog(ColumnDialog.ColumnDialogBtnClickListener listener) {
        ColumnDialog dialog = new ColumnDialog(this);
        dialog.setColumnDialogBtnClickListener(listener);
        dialog.show();
    }

    @Override
    public void showColumns(List<Column> columns) {
        // Refilled in place because the adapter holds this same list object.
        mColumnList.clear();
        mColumnList.addAll(columns);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here to pair with the attach in init.
        mPresenter.detachView();
    }
}
