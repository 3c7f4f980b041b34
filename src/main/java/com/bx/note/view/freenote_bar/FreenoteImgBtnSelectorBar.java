/*
 * Extends the spinner bar with two right-side icons, a share image and a lock toggle, both created
 * hidden and then shown or hidden by callers. The constructor adds the image only after the base
 * bars exist, because the image anchors left of the save button, and it adds the lock after the
 * image. It then calls updateSaveStatus with the still-false flag, so the save button shows the
 * edit text. Both icons report through OnImageClickListener.
 */
package com.bx.note.view.freenote_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bx.note.R;
import com.bx.note.utils.ToolUtil;

public class FreenoteImgBtnSelectorBar extends FreenoteSelectorBar {
    private ImageView imageView;
    private OnImageClickListener mImageClickListener;
    private ImageView lockBtn;


    public FreenoteImgBtnSelectorBar(Context context) {
        this(context, null);
    }

    public FreenoteImgBtnSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImage();
        initLockBtn();
        updateSaveStatus(isSave);
    }

    private void initImage() {
        imageView = new ImageView(getContext());
        // The fixed id 100002 is the anchor for the lock button's LEFT_OF rule, so initImage must
        // run before initLockBtn.
        imageView.setId(100002);
        LayoutParams layoutParams = new LayoutParams(ToolUtil.dip2px(getContext(), 18), LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, saveBtn.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = ToolUtil.dip2px(getContext(), 20);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.share_4);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageClickListener != null)
                    mImageClickListener.onImageClicked();
            }
        });
        this.addView(imageView);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Tracks the lock icon: suo4 when true, jiesuo4 when false.
     */
    private boolean isLocked=false;
    public void initLockBtn() {
        lockBtn = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ToolUtil.dip2px(getContext(), 18), LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = ToolUtil.dip2px(getContext(), 25);
        lockBtn.setLayoutParams(layoutParams);
        lockBtn.setImageResource(R.drawable.jiesuo4);
        // The toggle happens only when a listener is set; without one, a click changes neither the
        // icon nor isLocked.
        lockBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageClickListener != null) {
                    if (!isLocked) {
                        lockBtn.setImageResource(R.drawable.suo4);
                        isLocked = true;
                    } else {
                        lockBtn.setImageResource(R.drawable.jiesuo4);
                        isLocked = false;
                    }
                    mImageClickListener.onLockClicked(isLocked);
                }
            }
        });
        this.addView(lockBtn);
        lockBtn.setVisibility(View.GONE);
    }

    /**
     * Sets the icon and the state without calling onLockClicked, so the listener hears only
     * toggles made by clicks.
     */
    public void setIsLocked(boolean isLocked) {
       if (isLocked) {
           lockBtn.setImageResource(R.drawable.suo4);
       } else {
           lockBtn.setImageResource(R.drawable.jiesuo4);
       }
       this.isLocked = isLocked;
    }

    /**
     * INVISIBLE keeps the lock's space in the layout, unlike hideImage, which uses GONE.
     */
    public void hideLock() {
        lockBtn.setVisibility(View.INVISIBLE);
    }

    public void showLock() {
        lockBtn.setVisibility(View.VISIBLE);
    }

    public FreenoteImgBtnSelectorBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mImageClickListener = listener;
    }

    public interface OnImageClickListener {
        void onImageClicked();

        void onLockClicked(boolean isLocked);

    }

    public void hideImage() {
        imageView.setVisibility(View.GONE);
    }

    /**
     * Shows only the share image; the lock has its own showLock.
     */
    public void show() {
        imageView.setVisibility(View.VISIBLE);
    }

}
