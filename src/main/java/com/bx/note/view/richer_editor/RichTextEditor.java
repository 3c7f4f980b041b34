package com.bx.note.view.richer_editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.FileUtils;
import com.bx.note.R;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.utils.DimensionUtil;
import com.bx.note.utils.GlideUtil;
import com.bx.note.utils.SoftKeyboardUtils;
import com.bx.note.view.FnImageView;
import com.bx.note.view.dialog.EditTaskDialog;
import com.bx.note.view.player_view.PlayerController;
import com.bx.note.view.player_view.PlayerView;
import com.bx.note.view.record_audio_view.RecordAudioBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 笔记正文：文字块、图片、录音依次排列
 */
public class RichTextEditor extends LinearLayout {
    /**
     * Children, top to bottom, are the note's blocks. EditText holds text, FnImageView holds an
     * image, and PlayerView holds audio with its EditDataBean as tag. buildEditData reads them
     * back in this order.
     */
    private NoteBean mNoteBean;
    /**
     * The last EditText that gained focus. It is kept after focus leaves, so inserts still go
     * after it. Only loadTaskBean resets it.
     */
    private EditText lastFocusEdit;
    private int mTextSize;
    private int mTextColor;
    /**
     * One controller per PlayerView. An entry must leave the map together with its view.
     */
    private final Map<View, PlayerController> mPlayers = new HashMap<>();

    private PreviewImageListener mPreviewImageListener;
    private OnTextCountChangeListener mOnTextCountChangeListener;
    private OnImageDeleteListener mOnImageDeleteListener;
    private OnAudioDeleteListener mOnAudioDeleteListener;
    private OnEditingModeListener mOnEditingModeListener;
    private OnVoice2TextClickListener mOnVoice2TextClickListener;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires for edits in any block. The listener has to recompute the total itself, for
            // example with getTextCount.
            if (mOnTextCountChangeListener != null) {
                mOnTextCountChangeListener.onTextCountChanged();
            }
        }
    };

    private final OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
                if (mOnEditingModeListener != null) {
                    mOnEditingModeListener.onInEditingMode(true);
                }
            }
        }
    };

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Default text size in pixels. A loaded text block with textSize > 0 overrides it.
        mTextSize = DimensionUtil.dp2px(context, 16);
        mTextColor = getResources().getColor(R.color.fn_textcolor);
    }

    public void loadTaskBean(NoteBean noteBean) {
        mNoteBean = noteBean;
        // A note without a token gets a random one here, so loading changes the bean.
        if (TextUtils.isEmpty(mNoteBean.token)) {
            mNoteBean.token = UUID.randomUUID().toString();
        }
        // The previous note's controllers are released before their views are dropped.
        for (PlayerController controller : mPlayers.values()) {
            controller.release();
        }
        mPlayers.clear();
        removeAllViews();
        lastFocusEdit = null;
        if (mNoteBean.editDataBeanList != null) {
            for (EditDataBean data : mNoteBean.editDataBeanList) {
                if ("txt".equals(data.attachMentType)) {
                    // Size and color from such a block stay in effect, so the last one sets the
                    // editor-wide values. Blocks built before it keep the older size and color.
                    if (data.textSize > 0) {
                        mTextSize = data.textSize;
                        mTextColor = data.textColor;
                    }
                    addEditTextAtIndex(getLastIndex(), data.editTextStr);
                } else if ("audio".equals(data.attachMentType)) {
                    addView(createPlayerView(data));
                } else {
                    addView(createImageView(data));
                }
            }
        }
        // lastFocusEdit was just reset, so this is null only when no text block was loaded. One
        // empty block is then added, so there is always a place to type.
        if (getFocusEditText() == null) {
            addEditTextAtIndex(getLastIndex(), "");
        }
    }

    /**
     * Returns null if no note was loaded; otherwise it updates and returns that same bean. content
     * joins the non-empty text blocks with newlines: "a", "", "b" gives "a\nb".
     */
    public NoteBean buildTaskBean() {
        if (mNoteBean == null) {
            return null;
        }
        ArrayList<EditDataBean> editData = buildEditData();
        List<EditDataBean> imgList = new ArrayList<>();
        List<EditDataBean> audioList = new ArrayList<>();
        StringBuilder content = new StringBuilder();
        for (EditDataBean data : editData) {
            if ("txt".equals(data.attachMentType)) {
                if (!TextUtils.isEmpty(data.editTextStr)) {
                    content.append(content.length() > 0 ? "\n" : "").append(data.editTextStr);
                }
            } else if ("audio".equals(data.attachMentType)) {
                audioList.add(data);
            } else {
                imgList.add(data);
            }
        }
        mNoteBean.editDataBeanList = editData;
        mNoteBean.imgList = imgList;
        mNoteBean.audioBeanList = audioList;
        mNoteBean.content = content.toString();
        return mNoteBean;
    }

    /**
     * Text blocks get new random ids on every call. All of them carry the current editor-wide size
     * and color, not values of their own.
     */
    public ArrayList<EditDataBean> buildEditData() {
        ArrayList<EditDataBean> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                EditDataBean data = new EditDataBean();
                data.attachId = UUID.randomUUID().toString();
                data.attachName = UUID.randomUUID().toString();
                data.attachMentType = "txt";
                data.editTextStr = ((EditText) child).getText().toString();
                data.textColor = mTextColor;
                data.textSize = mTextSize;
                list.add(data);
            } else if (child instanceof FnImageView) {
                list.add(((FnImageView) child).imgData);
            } else {
                // Any other child is a PlayerView whose tag was set in createPlayerView.
                list.add((EditDataBean) child.getTag());
            }
        }
        return list;
    }

    public int getLastIndex() {
        return getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        // mTextSize is already in pixels, so the unit is PX to avoid scaling twice.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        editText.setTextColor(mTextColor);
        editText.setText(text);
        editText.addTextChangedListener(mTextWatcher);
        editText.setOnFocusChangeListener(mFocusChangeListener);
        addView(editText, index);
    }

    public void insertImage(String imagePath, int width) {
        EditDataBean data = new EditDataBean();
        data.attachId = UUID.randomUUID().toString();
        data.attachMentType = "image";
        data.attachName = new File(imagePath).getName();
        data.localPath = imagePath;
        data.createDT = System.currentTimeMillis();
        insertAfterFocusEdit(createImageView(data));
    }

    public void insertAudio(RecordAudioBean audioBean) {
        EditDataBean data = new EditDataBean();
        data.attachId = audioBean.audioId;
        data.attachMentType = "audio";
        data.attachName = audioBean.audioName;
        data.localPath = audioBean.audioPath;
        data.createDT = audioBean.audioCreatedTime;
        data.durationTime = audioBean.audioDuration;
        insertAfterFocusEdit(createPlayerView(data));
    }

    private void insertAfterFocusEdit(View view) {
        // The new view goes right after the focused block. With no EditText, indexOfChild returns
        // -1 and the view goes first.
        int index = indexOfChild(getFocusEditText()) + 1;
        addView(view, index);
        // When the new view ends up last, an empty text block is appended so typing can go on
        // below it. With [edit], index is 1, count becomes 2, and 1 == 2 - 1.
        if (index == getLastIndex() - 1) {
            addEditTextAtIndex(getLastIndex(), "");
        }
    }

    private FnImageView createImageView(EditDataBean data) {
        final FnImageView imageView = new FnImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.imgData = data;
        // Uses the local file when it exists and falls back to cachePath when it is gone.
        imageView.imgPath = FileUtils.isFileExists(data.localPath) ? data.localPath : data.cachePath;
        imageView.setOnClickPressListener(new FnImageView.OnClickPressListener() {
            @Override
            public void clickPressed(EditDataBean imgData, int position) {
                if (mPreviewImageListener != null) {
                    // The preview index is looked up at click time among the current images, so it
                    // stays correct after other images are deleted.
                    mPreviewImageListener.previewImage(imageView, getAllPreviewImageList().indexOf(imgData));
                }
            }
        });
        imageView.setOnLongPressListener(new FnImageView.OnLongPressListener() {
            @Override
            public void longPressed(View view) {
                showDeleteDialog(view);
            }
        });
        GlideUtil.loadImage(getContext(), imageView.imgPath, imageView);
        return imageView;
    }

    private PlayerView createPlayerView(final EditDataBean data) {
        PlayerView playerView = new PlayerView(getContext());
        final PlayerController controller = new PlayerController(getContext(), playerView);
        // The tag carries this block's data for buildEditData.
        playerView.setTag(data);
        playerView.setOnPlayerActionListener(new PlayerView.OnPlayerActionListener() {
            @Override
            public void onPrepare(int totalTime) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                controller.start();
            }

            @Override
            public void onPause() {
                controller.pause();
            }
        });
        playerView.setOnLongPressListener(new PlayerView.OnLongPressListener() {
            @Override
            public void onLongPressed(View view) {
                showDeleteDialog(view);
            }
        });
        playerView.setmOnVoiceToTextListener(new PlayerView.OnVoiceToTextListener() {
            @Override
            public void onVoiceToTextClick() {
                if (mOnVoice2TextClickListener != null) {
                    mOnVoice2TextClickListener.onVoice2TextClick(data.attachId, data.localPath, (int) data.durationTime);
                }
            }
        });
        // Each audio is prepared as soon as its view is built. It is registered so loadTaskBean
        // can release it later.
        controller.setDataSource(data.localPath);
        controller.prepare();
        controller.setCreateTime(data.createDT);
        mPlayers.put(playerView, controller);
        return playerView;
    }

    private void showDeleteDialog(final View view) {
        final boolean isAudio = view instanceof PlayerView;
        final EditTaskDialog dialog = new EditTaskDialog(getContext());
        dialog.setDialogContent(isAudio ? "确认删除这段录音？" : "确认删除这张图片？");
        dialog.setLeftBtnName("取消");
        dialog.setRightBtnName("删除");
        dialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {
            @Override
            public void leftBtnClicked(View v) {
                dialog.dismiss();
                if (isAudio && mOnAudioDeleteListener != null) {
                    mOnAudioDeleteListener.onCancel();
                } else if (!isAudio && mOnImageDeleteListener != null) {
                    mOnImageDeleteListener.onCancel();
                }
            }

            @Override
            public void rightBtnClicked(View v) {
                dialog.dismiss();
                // Removing a block does not merge the text blocks around it, so two text blocks
                // can end up next to each other.
                removeView(view);
                if (isAudio) {
                    // Every PlayerView was registered in createPlayerView, so the map returns its
                    // controller here.
                    mPlayers.remove(view).remove();
                    if (mOnAudioDeleteListener != null) {
                        mOnAudioDeleteListener.onAudioDelete();
                    }
                } else if (mOnImageDeleteListener != null) {
                    mOnImageDeleteListener.onImageDelete();
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns the children of the given type in on-screen order.
     */
    private <T extends View> List<T> getChildren(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) {
                list.add(type.cast(getChildAt(i)));
            }
        }
        return list;
    }

    public ArrayList<EditDataBean> getAllPreviewImageList() {
        ArrayList<EditDataBean> list = new ArrayList<>();
        for (FnImageView imageView : getChildren(FnImageView.class)) {
            list.add(imageView.imgData);
        }
        return list;
    }

    /**
     * position counts images only, as in getAllPreviewImageList and the preview pager. An
     * out-of-range value throws IndexOutOfBoundsException.
     */
    public void deletePreviewImage(int position) {
        removeView(getChildren(FnImageView.class).get(position));
        if (mOnImageDeleteListener != null) {
            mOnImageDeleteListener.onImageDelete();
        }
    }

    /**
     * Returns the last focused block, else the bottom one. It is null only when there is no text
     * block.
     */
    public EditText getFocusEditText() {
        if (lastFocusEdit != null) {
            return lastFocusEdit;
        }
        List<EditText> editTexts = getChildren(EditText.class);
        return editTexts.isEmpty() ? null : editTexts.get(editTexts.size() - 1);
    }

    public void requestFocusWithLastEdit() {
        List<EditText> editTexts = getChildren(EditText.class);
        // Throws if there is no EditText, but loadTaskBean always leaves at least one. The cursor
        // is placed at the end.
        EditText lastEdit = editTexts.get(editTexts.size() - 1);
        lastEdit.requestFocus();
        lastEdit.setSelection(lastEdit.length());
    }

    public void requestFocusWithLastEditForAddBtn() {
        requestFocusWithLastEdit();
        SoftKeyboardUtils.showSoftKeyboard(getFocusEditText());
    }

    /**
     * Counts characters across all text blocks, spaces and newlines included: "ab" and "cde" give
     * 5.
     */
    public int getTextCount() {
        int count = 0;
        for (EditText editText : getChildren(EditText.class)) {
            count += editText.length();
        }
        return count;
    }

    public void setRichEditTextColor(int textColor) {
        // Stored so blocks added later use it too, and so buildEditData saves it.
        mTextColor = textColor;
        for (EditText editText : getChildren(EditText.class)) {
            editText.setTextColor(textColor);
        }
    }

    public int getRichEditTextColor() {
        return mTextColor;
    }

    public void setRichEditTextSize(int textSize) {
        // In pixels. It applies to existing and future text blocks.
        mTextSize = textSize;
        for (EditText editText : getChildren(EditText.class)) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public int getRichEditTextSize() {
        return mTextSize;
    }

    public void setRtTextInitHint(String hint) {
        // The hint is set only on a leading text block. If the note starts with an image or audio,
        // nothing is set.
        if (getChildAt(0) instanceof EditText) {
            ((EditText) getChildAt(0)).setHint(hint);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 离开编辑页时停止播放录音
     */
    public void release() {
        // Only pauses. Controllers stay in the map and are freed by loadTaskBean or on delete.
        for (PlayerController controller : mPlayers.values()) {
            controller.pause();
        }
    }

    public void setPreviewImageListener(PreviewImageListener listener) {
        mPreviewImageListener = listener;
    }

    public void setOnTextCountChangeListener(OnTextCountChangeListener listener) {
        mOnTextCountChangeListener = listener;
    }

    public void setOnImageDeleteListener(OnImageDeleteListener listener) {
        mOnImageDeleteListener = listener;
    }

    public void setOnAudioDeleteListener(OnAudioDeleteListener listener) {
        mOnAudioDeleteListener = listener;
    }

    public void setEditingModeListener(OnEditingModeListener listener) {
        mOnEditingModeListener = listener;
    }

    public void setOnVoice2TextClickListener(OnVoice2TextClickListener listener) {
        mOnVoice2TextClickListener = listener;
    }

    public interface PreviewImageListener {
        void previewImage(FnImageView view, int location);
    }

    public interface OnTextCountChangeListener {
        void onTextCountChanged();
    }

    public interface OnImageDeleteListener {
        void onImageDelete();

        void onCancel();
    }

    public interface OnAudioDeleteListener {
        void onAudioDelete();

        void onCancel();
    }

    public interface OnEditingModeListener {
        void onInEditingMode(boolean isEditingMode);
    }

    public interface OnVoice2TextClickListener {
        void onVoice2TextClick(String mediaId, String mediaFullPath, int duration);

        void onVideoStarted();

        void onVideoPaused();

        void onVideoCompleted();
    }
}
