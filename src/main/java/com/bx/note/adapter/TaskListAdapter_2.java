/*
 * Binds each note record to a card row in a RecyclerView list and wires the card's controls:
 * tapping opens the note editor, long-pressing enters batch mode, and the batch-mode action strip
 * offers delete, lock and cancel. Each bind starts from reset, which restores default visibility
 * because holders are reused; locked notes are then collapsed, and the remaining rows get text,
 * images, audio, reminder, colours and buttons. Selection, batch mode, managers and listeners are
 * inherited fields shared by every row. State changes go to the note index manager and are also
 * posted on the default EventBus. Deletion also keeps calendar reminders and the two cached widget
 * note slots in step.
 */
package com.bx.note.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.LabelBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.ui.note.NewNoteActivity;
import com.bx.note.utils.CalendarRemindUtils;
import com.bx.note.utils.DateUtils;
import com.bx.note.utils.LabelUitls;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.PerssionUtils;
import com.bx.note.utils.ToolUtil;
import com.bx.note.utils.eventbus.EventBusMessage;
import com.bx.note.view.dialog.EditTaskDialog;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter over NoteIndex rows; it relies on the superclass for the selection list, batch flag,
 * managers, listeners, password check and the image and push helpers used here.
 */
public class TaskListAdapter_2 extends FnBaseAdapter {

    public TaskListAdapter_2(Context context, int layoutResId, List<NoteIndex> data) {
        super(context, layoutResId, data);
    }

    /**
     * Binds one row. Order matters: reset runs before anything else, so every later step only has
     * to turn on what applies to this note. Any exception thrown while binding is caught at the
     * end, which leaves the rest of that row unbound.
     */
    @Override
    protected void convert(BaseViewHolder holder, NoteIndex noteIndex) {
        try {
            TextView item_time_txt = holder.getView(R.id.item_time_txt);
            TextView item_date_txt = holder.getView(R.id.item_date_txt);
            TextView item_title = holder.getView(R.id.item_title);
            TextView item_content = holder.getView(R.id.item_content);
            TextView del_btn = holder.getView(R.id.del_btn);
            TextView lock_btn = holder.getView(R.id.lock_btn);
            TextView cancel_btn = holder.getView(R.id.cancel_btn);
            LinearLayout item_remind_container = holder.getView(R.id.item_remind_container);
            TextView item_remind_time_text = holder.getView(R.id.item_remind_time_text);
            LinearLayout record_audio_container = holder.getView(R.id.record_audio_container);
            TextView audio_duration_text = holder.getView(R.id.audio_duration_text);
            TextView item_label_text = holder.getView(R.id.item_label_text);
            ImageView item_select_btn = holder.getView(R.id.item_select_btn);

            TextView item_label_text2 = holder.getView(R.id.item_label_text2);
            TextView item_label_text3 = holder.getView(R.id.item_label_text3);
            ImageView item_add_label = holder.getView(R.id.item_add_label);

            int position = holder.getAdapterPosition();
            String categoryName = noteIndex.getCategoryName();

            // Holders are recycled, so views hidden or collapsed for a previous note must be
            // restored before this note is applied.
            reset(holder);
            // A locked note keeps its place in the data but is collapsed to zero size, and binding
            // stops there, so no listeners are attached to it.
            if (noteIndex.getIsLock()){
                setVisibility(false,holder);
                return;
            }else {
                setVisibility(true,holder);
            }
            String noteId = noteIndex.getNoteId();
            // reset has just hidden the action strip, so in batch mode showDelBtn always plays its
            // show animation on bind, and outside batch mode hideDelBtn finds the strip already
            // gone and does nothing.
            if (isBatchMode) {
                showDelBtn(holder);
            } else {
                hideDelBtn(holder, noteIndex);
            }

            // Selection is kept in the shared check list, not on the holder, so the tick icon is
            // recomputed from it on every bind.
            if (mCheckList.contains(noteIndex)) {
                item_select_btn.setImageResource(R.drawable.batching_multibtn_selected);
            } else {
                item_select_btn.setImageResource(R.drawable.batching_multibtn_nor);
            }
            // An empty or null remind time leaves the reminder row hidden.
            if (!TextUtils.isEmpty(noteIndex.getRemindTime())) {
                item_remind_container.setVisibility(View.VISIBLE);
                item_remind_time_text.setText(noteIndex.getRemindTime());
            } else {
                item_remind_container.setVisibility(View.GONE);
            }

            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    goToBatchMode();
                    return true;
                }
            });

            //新增标签
            item_add_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            //加载笔记
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In batch mode a tap toggles selection instead of opening the note; the
                    // item_select_btn listener below applies the same toggle and the same 25-item
                    // cap.
                    if (isBatchMode) {
                        //批量模式下，点击勾选/取消
                        if (mCheckList.contains(noteIndex)) {
                            mCheckList.remove(noteIndex);
                            item_select_btn.setImageResource(R.drawable.batching_multibtn_nor);
                        } else {
                            //最多可以选择25个
                            if (mCheckList != null && mCheckList.size() < 25) {
                                mCheckList.add(noteIndex);
                                item_select_btn.setImageResource(R.drawable.batching_multibtn_selected);
                            } else {
                                Toast.makeText(context, "一次性最多操作25条，您已选中25条～", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // The listener receives the whole check list after each change; when the
                        // cap is hit the method has already returned, so no callback is made.
                        if (mDataCheckedListener != null) {
                            mDataCheckedListener.onDataChecked(mCheckList);
                        }
                    } else {
                        // While a note is marked as loading, taps only show a short toast;
                        // configUploadImg clears the flag once the note's version is no longer
                        // ahead of its last version.
                        if (!noteIndex.getIsLoading()) {
                            Intent intent = new Intent(context, NewNoteActivity.class);
                            intent.putExtra("type", noteIndex.getCategoryName());
                            intent.putExtra("task_bean", noteIndex);
                            intent.putExtra("status", NewNoteActivity.UPDATE);

                            // Notes whose service type is "systeminit" are flagged to the editor
                            // with an extra boolean; other notes carry no such extra.
                            if (StringUtils.equals("systeminit", noteIndex.getNoteServiceType())) {
                                intent.putExtra("isServiceNote", true);
                            }
                            // The editor's load type is copied from the index manager's current
                            // sort type before the activity starts.
                            mNoteManager.setLoadType(mNoteIndexManager.getLoadSortType());
                            context.startActivity(intent);
                            // Opening a note clears the long-pressed position and closes this
                            // row's action strip.
                            longpressedPosition = -1;
                            hideDelBtn(holder, noteIndex);
                            if (itemClickListener != null) {
                                // The position is read at click time rather than at bind time, so
                                // it reflects moves made since the row was bound.
                                itemClickListener.itemClick(holder.getAdapterPosition());
                            }
                        } else {
                            Toast.makeText(context, "正在同步中，请稍后...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog only appears when a removal listener is set and agrees to remove
                    // this note; otherwise a short toast is shown instead.
                    if (removedListener != null && removedListener.canRemove(noteIndex)) {
                        // The dialog is kept in an inherited field so that the anonymous button
                        // callbacks below can dismiss it.
                        deleteEditTaskDialog = new EditTaskDialog(context);
                        deleteEditTaskDialog.setDialogTitle("确认删除");
                        deleteEditTaskDialog.setDialogContent("是否删除，删除后可在回收站找回");
                        deleteEditTaskDialog.setRightBtnName("删除");
                        deleteEditTaskDialog.setLeftBtnName("取消");
                        deleteEditTaskDialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {
                            @Override
                            public void leftBtnClicked(View v) {
                                deleteEditTaskDialog.dismiss();
                            }

                            @Override
                            public void rightBtnClicked(View v) {
                                // The note is removed before the dialog closes; the left button
                                // only dismisses it.
                                deleteNote(noteIndex);
                                deleteEditTaskDialog.dismiss();
                            }
                        });
                        deleteEditTaskDialog.show();
                    } else {
                        ToastUtils.showShort("无日历权限无法删除，请在设置中开启相应权限");
                    }
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the action strip for this row and clears the long-pressed
                    // position without leaving batch mode.
                    hideDelBtn(holder, noteIndex);
                    longpressedPosition = -1;
                }
            });

            lock_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Locking is gated by the inherited password check; if it fails nothing
                    // changes.
                    if (checkPwd()) {
                        mNoteIndexManager.updateNoteIndex(noteIndex, NoteIndexManager.LOCK, new NoteIndexManager.OnPropertyChanged() {
                            @Override
                            public void success() {
                              // Both the success and the fail callback call lockNoteForNoteIndex,
                              // so the note is marked locked locally whichever way the stored
                              // update turns out.
                              lockNoteForNoteIndex(noteIndex);
                            }

                            @Override
                            public void fail() {
                                lockNoteForNoteIndex(noteIndex);
                            }
                        });
                    }
                }
            });

            // Tapping the tick icon itself goes through the same toggle, cap and listener callback
            // as a tap on the row in batch mode, and it does so without checking the batch flag.
            item_select_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //批量模式下，点击勾选/取消
                    if (mCheckList.contains(noteIndex)) {
                        mCheckList.remove(noteIndex);
                        item_select_btn.setImageResource(R.drawable.batching_multibtn_nor);
                    } else {
                        //最多可以选择25个
                        if (mCheckList != null && mCheckList.size() < 25) {
                            mCheckList.add(noteIndex);
                            item_select_btn.setImageResource(R.drawable.batching_multibtn_selected);
                        } else {
                            Toast.makeText(context,"一次性最多操作25条，您已选中25条～",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    if (mDataCheckedListener != null) {
                        mDataCheckedListener.onDataChecked(mCheckList);
                    }
                }
            });


            item_title.setText(noteIndex.getTitle());
            // Content stays hidden, as reset left it, when the note's text is empty.
            if (!TextUtils.isEmpty(noteIndex.getContent())) {
                item_content.setText(noteIndex.getContent());
                item_content.setVisibility(View.VISIBLE);
            }

            List<EditDataBean> imgList = noteIndex.getImgList();
            // At most three thumbnails are shown; images beyond index 2 are skipped.
            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    if (i < 3)
                    configImageView(imgList.get(i), i, holder);
                }
            }

            String makeTime = noteIndex.getMakeTime();
            if (!TextUtils.isEmpty(noteIndex.getMakeTime())) {
                // The make time is split on the first space: the part before it goes to the date
                // view and the second token, prefixed with the week text, goes to the time view. A
                // value with no space makes makeTimes[1] throw, which the catch below absorbs.
                String[] makeTimes = makeTime.split(" ");
                item_time_txt.setText(noteIndex.getWeek() + makeTimes[1]);
                String[] dates = makeTimes[0].split("/");
                item_date_txt.setText(makeTimes[0]);

            }

            List<EditDataBean> audioBeanList = noteIndex.getAudioBeanList();
            if (audioBeanList != null && audioBeanList.size() > 0) {
                // Only the first audio entry is shown, and its duration is formatted by DateUtils.
                EditDataBean audioBean = audioBeanList.get(0);
                record_audio_container.setVisibility(View.VISIBLE);
                audio_duration_text.setText(DateUtils.formatDurationTime(audioBean.durationTime));
            }

            // These run last because configDoneBtn recolours views that were filled above, and
            // configUploadImg may clear the loading flag that the click handler reads.
            configTaskTypeView(categoryName, holder);
            configTaskTypeIcon(categoryName, holder);
            configDoneBtn(categoryName, noteIndex, holder);
            configFavourBtn(noteIndex, holder);
            configUploadImg(noteIndex, holder);
            configShareBtn(noteIndex, holder);

        } catch (Exception e) {
            // Binding errors are sent to the log server only when the logger's debug flag is on,
            // keyed with the device's Android id and the exception message; the stack trace is
            // printed in every case.
            if (LogUtil.getInstence().getDebug()) {
                Map<String, Object> map = new HashMap<String, Object>();
                String androidid = ToolUtil.getAndroidId(NoteApplication.getAppContext());
                map.put("androidid", androidid);
                map.put("key14", "adapter error_" + e.getMessage());
                LogUtil.getInstence().logToServer(map);
            }
            e.printStackTrace();
        }
    }

    /**
     * Marks the note locked in memory, counts the lock and announces it. The row is collapsed the
     * next time it is bound, because convert checks the lock flag first.
     */
    public void lockNoteForNoteIndex(NoteIndex noteIndex){
        noteIndex.setIsLock(true);
        // The counter lives in the default shared preferences and starts at 0 when absent, so the
        // first lock stores 1.
        int remindLockCount = SPStaticUtils.getInt("remindLockCount", 0);
        remindLockCount += 1;
        SPStaticUtils.put("remindLockCount", remindLockCount);


        EventBusMessage eventBusMessage = new EventBusMessage();
        eventBusMessage.requestCode = EventBusMessage.NOTELOCKED;
        eventBusMessage.resultObj = noteIndex;
        // Subscribers receive the same NoteIndex instance with a NOTELOCKED request code.
        EventBus.getDefault().post(eventBusMessage);
        longpressedPosition = -1;
    }

    /**
     * Returns exactly what the inherited checkPwd returns.
     */
    public boolean checkLockPwd() {
        if (checkPwd()) {
            return true;
        }

        return false;
    }

    /**
     * Soft-deletes a note: it is flagged deleted and unfavourited, announced, removed through the
     * index manager, has its calendar reminder dropped, and finally updates the widget cache and
     * calls pushAction.
     */
    public void deleteNote(NoteIndex noteIndex) {
        noteIndex.setIsDel(true);
        noteIndex.setIsFavourite(false);
        EventBusMessage eventBusMessage = new EventBusMessage();
        eventBusMessage.requestCode = EventBusMessage.NOTEREMOVED;
        eventBusMessage.resultObj = noteIndex;
        EventBus.getDefault().post(eventBusMessage);

        // The flags are set and the NOTEREMOVED event is posted before the index manager is asked
        // to delete the note.
        mNoteIndexManager.delNoteIndex(noteIndex);
        // Calendar events are looked up by the note title, so this only runs when the note has a
        // remind time.
        if (!TextUtils.isEmpty(noteIndex.getRemindTime())) {
            CalendarRemindUtils.deleteCalendarEvent(context, noteIndex.getTitle());
        }

        // The listener is handed the adapter's whole data list rather than the single deleted
        // note.
        if (removedListener != null)
            removedListener.itemRemoved(taskBeans);
        longpressedPosition = -1;
        // A plain Object is posted, which reaches subscribers registered for the Object type.
        EventBus.getDefault().post(new Object());

        // Refresh the widget's cached notes when the deleted note is one of them
        if (StringUtils.equals(noteIndex.getNoteId(), SPUtils.getInstance("widget_note_item").getString("note0id"))
                || StringUtils.equals(noteIndex.getNoteId(), SPUtils.getInstance("widget_note_item").getString("note1id"))) {
            // The whole widget preference file is cleared, so both slots are rebuilt, not just the
            // one that held the deleted note.
            SPUtils.getInstance("widget_note_item").clear();
            // Slot 0 is refilled from the first note of an unfiltered query, and slot 1 from the
            // first note of the "随记" category.
            List<NoteIndex> noteIndices01 = NoteIndexManager.getInstance().syncQueryNoteIndexFirst(null);
            List<NoteIndex> noteIndices02 = NoteIndexManager.getInstance().syncQueryNoteIndexFirst("随记");
            // An empty query result leaves that slot's keys absent after the clear.
            if (!ObjectUtils.isEmpty(noteIndices01) && noteIndices01.size() > 0) {
                SPUtils.getInstance("widget_note_item").put("title0", noteIndices01.get(0).getTitle());
                SPUtils.getInstance("widget_note_item").put("time0", noteIndices01.get(0).getMakeTime());
                SPUtils.getInstance("widget_note_item").put("todoTime0", noteIndices01.get(0).getRemindTime());
                SPUtils.getInstance("widget_note_item").put("category0", noteIndices01.get(0).getCategoryName());
                SPUtils.getInstance("widget_note_item").put("note0id", noteIndices01.get(0).getNoteId());
            }
            if (!ObjectUtils.isEmpty(noteIndices02) && noteIndices02.size() > 0) {
                SPUtils.getInstance("widget_note_item").put("title1", noteIndices02.get(0).getTitle());
                SPUtils.getInstance("widget_note_item").put("time1", noteIndices02.get(0).getMakeTime());
                SPUtils.getInstance("widget_note_item").put("todoTime1", noteIndices02.get(0).getRemindTime());
                SPUtils.getInstance("widget_note_item").put("category1", noteIndices02.get(0).getCategoryName());
                SPUtils.getInstance("widget_note_item").put("note1id", noteIndices02.get(0).getNoteId());
            }
        }


        // pushAction runs last, after the local and widget state have been updated.
        pushAction(noteIndex);
    }

    /**
     * Restores every view that convert or the config methods may hide or show, so a recycled
     * holder never keeps a previous note's state.
     */
    public void reset(BaseViewHolder holder) {
        setVisibility(true, holder);
        holder.getView(R.id.item_content).setVisibility(View.GONE);
        holder.getView(R.id.image_1).setVisibility(View.GONE);
        holder.getView(R.id.image_2).setVisibility(View.GONE);
        holder.getView(R.id.image_3).setVisibility(View.GONE);
        holder.getView(R.id.lab_1).setVisibility(View.GONE);
        holder.getView(R.id.lab_2).setVisibility(View.GONE);
        holder.getView(R.id.lab_3).setVisibility(View.GONE);
        // The done checkbox starts visible; configDoneBtn hides it for any category other than
        // "待办".
        holder.getView(R.id.done_btn).setVisibility(View.VISIBLE);
        holder.getView(R.id.item_remind_container).setVisibility(View.GONE);
        holder.getView(R.id.record_audio_container).setVisibility(View.GONE);
        holder.getView(R.id.extra_function_container).setVisibility(View.GONE);
        holder.getView(R.id.upload_img).setVisibility(View.GONE);
    }

    /**
     * Switches the row between the done and not-done palettes. Background, all text colours and
     * the audio and reminder icons change for every category, while the type icon changes only for
     * "待办".
     */
    public void setTextsColor(String categoryName, boolean isDone, BaseViewHolder holder) {
        if (isDone) {
            holder.getView(R.id.task_container).setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.note_done_bg));
            ((TextView) holder.getView(R.id.item_title)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_done_txt));
            ((TextView) holder.getView(R.id.item_content)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_done_txt));
            ((TextView) holder.getView(R.id.item_remind_time_text)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_done_txt));
            ((TextView) holder.getView(R.id.audio_duration_text)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_done_txt));
            ((TextView) holder.getView(R.id.item_date_txt)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_done_txt));
            ((TextView) holder.getView(R.id.item_time_txt)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_done_txt));

            if ("待办".equals(categoryName)) {
                ((ImageView) holder.getView(R.id.task_type_icon)).setImageResource(R.drawable.clock_done);
            }
            ((ImageView) holder.getView(R.id.audio_img)).setImageResource(R.drawable.audio_done);
            ((ImageView) holder.getView(R.id.rm_img)).setImageResource(R.drawable.remind_time_item_done);
            // setElevation needs API 21; done cards are raised 1dp and open cards 3dp, each
            // converted to pixels by ToolUtil.dip2px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((CardView) holder.getView(R.id.task_card)).setElevation(ToolUtil.dip2px(holder.itemView.getContext(), 1));
            }
        } else {
            holder.getView(R.id.task_container).setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.note_bg));
            ((TextView) holder.getView(R.id.item_title)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_title_txt));
            ((TextView) holder.getView(R.id.item_content)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_des_txt));
            ((TextView) holder.getView(R.id.item_remind_time_text)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_des_txt));
            ((TextView) holder.getView(R.id.audio_duration_text)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_audio_txt));
            ((TextView) holder.getView(R.id.item_date_txt)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_des_txt));
            ((TextView) holder.getView(R.id.item_time_txt)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.note_des_txt));

            if ("待办".equals(categoryName)) {
                ((ImageView) holder.getView(R.id.task_type_icon)).setImageResource(R.drawable.clock);
            }
            ((ImageView) holder.getView(R.id.audio_img)).setImageResource(R.drawable.audio);
            ((ImageView) holder.getView(R.id.rm_img)).setImageResource(R.drawable.remind_time_item);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((CardView) holder.getView(R.id.task_card)).setElevation(ToolUtil.dip2px(holder.itemView.getContext(), 3));
            }
        }
    }

    /**
     * Hides a row without removing it from the data: GONE alone would still reserve the row's
     * space, so the layout params are also set to 0x0. Showing restores full width and
     * wrap-content height.
     */
    public void setVisibility(boolean visibility, BaseViewHolder holder) {
        View itemView = holder.itemView;
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }

    /**
     * Plays the show animation only when the strip is currently GONE, so a strip that is already
     * visible is not animated again.
     */
    private void showDelBtn(BaseViewHolder holder) {
        LogUtil.log("longpressed showDelBtn ");
        int visibility = holder.getView(R.id.extra_function_container).getVisibility();
        if (visibility == View.GONE) {
            Animation delAnim = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_show);
            holder.getView(R.id.extra_function_container).startAnimation(delAnim);
            holder.getView(R.id.extra_function_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the strip only when it is showing. For "待办" notes the done checkbox is made visible
     * again at the same time.
     */
    private void hideDelBtn(BaseViewHolder holder, NoteIndex noteIndex) {
        int visibility = holder.getView(R.id.extra_function_container).getVisibility();
        if (visibility != View.GONE) {
            Animation delAnim = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_hide);
            holder.getView(R.id.extra_function_container).startAnimation(delAnim);
            holder.getView(R.id.extra_function_container).setVisibility(View.GONE);
            String categoryName = noteIndex.getCategoryName();
            if ("待办".equals(categoryName)) {
                holder.getView(R.id.done_btn).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Maps image index 0, 1 and 2 to the three thumbnail views. A null bean leaves the slot as
     * reset left it.
     */
    public void configImageView(EditDataBean editDataBean, int position, BaseViewHolder holder) {
        if (editDataBean != null) {
            switch (position) {
                case 0:
                    setPathForImageView(holder.getView(R.id.image_1), editDataBean);
                    break;
                case 1:
                    setPathForImageView(holder.getView(R.id.image_2), editDataBean);
                    break;
                case 2:
                    setPathForImageView(holder.getView(R.id.image_3), editDataBean);
                    break;
                // Indexes past 2 fall back to the first thumbnail view, though convert never
                // passes them.
                default:
                    setPathForImageView(holder.getView(R.id.image_1), editDataBean);
            }
        }
    }

    /**
     * Fills one of three label chips by position. Each call hides the chips after it, and the add
     * button is hidden only once the third chip is filled, so calls must go in increasing position
     * order to show several labels.
     */
    public void configLabelView(LabelBean labelBean, int position, BaseViewHolder holder) {
        if (labelBean != null) {
            TextView item_label_text = holder.getView(R.id.item_label_text);
            TextView item_label_text2 = holder.getView(R.id.item_label_text2);
            TextView item_label_text3 = holder.getView(R.id.item_label_text3);
            ImageView item_add_label = holder.getView(R.id.item_add_label);
            switch (position) {
                case 0:
                    setLabel(labelBean, labelBean.labelNum, item_label_text);
                    item_label_text2.setVisibility(View.GONE);
                    item_label_text3.setVisibility(View.GONE);
                    item_add_label.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    setLabel(labelBean, labelBean.labelNum, item_label_text2);
                    item_label_text3.setVisibility(View.GONE);
                    item_add_label.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    setLabel(labelBean, labelBean.labelNum, item_label_text3);
                    item_add_label.setVisibility(View.GONE);
                    break;
                // Positions outside 0 to 2 change nothing.
                default:

            }
        }
    }

    /**
     * Background drawable and text colour both come from LabelUitls for the label's number, so
     * chips with the same number look alike.
     */
    private void setLabel(LabelBean labelBean, int labelNum, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        Drawable labelDrawableBg = LabelUitls.getLabelDrawableBg(context, labelNum);
        int labelTextColor = LabelUitls.getLabelTextColor(context, labelNum);
        textView.setBackground(labelDrawableBg);
        textView.setText(labelBean.title);
        textView.setTextColor(labelTextColor);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Colours the type strip: "待办" and "工作" get their own colours, and any other name, null
     * included, gets the note colour.
     */
    private void configTaskTypeView(String categoryName, BaseViewHolder holder) {
        if ("待办".equals(categoryName)) {
            holder.getView(R.id.task_type_view).setBackgroundColor(context.getResources().getColor(R.color.todo_color));
        } else if ("工作".equals(categoryName)) {
            holder.getView(R.id.task_type_view).setBackgroundColor(context.getResources().getColor(R.color.work_color));
        } else {
            holder.getView(R.id.task_type_view).setBackgroundColor(context.getResources().getColor(R.color.note_color));
        }
    }

    /**
     * Uses the same three-way choice as configTaskTypeView; a null category falls through to the
     * record icon.
     */
    private void configTaskTypeIcon(String categoryName, BaseViewHolder holder) {
        if ("待办".equals(categoryName)) {
            ((ImageView) holder.getView(R.id.task_type_icon)).setImageDrawable(context.getResources().getDrawable(R.drawable.clock));
        } else if ("工作".equals(categoryName)) {
            ((ImageView) holder.getView(R.id.task_type_icon)).setImageDrawable(context.getResources().getDrawable(R.drawable.work));
        } else {
            ((ImageView) holder.getView(R.id.task_type_icon)).setImageDrawable(context.getResources().getDrawable(R.drawable.record));
        }
    }

    /**
     * Applies the done palette for every category, then gives only "待办" notes a working done
     * checkbox.
     */
    private void configDoneBtn(String categoryName, NoteIndex noteIndex, BaseViewHolder holder) {
        // The palette is applied here for all categories, so non-"待办" notes that are flagged done
        // are still drawn in the done colours.
        setTextsColor(categoryName, noteIndex.getIsDone(), holder);

        if (!"待办".equals(noteIndex.getCategoryName())) {
            ((CheckBox) holder.getView(R.id.done_btn)).setVisibility(View.GONE);
        } else {
            ((CheckBox) holder.getView(R.id.done_btn)).setChecked(noteIndex.getIsDone());
            setTextsColor(categoryName, noteIndex.getIsDone(), holder);

            ((CheckBox) holder.getView(R.id.done_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle happens only after calendar permission is granted. The cast
                    // requires the adapter's context to be a FragmentActivity, otherwise the click
                    // throws ClassCastException.
                    PerssionUtils.checkCalendarPerssion((FragmentActivity) context, new PerssionUtils.OnAcceptListener() {

                        @Override
                        public void onAccept() {
                            // The flag is flipped in memory first, so the recolouring, the event
                            // and the stored update all see the new state.
                            if (noteIndex.getIsDone()) {
                                noteIndex.setIsDone(false);
                            } else {
                                noteIndex.setIsDone(true);
                            }
                            setTextsColor(categoryName, noteIndex.getIsDone(), holder);
                            // ObjectUtils.isEmpty also covers a null isAll, so the NOTEDONE or
                            // NOTEUNDO event is posted unless isAll is explicitly true.
                            if (ObjectUtils.isEmpty(isAll) || !isAll) {
                                EventBusMessage msg = new EventBusMessage();
                                if (noteIndex.getIsDone()) {
                                    msg.requestCode = EventBusMessage.NOTEDONE;
                                } else {
                                    msg.requestCode = EventBusMessage.NOTEUNDO;
                                }
                                msg.resultObj = noteIndex;
                                EventBus.getDefault().post(msg);
                            }

                            // The DONE update is sent with empty callbacks, so the in-memory
                            // change stands whether the store succeeds or fails.
                            mNoteIndexManager.updateNoteIndex(noteIndex, NoteIndexManager.DONE, new NoteIndexManager.OnPropertyChanged() {
                                @Override
                                public void success() {
                                }

                                @Override
                                public void fail() {

                                }
                            });
                            updateRemindEvent(noteIndex);
                        }

                        @Override
                        public void onRefuse() {
                            // The toast is posted to the main looper, so it shows on the UI thread
                            // whichever thread calls onRefuse.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "因含有提醒时间，需同意日历权限方可进行操作～", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                }
            });
        }
    }

    /**
     * Keeps the calendar event in step with the done state on API 24 and above, and only for notes
     * that have a remind time.
     */
    private void updateRemindEvent(NoteIndex noteIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String remindTime = noteIndex.getRemindTime();
            if (!TextUtils.isEmpty(remindTime)) {
                long timeMillisForDate = DateUtils.getTimeMillisForDate(context, remindTime);
                // minus is the time left until the reminder in milliseconds; for a reminder one
                // minute ahead it is 60000, so a done note loses its event and an undone note gets
                // one added at that time. Reminders already past leave the calendar untouched.
                long minus = timeMillisForDate - System.currentTimeMillis();
                if (noteIndex.getIsDone()) {
                    if (minus > 0) {
                        CalendarRemindUtils.deleteCalendarEvent(context, noteIndex.getTitle());
                    }
                } else if (minus > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        CalendarRemindUtils.addCalendarEvent(context, noteIndex.getTitle(), noteIndex.getTitle(), timeMillisForDate, 0);
                    }
                }
                // Posted whenever a remind time exists, even if the calendar was not touched
                // because the time had passed.
                EventBus.getDefault().post(new Object());
            }
        }
    }

    /**
     * The favourite checkbox is hidden for "工作" and "待办" notes; other notes show their current
     * favourite state.
     */
    private void configFavourBtn(NoteIndex noteIndex, BaseViewHolder holder) {
        String categoryName = noteIndex.getCategoryName();
        if ("工作".equals(categoryName) || "待办".equals(categoryName)) {
            ((CheckBox) holder.getView(R.id.favour_btn)).setVisibility(View.GONE);
        } else {
            ((CheckBox) holder.getView(R.id.favour_btn)).setChecked(noteIndex.getIsFavourite());
            ((CheckBox) holder.getView(R.id.favour_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped in memory before the update is sent, so if the update
                    // fails the local flag stays flipped and no event is posted.
                    if (noteIndex.getIsFavourite()) {
                        noteIndex.setIsFavourite(false);
                    } else {
                        noteIndex.setIsFavourite(true);
                    }
                    mNoteIndexManager.updateNoteIndex(noteIndex, NoteIndexManager.FAVOUR, new NoteIndexManager.OnPropertyChanged() {
                        @Override
                        public void success() {
                            EventBusMessage msg = new EventBusMessage();
                            if (noteIndex.getIsFavourite()) {
                                // The request code depends on the new favourite state: 1051 when
                                // it is now a favourite, 1050 when it is not.
                                msg.requestCode = 1051;
                            } else {
                                msg.requestCode = 1050;
                            }
                            msg.resultObj = noteIndex;
                            EventBus.getDefault().post(msg);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Versions are stored as strings and compared as integers; with version "3" and last version
     * "2" the upload icon shows, and when they are equal the icon is hidden and the loading flag
     * is cleared, which lets the row be opened again. A non-numeric value throws
     * NumberFormatException inside convert's try block.
     */
    private void configUploadImg(NoteIndex noteIndex, BaseViewHolder holder) {
        if (Integer.parseInt(noteIndex.getVersion()) > Integer.parseInt(noteIndex.getLastVersion())) {
            holder.getView(R.id.upload_img).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.upload_img).setVisibility(View.GONE);
            noteIndex.setIsLoading(false);
        }

    }

    /**
     * The share button only sets a static preference flag; nothing else happens here.
     */
    private void configShareBtn(NoteIndex noteIndex, BaseViewHolder holder) {
        holder.getView(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPStaticUtils.put("homeGoToShare", true);
            }
        });
    }

}
