/*
 * Finds the five views of a ColumnAdaper_2.ColumnHolder inside its item view and stores them in
 * the holder's fields, keeping the holder so unbind can clear those fields again.
 */
package com.bx.note.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.note.R;

public class ColumnAdaper_2$ColumnHolder_ViewBinding implements Unbinder {
  private ColumnAdaper_2.ColumnHolder target;

  public ColumnAdaper_2$ColumnHolder_ViewBinding(ColumnAdaper_2.ColumnHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the item layout
    // must contain all five ids.
    target.text_des = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'text_des'", TextView.class);
    target.clu_edit = Utils.findRequiredViewAsType(source, R.id.clu_edit, "field 'clu_edit'", ImageView.class);
    target.clu_del = Utils.findRequiredViewAsType(source, R.id.clu_del, "field 'clu_del'", ImageView.class);
    target.clu_remove_img = Utils.findRequiredViewAsType(source, R.id.clu_remove_img, "field 'clu_remove_img'", ImageView.class);
    target.clu_selected_img = Utils.findRequiredViewAsType(source, R.id.clu_selected_img, "field 'clu_selected_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColumnAdaper_2.ColumnHolder target = this.target;
    // A second unbind call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_des = null;
    target.clu_edit = null;
    target.clu_del = null;
    target.clu_remove_img = null;
    target.clu_selected_img = null;
  }
}
