/*
 * Fills the holder's image field with the edit_bg_color_item view when constructed, and clears it
 * again on unbind.
 */
package com.bx.note.view.editbgview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.note.R;

public class EditBgAdapter$EditItemHolder_ViewBinding implements Unbinder {
  private EditBgAdapter.EditItemHolder target;

  public EditBgAdapter$EditItemHolder_ViewBinding(EditBgAdapter.EditItemHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.eidt_bg_color_item = Utils.findRequiredViewAsType(source, R.id.edit_bg_color_item, "field 'eidt_bg_color_item'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditBgAdapter.EditItemHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eidt_bg_color_item = null;
  }
}
