package com.bx.note.fragment.note;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.note.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TodoTaskFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null here means the binding has already been
     * released.
     */
    private TodoTaskFragment target;

    public TodoTaskFragment_ViewBinding(TodoTaskFragment target, View source) {
        this.target = target;

        target.todo_task_list = Utils.findRequiredViewAsType(source, R.id.todo_task_list, "field 'todo_task_list'", RecyclerView.class);
        target.todo_empty_view = Utils.findRequiredViewAsType(source, R.id.todo_empty_view, "field 'todo_empty_view'", LinearLayout.class);
        // The RadioGroup and the two RadioButton fields after it are each looked up by their own
        // id, so all three must exist in the layout.
        target.todo_btn = Utils.findRequiredViewAsType(source, R.id.todo_btn, "field 'todo_btn'", RadioGroup.class);
        target.all_todo_btn = Utils.findRequiredViewAsType(source, R.id.all_todo_btn, "field 'all_todo_btn'", RadioButton.class);
        target.un_todo_btn = Utils.findRequiredViewAsType(source, R.id.un_todo_btn, "field 'un_todo_btn'", RadioButton.class);
        target.remind_badge_carrier = Utils.findRequiredViewAsType(source, R.id.remind_badge_carrier, "field 'remind_badge_carrier'", FrameLayout.class);
        target.todo_refresh_layout = Utils.findRequiredViewAsType(source, R.id.todo_refresh_layout, "field 'todo_refresh_layout'", SmartRefreshLayout.class);
        target.loading_container = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loading_container'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        TodoTaskFragment target = this.target;
        // Calling unbind twice throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these clears the fragment holds no reference to the list, refresh layout or any
        // other bound view.
        target.todo_task_list = null;
        target.todo_empty_view = null;
        target.todo_btn = null;
        target.all_todo_btn = null;
        target.un_todo_btn = null;
        target.remind_badge_carrier = null;
        target.todo_refresh_layout = null;
        target.loading_container = null;
    }
}
