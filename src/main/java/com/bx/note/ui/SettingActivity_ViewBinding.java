/*
 * Connects SettingActivity's layout to its fields. The constructor looks up six views under a root
 * view and stores them into the activity. It also gives help, evaluation and about a debounced
 * click listener that forwards to onViewClicked. References to those three views are kept so that
 * unbind can detach the listeners and null every field it set.
 */
package com.bx.note.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.note.R;
import com.bx.note.view.freenote_bar.FreenoteNavigationBar;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View helpView;
    private View evaluationView;
    private View aboutView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // The window's decor view is used as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field when the id is
        // absent. The cast variants also throw when the view is not of the requested type.
        target.suggest_back = Utils.findRequiredViewAsType(source, R.id.suggest_back, "field 'suggest_back'", FreenoteNavigationBar.class);
        target.privacy_btn = Utils.findRequiredViewAsType(source, R.id.privacy_btn, "field 'privacy_btn'", RelativeLayout.class);
        target.user_agree_btn = Utils.findRequiredViewAsType(source, R.id.user_agree_btn, "field 'user_agree_btn'", RelativeLayout.class);

        View view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onViewClicked'");
        target.help = Utils.castView(view, R.id.help, "field 'help'", RelativeLayout.class);
        // Kept so that unbind can later remove this listener.
        helpView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread
        // re-enables it, so a quick double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.evaluation, "field 'evaluation' and method 'onViewClicked'");
        target.evaluation = Utils.castView(view, R.id.evaluation, "field 'evaluation'", RelativeLayout.class);
        evaluationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
        target.about = Utils.castView(view, R.id.about, "field 'about'", RelativeLayout.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suggest_back = null;
        target.privacy_btn = null;
        target.user_agree_btn = null;
        target.help = null;
        target.evaluation = null;
        target.about = null;

        // The listeners capture target, so detaching them stops the views from keeping the
        // activity reachable.
        helpView.setOnClickListener(null);
        helpView = null;

        evaluationView.setOnClickListener(null);
        evaluationView = null;

        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
