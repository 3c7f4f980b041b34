/*
 * A pull-to-refresh header for the SmartRefresh layout that shows a spinning icon beside a status
 * label. The constructors build a centred horizontal row in code, icon first and text second.
 * While the user drags, onMoving turns the icon in step with the pull, and oldPercent remembers
 * where the last step ended. onStartAnimator then switches to an endless one-second spin, and
 * onFinish stops it and shows a result. The label text depends on the LoginManager login state
 * and, when the refresh finishes, on network connectivity.
 */
package com.bx.note.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.bx.note.R;
import com.bx.note.login.LoginManager;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.ToolUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class NoteHeader extends FrameLayout implements RefreshHeader {

    /**
     * Endless spin used while refreshing; it is built once and reused on every refresh.
     */
    private RotateAnimation mAnimation;
    private static float BASE_DEGRESS = 360;
    private TextView mLoadingText;
    private LinearLayout mContainer;
    private ImageView mLoadingImg;
    /**
     * Pull fraction reached by the previous drag step, so the next rotation starts from that
     * angle. It is reset to 0 whenever the drag stops.
     */
    private float oldPercent;

    public NoteHeader(Context context) {
        this(context, null);
    }

    public NoteHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The container must be created and added before the icon and text, because both are added
     * into it.
     */
    private void initView() {
        configParams();
        initAnimation();
        initContainer();
        initLoadingImg();
        initLoadingText();
    }

    private void initAnimation() {
        // Pivots at the icon's centre (0.5 of its own width and height) so it turns in place
        // instead of orbiting a corner.
        mAnimation = new RotateAnimation(0, BASE_DEGRESS, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);        //旋转动画效果
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void initContainer() {
        mContainer = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setLayoutParams(params);
        addView(mContainer);
    }

    private void initLoadingImg() {
        mLoadingImg = new ImageView(getContext());
        // The icon is 15dp square with a 5dp right margin that separates it from the label.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ToolUtil.dip2px(getContext(),15),ToolUtil.dip2px(getContext(),15));
        mLoadingImg.setLayoutParams(imgParams);
        imgParams.rightMargin = ToolUtil.dip2px(getContext(),5);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        mLoadingImg.setImageResource(R.drawable.loading);
        mContainer.addView(mLoadingImg);
    }

    private void initLoadingText() {
        mLoadingText = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        mLoadingText.setLayoutParams(textParams);
        mLoadingText.setText("开始同步");
        mLoadingText.setGravity(Gravity.CENTER);
        mContainer.addView(mLoadingText);
    }

    private void configParams() {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in with the content rather than being stretched.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Every drag frame refreshes the label from the current login state, so logging in or out
        // mid-gesture is reflected.
        LogUtil.log("refash onMoving : " + percent + "__" +offset + "__" + height+ "__" +maxDragHeight+ "__" + isDragging);
        if(LoginManager.getInstance().isLogined()){
            mLoadingText.setText("开始同步");
        }else{
            mLoadingText.setText("登录账号才可以同步数据哟～");
        }
        if(isDragging){
            // Rotates from the previous fraction to the new one, one turn per full pull height.
            // For example, moving from 0.3 to 0.5 turns 108° to 180°, and an overpull to 1.2
            // reaches 432°. The 1 ms duration makes each step effectively instant.
            RotateAnimation rAnim = new RotateAnimation(oldPercent * BASE_DEGRESS, percent * BASE_DEGRESS, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rAnim.setDuration(1);
            mLoadingImg.startAnimation(rAnim);
            oldPercent = percent;
        }else {
            // When the finger lifts, the drag rotation is dropped and oldPercent is zeroed, so the
            // next drag starts from 0°.
            mLoadingImg.clearAnimation();
            oldPercent = 0;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        LogUtil.log("onStartAnimator");
        // Replaces any leftover drag rotation with the repeating spin until onFinish clears it.
        mLoadingImg.startAnimation(mAnimation);
        if(LoginManager.getInstance().isLogined()){
            mLoadingText.setText("正在同步");
        }else{
            mLoadingText.setText("登录账号才可以同步数据哟～");
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mLoadingImg.clearAnimation();
        // Precedence runs from logged out, to offline, to the success flag. An offline refresh
        // therefore reports a network failure even when success is true.
        if(LoginManager.getInstance().isLogined()) {
            if(!NetworkUtils.isConnected()){
                mLoadingText.setText("网络未连接，同步失败");
            }else if(!success){
                mLoadingText.setText("同步失败");
            }else{
                mLoadingText.setText("完成同步");
            }
        }else{
            mLoadingText.setText("登录后才可开启同步哦～");
        }
        // The layout waits this many milliseconds before retracting, which keeps the result
        // message visible for half a second.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
