/*
 * Connects fifteen view fields of a HomeFragment to the views with matching ids inside a root
 * view, and disconnects them again. The constructor looks up each view and casts it to the field's
 * declared type. unbind drops the stored fragment and then nulls every field, so the fragment
 * keeps no views after its layout is gone. An instance serves one bind and one unbind.
 */
package com.bx.note.fragment.note;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.note.R;
import com.bx.note.view.FreenoteViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are filled. It becomes null once unbind has run, which marks
     * the binding as spent.
     */
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent from source or
        // the view has another class. The error names the field from the quoted description, so a
        // layout missing any of these ids fails here rather than later.
        target.toolbar_container = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbar_container'", LinearLayout.class);
        target.note_indecator_M = Utils.findRequiredViewAsType(source, R.id.note_indecator_M, "field 'note_indecator_M'", MagicIndicator.class);
        target.column_list_detail = Utils.findRequiredViewAsType(source, R.id.column_list_detail, "field 'column_list_detail'", FrameLayout.class);
        // home_pager is cast to the app's FreenoteViewPager, so the layout must use that class for
        // this id.
        target.home_pager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'home_pager'", FreenoteViewPager.class);
        target.loading_container = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loading_container'", ConstraintLayout.class);
        target.home_content = Utils.findRequiredViewAsType(source, R.id.home_content, "field 'home_content'", RelativeLayout.class);
        target.no_net_bar = Utils.findRequiredViewAsType(source, R.id.no_net_bar, "field 'no_net_bar'", FrameLayout.class);
        target.clip_board_home_bar = Utils.findRequiredViewAsType(source, R.id.clip_board_home_bar, "field 'clip_board_home_bar'", FrameLayout.class);
        target.clip_board_home_bar_save = Utils.findRequiredViewAsType(source, R.id.clip_board_home_bar_save, "field 'clip_board_home_bar_save'", TextView.class);
        target.batch_bar = Utils.findRequiredViewAsType(source, R.id.batch_bar, "field 'batch_bar'", ConstraintLayout.class);
        target.frg_batch_cancel = Utils.findRequiredViewAsType(source, R.id.frg_batch_cancel, "field 'frg_batch_cancel'", TextView.class);
        target.frg_batch_selected = Utils.findRequiredViewAsType(source, R.id.frg_batch_selected, "field 'frg_batch_selected'", TextView.class);
        target.frg_batch_back = Utils.findRequiredViewAsType(source, R.id.frg_batch_back, "field 'frg_batch_back'", FrameLayout.class);
        target.setting_btn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'setting_btn'", ImageView.class);
        target.home_title = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'home_title'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of silently repeating the clears.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is dropped before the fields are cleared. The local copy keeps the
        // fragment reachable for the rest of this method.
        this.target = null;

        target.toolbar_container = null;
        target.note_indecator_M = null;
        target.column_list_detail = null;
        target.home_pager = null;
        target.loading_container = null;
        target.home_content = null;
        target.no_net_bar = null;
        target.clip_board_home_bar = null;
        target.clip_board_home_bar_save = null;
        target.batch_bar = null;
        target.frg_batch_cancel = null;
        target.frg_batch_selected = null;
        target.frg_batch_back = null;
        target.setting_btn = null;
        target.home_title = null;
    }
}
