/*
 * Binds six view fields of a TypeNameTasksFragment to views with matching ids in a root view, and
 * releases them in unbind. A lookup throws IllegalStateException if an id is missing or its view
 * has another class, so the fragment's layout must contain all six.
 */
package com.bx.note.fragment.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.note.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TypeNameTasksFragment_ViewBinding implements Unbinder {
    private TypeNameTasksFragment target;

    public TypeNameTasksFragment_ViewBinding(TypeNameTasksFragment target, View source) {
        this.target = target;

        target.task_list = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'task_list'", RecyclerView.class);
        // These two field names differ from their ids. fragmentHomeAlbum and
        // fragmentHomeAlbumClose bind to fragment_home_album and fragment_home_album_close, and
        // any error message quotes the field name.
        target.fragmentHomeAlbum = Utils.findRequiredViewAsType(source, R.id.fragment_home_album, "field 'fragmentHomeAlbum'", ConstraintLayout.class);
        target.fragmentHomeAlbumClose = Utils.findRequiredViewAsType(source, R.id.fragment_home_album_close, "field 'fragmentHomeAlbumClose'", ImageView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.loading_container = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loading_container'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        TypeNameTasksFragment target = this.target;
        // A second unbind throws. The target is nulled before the fields, so the binding cannot be
        // reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.task_list = null;
        target.fragmentHomeAlbum = null;
        target.fragmentHomeAlbumClose = null;
        target.empty_view = null;
        target.refresh_layout = null;
        target.loading_container = null;
    }
}
