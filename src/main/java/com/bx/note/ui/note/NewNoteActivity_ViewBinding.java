/*
 * Binds the note editor activity's view fields to views found by id in a layout tree, and later
 * clears them. The two-argument constructor does the lookups under a given root view. The
 * one-argument constructor uses the activity window's decor view as that root. unbind nulls every
 * bound field and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.bx.note.ui.note;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.note.R;
import com.bx.note.view.SelectButton;
import com.bx.note.view.editbgview.FnEditBgView;
import com.bx.note.view.font_color_selector.FontColorSelector;
import com.bx.note.view.freenote_bar.FreenoteImgBtnSelectorBar;
import com.bx.note.view.picker.DateTimePickerView;
import com.bx.note.view.record_audio_view.RecordAudioView;
import com.bx.note.view.richer_editor.RichTextEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewNoteActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private NewNoteActivity target;

  public NewNoteActivity_ViewBinding(NewNoteActivity target) {
    // The decor view is the top of the activity's window hierarchy, so the activity's content view
    // must already be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewNoteActivity_ViewBinding(NewNoteActivity target, View source) {
    this.target = target;

    // Each Butter Knife findRequiredViewAsType call finds the id under source and casts it to the
    // given class. It throws if the view is missing or of another type, and the error message
    // names the field from the description string.
    target.ct_task_container = Utils.findRequiredViewAsType(source, R.id.ct_task_container, "field 'ct_task_container'", ScrollView.class);
    target.note_detail_container = Utils.findRequiredViewAsType(source, R.id.note_detail_container, "field 'note_detail_container'", RelativeLayout.class);
    target.ct_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_title_bar, "field 'ct_title_bar'", FreenoteImgBtnSelectorBar.class);
    target.ct_sub_title = Utils.findRequiredViewAsType(source, R.id.ct_sub_title, "field 'ct_sub_title'", EditText.class);
    target.rich_editor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'rich_editor'", RichTextEditor.class);
    target.ct_font_btn = Utils.findRequiredViewAsType(source, R.id.ct_font_btn, "field 'ct_font_btn'", SelectButton.class);
    target.ct_camera_btn = Utils.findRequiredViewAsType(source, R.id.ct_camera_btn, "field 'ct_camera_btn'", SelectButton.class);
    // ct_photos_btn is bound as a plain ImageView while its sibling toolbar buttons are
    // SelectButton, so its layout view must stay an ImageView or a subclass of it.
    target.ct_photos_btn = Utils.findRequiredViewAsType(source, R.id.ct_photos_btn, "field 'ct_photos_btn'", ImageView.class);
    target.ct_record_btn = Utils.findRequiredViewAsType(source, R.id.ct_record_btn, "field 'ct_record_btn'", SelectButton.class);
    target.label_container = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'label_container'", TagFlowLayout.class);
    target.date_selector = Utils.findRequiredViewAsType(source, R.id.date_selector, "field 'date_selector'", LinearLayout.class);
    target.ct_record_function_box = Utils.findRequiredViewAsType(source, R.id.ct_record_function_box, "field 'ct_record_function_box'", RecordAudioView.class);
    target.font_color_selector = Utils.findRequiredViewAsType(source, R.id.font_color_selector, "field 'font_color_selector'", FontColorSelector.class);
    target.date_picker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'date_picker'", DateTimePickerView.class);
    target.date_cancel = Utils.findRequiredViewAsType(source, R.id.date_cancel, "field 'date_cancel'", TextView.class);
    target.date_confirm = Utils.findRequiredViewAsType(source, R.id.date_confirm, "field 'date_confirm'", TextView.class);
    target.mul_nav = Utils.findRequiredViewAsType(source, R.id.mul_nav, "field 'mul_nav'", LinearLayout.class);
    target.create_time_text = Utils.findRequiredViewAsType(source, R.id.create_time_text, "field 'create_time_text'", TextView.class);
    target.edit_bg_btn = Utils.findRequiredViewAsType(source, R.id.edit_bg_btn, "field 'edit_bg_btn'", SelectButton.class);
    target.bg_selector = Utils.findRequiredViewAsType(source, R.id.bg_selector, "field 'bg_selector'", FnEditBgView.class);
    target.bg_music_btn = Utils.findRequiredViewAsType(source, R.id.bg_music_btn, "field 'bg_music_btn'", SelectButton.class);
    target.all_text_counter = Utils.findRequiredViewAsType(source, R.id.all_text_counter, "field 'all_text_counter'", TextView.class);
    target.mul_nav_scrollview = Utils.findRequiredViewAsType(source, R.id.mul_nav_scrollview, "field 'mul_nav_scrollview'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the binding's own reference can be cleared before the
    // activity's fields are nulled.
    NewNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind fail fast instead of running again.
    this.target = null;

    // Every field assigned in the constructor must also be nulled here so the activity drops its
    // references to the views.
    target.ct_task_container = null;
    target.note_detail_container = null;
    target.ct_title_bar = null;
    target.ct_sub_title = null;
    target.rich_editor = null;
    target.ct_font_btn = null;
    target.ct_camera_btn = null;
    target.ct_photos_btn = null;
    target.ct_record_btn = null;
    target.label_container = null;
    target.date_selector = null;
    target.ct_record_function_box = null;
    target.font_color_selector = null;
    target.date_picker = null;
    target.date_cancel = null;
    target.date_confirm = null;
    target.mul_nav = null;
    target.create_time_text = null;
    target.edit_bg_btn = null;
    target.bg_selector = null;
    target.bg_music_btn = null;
    target.all_text_counter = null;
    target.mul_nav_scrollview = null;
  }
}
