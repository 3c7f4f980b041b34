/*
 * Builds a title bar in code as a RelativeLayout with a back area at the left, a center slot whose
 * view a subclass supplies, and a hidden menu icon plus a save text button at the right. The
 * two-argument constructor reads the styled attributes, then builds the back area, the center slot
 * and the right-hand buttons in that order. Clicks go out through two listener interfaces, and the
 * save click carries the flag last stored by updateSaveStatus.
 */
package com.bx.note.view.freenote_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.note.R;
import com.bx.note.utils.ToolUtil;

public abstract class AbsFreenoteBar extends RelativeLayout {

    /**
     * Receives back and save clicks; both click handlers check it for null, so clicks made before
     * it is set are dropped.
     */
    protected OnActionListener mOnActionListener;
    protected OnMenuClickListener onMenuClickListener;

    /**
     * Taken from showSave; it decides only whether the save button starts VISIBLE or GONE.
     */
    protected boolean isShow;

    protected LinearLayout backContainer;
    protected FrameLayout centerContainer;
    private View titleView;

    // backBtn style
    protected ImageView backBtn;
    // save style
    protected TextView saveBtn;
    protected ImageView menuBtn;

    protected boolean isShowMenu;

    protected TextView transBtn;
    protected boolean isShowTrans;


    /**
     * Flag handed to OnActionListener.save; it stays false until updateSaveStatus is called.
     */
    protected boolean isSave;
    // the margin between centerView and backBtn
    private int centerViewOffset = -1;

    public AbsFreenoteBar(Context context) {
        this(context, null);
    }

    /**
     * initCenterView must run after initBackBtn because it anchors to the back area's id. It calls
     * getTitleView before the subclass constructor runs, so a subclass field assigned there must
     * have no initializer, or the initializer would overwrite it afterwards.
     */
    public AbsFreenoteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tt = context.obtainStyledAttributes(attrs, R.styleable.AbsFreenoteBar);
        isShow = tt.getBoolean(R.styleable.AbsFreenoteBar_showSave, false);
        isShowMenu = tt.getBoolean(R.styleable.AbsFreenoteBar_showMenu, false);
        isShowTrans = tt.getBoolean(R.styleable.AbsFreenoteBar_showTrans, false);
        // getDimension returns pixels as a float, truncated here; an absent attribute yields -1,
        // which initCenterView reads as centered horizontally.
        centerViewOffset = (int) tt.getDimension(R.styleable.AbsFreenoteBar_centerViewOffset, -1);
        tt.recycle();
        initBackBtn();
        initCenterView();
        initSaveBtn(isShow);
    }

    /**
     * Calls only the superclass constructor, so on this path no child views are built and no
     * attribute flags are read.
     */
    public AbsFreenoteBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The click listener sits on the whole 40dp-wide, full-height container, not on the 20dp arrow
     * placed 15dp inside it.
     */
    private void initBackBtn() {
        backContainer = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(ToolUtil.dip2px(getContext(), 40), LayoutParams.MATCH_PARENT);
        backContainer.setOrientation(LinearLayout.HORIZONTAL);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

        backContainer.setLayoutParams(lp);
        backContainer.setId(R.id.fnbar_backbtn);
        addView(backContainer);

        backContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionListener != null) mOnActionListener.back();
            }
        });

        backBtn = new ImageView(getContext());
        LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(ToolUtil.dip2px(getContext(), 20), LayoutParams.MATCH_PARENT);
        btnLP.leftMargin = ToolUtil.dip2px(getContext(), 15);
        backBtn.setImageResource(R.drawable.right);
        backBtn.setLayoutParams(btnLP);
        btnLP.gravity = 15;
        backContainer.addView(backBtn);
    }


    private void initCenterView() {
        centerContainer = new FrameLayout(getContext());
        LayoutParams centerLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // For example, with centerViewOffset 30 the center slot sits 30px right of the back area;
        // with -1 it is centered across the whole bar.
        if (centerViewOffset == -1)
            centerLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

        else {
            centerLP.addRule(RelativeLayout.RIGHT_OF, backContainer.getId());
            centerLP.leftMargin = centerViewOffset;
        }

        centerContainer.setLayoutParams(centerLP);
        addView(centerContainer);

        // 设置中间的
        this.titleView = getTitleView();
        // The subclass sizes become the title view's FrameLayout params; a null title view leaves
        // the center slot empty.
        int width = getTitleWidth();
        int height = getTitleHeight();
        FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(width, height);
        if (this.titleView != null) {
            titleView.setLayoutParams(titleLP);
            centerContainer.addView(titleView);
        }

    }

    public void setmOnActionListener(OnActionListener mOnActionListener) {
        this.mOnActionListener = mOnActionListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Both buttons are aligned to the right edge with the same d_15 margin, so they occupy the
     * same spot; the menu icon starts GONE here.
     */
    private void initSaveBtn(boolean isShow) {

        menuBtn = new ImageView(getContext());
        menuBtn.setId(R.id.note_menu);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int rightMargin = (int) getContext().getResources().getDimension(R.dimen.d_15);
        lp.rightMargin = rightMargin;
        menuBtn.setLayoutParams(lp);
        menuBtn.setImageResource(R.drawable.newnote_menu);
        menuBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.clickMenu();
                }
            }
        });
        this.addView(menuBtn);
        menuBtn.setVisibility(View.GONE);

        saveBtn = new TextView(getContext());

        saveBtn.setText(getContext().getResources().getString(R.string.save_txt));
        saveBtn.setTextColor(getResources().getColor(R.color.fn_textcolor));
        saveBtn.setTextSize(14);
        // The fixed id 100001 lets subclasses anchor views LEFT_OF the save button, as
        // FreenoteImgBtnSelectorBar does.
        saveBtn.setId(100001);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int dimension = (int) getContext().getResources().getDimension(R.dimen.d_15);
        layoutParams.rightMargin = dimension;
        saveBtn.setLayoutParams(layoutParams);
        this.addView(saveBtn);
        if (isShow) saveBtn.setVisibility(View.VISIBLE);
        else saveBtn.setVisibility(View.GONE);

        saveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionListener != null) mOnActionListener.save(isSave);
            }
        });

    }

    /**
     * Stores the flag sent with later save clicks and swaps the label: true shows save_txt and
     * false shows edit_txt. Before the first call, the label is save_txt and the flag is false.
     */
    public void updateSaveStatus(boolean isSave) {
        this.isSave = isSave;
        if (isSave) {
            // show btn text to save
            saveBtn.setText(getContext().getResources().getString(R.string.save_txt));
        } else {
            // show btn text to edit
            saveBtn.setText(getContext().getResources().getString(R.string.edit_txt));
        }

    }

    /**
     * Called once from the two-argument constructor, before the subclass constructor body runs;
     * the returned view fills the center slot at getTitleWidth by getTitleHeight.
     */
    protected abstract View getTitleView();

    protected abstract int getTitleWidth();

    protected abstract int getTitleHeight();

    public interface OnActionListener {
        void back();

        void save(boolean isSave);
    }

    public interface OnMenuClickListener {
        void clickMenu();

    }

}
