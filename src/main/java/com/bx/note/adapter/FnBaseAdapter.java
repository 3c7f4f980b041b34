/*
 * Provides the shared base for note-list adapters built on BaseQuickAdapter, holding the note
 * list, the note manager singletons, the listeners and the batch-selection state that subclasses
 * render from. Images reach a row through setPathForImageView, which tries a local file, then a
 * cached file, and only then downloads through ImgModel. Downloaded bytes are written to a cache
 * folder on a worker thread, and the decoded Bitmap is handed back to the main thread through
 * mHandler before Glide shows it. goToBatchMode and exitBatchMode switch the selection mode, tell
 * an optional listener and redraw every row. pushAction sends a note's reminder fields to two
 * remote models, but only when a stored token exists.
 */
package com.bx.note.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.PushResult;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.model.AppPushModel;
import com.bx.note.model.AppWarningModel;
import com.bx.note.model.ImgModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.other.Const;
import com.bx.note.utils.CalendarRemindUtils;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.PhotoUtils;
import com.bx.note.view.dialog.EditTaskDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FnBaseAdapter
        extends BaseQuickAdapter<NoteIndex, BaseViewHolder>
        implements LoadMoreModule {

    protected Context context;

    protected NoteIndexManager mNoteIndexManager;
    protected NoteManager mNoteManager;
    protected OnItemClickListener itemClickListener;
    protected OnItemRemovedListener removedListener;
    protected OnItemRestoreListener restoreListener;
    protected EditTaskDialog deleteEditTaskDialog;
    /**
     * -1 is the sentinel for "no row long-pressed"; resetLongpressedPosition depends on it to
     * decide whether any row needs redrawing.
     */
    protected int longpressedPosition = -1;
    /**
     * Bound to the main looper so that download callbacks and worker threads can post ImageView
     * updates back onto the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * This is the same list instance given to the superclass, so removing from it changes what the
     * adapter displays.
     */
    protected List<NoteIndex> taskBeans;
    protected boolean isAll;//此标识是否为全部
    protected boolean isBatchMode = false; //是否是批量处理模式
    protected OnDataCheckedAndModeListener mDataCheckedListener; //数据勾选状态监听
    /**
     * Created once in the constructor and only cleared afterwards, never replaced, so it is never
     * null.
     */
    protected List<NoteIndex> mCheckList; //批量勾选数据集

    public FnBaseAdapter(Context context, int layout, List<NoteIndex> data) {
        super(layout, data);
        this.context = context;
        this.taskBeans = data;
        mNoteIndexManager = NoteIndexManager.getInstance();
        mNoteManager = NoteManager.getInstance();
        mCheckList = new ArrayList<>();
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    protected boolean checkPwd() {
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteIndex item) {
    }

    /**
     * Any exception thrown by Glide is printed and ignored. The view is made visible only when the
     * load call itself did not throw.
     */
    private void loadImg(ImageView iv, String path) {
        try {
            Glide.with(context)
                    .load(path)
                    .into(iv);
            if (iv.getVisibility() != View.VISIBLE) {
                iv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImg(ImageView imageView, EditDataBean editDataBean) {
        // Asks ImgModel for the network copy. On success the body is read and cached off the main
        // thread. On failure, or if the thread cannot be started, the fault_picture drawable is
        // loaded instead.
        new ImgModel().requestImg(editDataBean.netPath, new ModelCallback<ResponseBody>() {
            @Override
            public void successed(ResponseBody responseBody) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // If reading the body fails, bytes stays null, saveImg returns null,
                            // and the row falls through to the fault picture.
                            byte[] bytes = null;
                            try {
                                bytes = responseBody.bytes();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final Bitmap bitmap = saveImg(editDataBean, bytes);
                            if (bitmap != null) {
                                // Glide's into(ImageView) has to run on the main thread, so the
                                // decoded bitmap is posted through mHandler rather than loaded
                                // from the worker thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Glide.with(context)
                                                    .load(bitmap)
                                                    .into(imageView);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Glide.with(context)
                                                    .load(R.drawable.fault_picture)
                                                    .into(imageView);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached only if creating or starting the worker thread throws; the row then
                    // shows the fault picture.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Glide.with(context)
                                        .load(R.drawable.fault_picture)
                                        .into(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void failed() {
                // A failed request never touches the cache; it only swaps the placeholder for the
                // fault picture on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Glide.with(context)
                                    .load(R.drawable.fault_picture)
                                    .into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void setPathForImageView(ImageView targetView, EditDataBean item) {
        if (targetView.getVisibility() != View.VISIBLE) {
            targetView.setVisibility(View.VISIBLE);
        }
        // The default placeholder is shown at once, so a recycled row does not keep its previous
        // image while an asynchronous load runs.
        targetView.setImageResource(R.drawable.default_icon_bg);
        // Sources are tried in a fixed order: localPath, then cachePath, then netPath. For
        // example, if localPath is missing but cachePath exists, the cache file is used. If both
        // are missing and netPath is empty, the fault picture is shown without any network call.
        if (FileUtils.isFileExists(item.localPath)) {
            loadImg(targetView, item.localPath);
        } else if (FileUtils.isFileExists(item.cachePath)) {
            loadImg(targetView, item.cachePath);
        } else if (TextUtils.isEmpty(item.netPath)) {
            targetView.setImageResource(R.drawable.fault_picture);
        } else {
            loadImg(targetView, item);
        }

    }

    /**
     * Falls back to a file with the same name inside Const.PICDIR. For example, "a/b/c.jpg"
     * becomes PICDIR + "/c.jpg". A path with no slash gives lastIndexOf -1, so the whole path is
     * used as the name. If neither file exists, the view is left unchanged.
     */
    public void setPathForImageView(ImageView targetView, String path) {
        if (PhotoUtils.isExist(path)) {
            loadImg(targetView, path);
        } else {
            String cachePath =
                    Const.PICDIR
                            + File.separator
                            + path.substring(
                            path.lastIndexOf("/") + 1, path.length());
            if (PhotoUtils.isExist(cachePath)) {
                loadImg(targetView, cachePath);
            }
        }
    }

    private Bitmap saveImg(EditDataBean item, byte[] bytes) {

        if (bytes != null) {
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            try {

                // An empty array returns null before any folder or file is created.
                if (bytes.length <= 0) {
                    return null;
                }

                String folder = Const.IMGCACHE + "/" + item.attachId + "/image";
                File floder = new File(folder);
                if (!floder.exists()) {
                    floder.mkdirs();
                }
                // The cache file takes its name from the last segment of localPath, so it matches
                // the name of the missing local copy.
                String[] split = item.localPath.split("/");
                String path = folder + "/" + split[split.length - 1];
                File file = new File(path);
                fos = new FileOutputStream(file);

                //判断bytes数组是否有特定字符串
                byte[] b_end = new byte[26];
                // Copies the first 26 bytes for comparison. An array shorter than 26 bytes throws
                // here; the exception is caught below and the method returns null.
                for (int i = 0; i < b_end.length; i++) {
                    b_end[i] = bytes[i];//截取字节
                }
                String at_end = new String(b_end);//字节转字符串
                // When the first 26 bytes spell the marker string, they are skipped before
                // writing. For example, a 1026-byte response that starts with the marker stores
                // 1000 bytes.
                if ("snmi.attachment.end.append".equals(at_end)) {
                    fos.write(bytes, 26, bytes.length - 26);
                } else {
                    fos.write(bytes);
                }
                fos.flush();
                // cachePath is set before decoding, so the cached file is recorded even when
                // decoding returns null.
                item.cachePath = file.getAbsolutePath();
                // decodeFile returns null for data it cannot decode, and the caller then shows the
                // fault picture.
                bitmap = BitmapFactory.decodeFile(item.cachePath);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on the success path and after exceptions; at the early
                // return for an empty array, fos is still null.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;

    }

    private Bitmap decodeImg(byte[] bytes, EditDataBean item) {

        try {
            if (bytes != null && bytes.length > 0) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
                byte[] b_end = new byte[26];
                for (int i = 0; i < b_end.length; i++) {
                    b_end[i] = bytes[i];//截取字节
                }
                String at_end = new String(b_end);//字节转字符串
                if ("snmi.attachment.end.append".equals(at_end)) {
                    baos.write(bytes, 26, bytes.length - 26);
                } else {
                    baos.write(bytes);
                }
                baos.flush();
                byte[] data = baos.toByteArray();

                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                return bitmap;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public void resetLongpressedPosition() {
        // The old position is copied before the field is cleared, so that row can be redrawn
        // without its long-press state. Nothing happens when the field is already -1.
        int position = longpressedPosition;
        if (position != -1) {
            longpressedPosition = -1;
            notifyItemChanged(position);
        }
    }

    private void delLockNote(NoteIndex noteIndex, int position) {
        LogUtil.log("delLocNote");
        noteIndex.setIsLock(false);
        mNoteIndexManager.updateNoteIndex(noteIndex, NoteIndexManager.LOCK, new NoteIndexManager.OnPropertyChanged() {
            @Override
            public void success() {
                LogUtil.log("delLocNote success");
                NoteIndex remove = taskBeans.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
                noteIndex.setIsDel(true);
                noteIndex.setIsFavourite(false);
                mNoteIndexManager.delNoteIndex(noteIndex);
                if (!TextUtils.isEmpty(remove.getRemindTime())) {
                    //删除日历的提醒
                    CalendarRemindUtils.deleteCalendarEvent(context, remove.getTitle());
                }
                if (removedListener != null) {
                    removedListener.itemRemoved(taskBeans);
                }
                longpressedPosition = -1;
            }

            @Override
            public void fail() {

            }
        });
    }

    private void deleteNote(int position, NoteIndex noteIndex) {
        NoteIndex remove = taskBeans.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
        noteIndex.setIsDel(true);
        noteIndex.setIsFavourite(false);
        noteIndex.setIsRemove(true);
        mNoteIndexManager.removeNoteIndex(noteIndex);

        if (!TextUtils.isEmpty(remove.getRemindTime())) {
            //删除日历的提醒
            CalendarRemindUtils.deleteCalendarEvent(context, remove.getTitle());
        }
        if (removedListener != null) {
            removedListener.itemRemoved(taskBeans);
        }
        longpressedPosition = -1;
    }

    public void pushAction(NoteIndex noteBean) {

        // Nothing is sent unless a non-empty "txtoken" value is stored.
        String tendToken = SPStaticUtils.getString("txtoken", "");
        if (!TextUtils.isEmpty(tendToken)) {
            HashMap<String, Object> param = new HashMap<>();
            String oaid = SPStaticUtils.getString("freenote_oaid");
            // The stored oaid is preferred as the device id; when it is empty, DeviceUtils' unique
            // device id is used instead.
            param.put("deviceid", TextUtils.isEmpty(oaid) ?
                    DeviceUtils.getUniqueDeviceId() : oaid);
            param.put("tentoken", tendToken);
            param.put("userid", NoteApplication.userId);
            param.put("category", noteBean.getCategoryName());
            param.put("push_time", noteBean.getRemindTime());
            // push_style and is_repeat are always sent as 0, and ts is the current time in
            // milliseconds.
            param.put("push_style", 0);
            param.put("is_repeat", 0);
            param.put("noteid", noteBean.getNoteId());
            param.put("ts", System.currentTimeMillis());

            AppPushModel appPushModel = new AppPushModel();
            appPushModel.request(param, new ModelCallback<PushResult>() {
                @Override
                public void successed(PushResult result) {
                    if (result != null) {
                        result.getCode();
                    }
                }

                @Override
                public void failed() {

                }
            });

            // The same parameter map is sent to AppWarningModel as well, so both requests carry
            // identical fields.
            AppWarningModel appWarningModel = new AppWarningModel();
            appWarningModel.request(param, new ModelCallback<ResponseBody>() {
                @Override
                public void successed(ResponseBody result) {

                }

                @Override
                public void failed() {

                }
            });
        }
    }


    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        this.removedListener = listener;
    }

    public void setOnItemRestoreListener(OnItemRestoreListener listener) {
        this.restoreListener = listener;
    }

    public void setFnOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //进入批量处理模式
    public void goToBatchMode() {
        isBatchMode = true;
        // The listener is told before the full redraw, so rows re-bind with isBatchMode already
        // true.
        if (mDataCheckedListener != null) {
            mDataCheckedListener.onGoToBatchMode();
        }
        notifyDataSetChanged();
    }

    //退出批量处理模式
    public void exitBatchMode() {
        isBatchMode = false;
        if (mDataCheckedListener != null) {
            mDataCheckedListener.onExitBatchMode();
        }
        // Selections are dropped on exit, so the next batch session starts with nothing checked.
        mCheckList.clear();
        notifyDataSetChanged();
    }

    //清空被勾选数据
    public void clearSelectedData() {
        mCheckList.clear();
        notifyDataSetChanged();
    }

    public void setDataCheckedAndModeListener(OnDataCheckedAndModeListener listener) {
        this.mDataCheckedListener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    public interface OnItemRemovedListener {
        void itemRemoved(List<NoteIndex> list);

        boolean canRemove(NoteIndex noteIndex);
    }

    public interface OnItemRestoreListener {
        void itemRestore(List<NoteIndex> list);
    }

    public interface OnLongPressedListener {
        void longPressed();
    }

    public interface OnDataCheckedAndModeListener {
        void onDataChecked(List<NoteIndex> checkList); //数据勾选事件

        void onGoToBatchMode(); //进入批量处理模式

        void onExitBatchMode(); //退出批量处理模式
    }


}
