/*
 * Runs a full-screen camera that can also take an image from the gallery or from an intent, lets
 * the user crop it with UCrop, and on back can hand the image to a note. initCamera opens the back
 * camera into mPreviewLayout and then calls showStartTakePhotoView, which resets the shared flags
 * isTakePhoto, isChoiceImg, isCropImg and takePhotoBytes. Those flags decide which controls are
 * visible, what the crop and back actions do, and whether onResume reopens the camera. onPause
 * always releases the camera, so onResume must open it again unless a chosen or cropped image is
 * on show. init must bind the views before any other method runs, because every other method reads
 * those fields.
 */
package com.bx.note.ui.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bx.note.R;
import com.bx.note.base.BaseActivity;
import com.bx.note.ui.note.NewNoteActivity;
import com.bx.note.utils.CompressorUtil;
import com.bx.note.utils.DimensionUtil;
import com.bx.note.utils.ToastUtils;
import com.bx.note.utils.ToolUtil;
import com.bx.note.view.RoundRectImageView;
import com.bx.note.view.dialog.EditTaskDialog;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnQueryDataResultListener;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.newland.springdialog.AnimSpring;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Activity that moves between two visible states. The capture state shows the live preview, the
 * shutter, the flash button and the tabs; the confirm state shows the frozen photo or chosen image
 * with crop, retake and recognize controls.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the opened camera; it is null after releaseCamera and after a failed open, and the
     * flash, focus and shutter paths use it.
     */
    private Camera mCamera;

    private ImageView mFlashButton;
    private ImageView mPhotoButton;
    private RoundRectImageView mImgButton;
    private ConstraintLayout mCaijian;
    private ConstraintLayout mTextRegognize;
    private ConstraintLayout mReTakePhoto;
    private ConstraintLayout moreOcrImg;

    private ImageView choiceImg;
    private ImageView recognizeImageButton;

    private ConstraintLayout mConfirmLayout;
    private ConstraintLayout mPhotoLayout;
    private ConstraintLayout choiceImgLayout;
    private FrameLayout mPreviewLayout;
    private VerticalTextview verticalTextview;
    private ImageView activity_camera_verticalTextView_arrow;

    private ConstraintLayout backLayout;
    private ImageView backButton;

    /**
     * Overlay drawn on top of the preview that runs focus requests and draws the focus rectangle;
     * initCamera creates a new one each time.
     */
    private OverCameraView mOverCameraView;
    private Handler mHandler = new Handler();
    /**
     * Latest focus-timeout task; autoFocusCallback removes it from mHandler once focusing ends.
     */
    private Runnable mRunnable;
    /**
     * True while a tap-focus request is in progress, so a second tap cannot start another one
     * before the callback or the timeout clears it.
     */
    private boolean isFoucing;
    private boolean isFlashing;
    /**
     * Set when the shutter is pressed; it blocks further shots and tap focus, and it makes back
     * open the save dialog.
     */
    private boolean isTakePhoto;
    /**
     * True while a gallery or intent image is shown; onResume then leaves the camera closed.
     */
    private boolean isChoiceImg;
    /**
     * True after returning from the crop screen, whether the crop succeeded or not; the save
     * dialog then uses choiceImgUri instead of the raw bytes.
     */
    private boolean isCropImg;
    private ProgressDialog mProgressDialog;
    private EditTaskDialog takePhotoDialog;

    /**
     * Path of the last JPEG written by save; the crop and save-to-note paths read it right after
     * calling save.
     */
    private String saveImgPath;


    /**
     * Current image source for cropping and for the note; it is set by a gallery pick, the intent,
     * a crop result or a saved photo.
     */
    private Uri choiceImgUri;
    /**
     * Raw JPEG bytes from the last shot; showStartTakePhotoView clears it to null.
     */
    private byte[] takePhotoBytes;

    public static final String TAG = "CameraActivity";

    private ArrayList<LocalMedia> allImgData;
    private PictureSelectionConfig config;

    private String comeFrom;//标识是从哪个页面进来拍摄图片

    private static final int MIN_CLICK_DELAY_TIME = 100;
    /**
     * Static, so every instance of this activity shares the same debounce clock.
     */
    private static long lastClickTime;
    /**
     * Request code for the gallery pick; onActivityResult matches it to tell a pick apart from a
     * crop result.
     */
    private int requestCode = 1001;
    public static final String KEY_IMAGE_PATH = "imagePath";

    private HttpURLConnection conn;//识别图像的连接

    /**
     * Lets onResume tell the first resume, which applies the intent's image path, from later
     * resumes after other screens or the app come back.
     */
    private boolean isFisrtIn = true;

    private TabLayout tab;

    @Override
    protected void onResume() {
        // The first resume opens the camera unless a "screenImgPath" extra names a file; in that
        // case the file is shown as the chosen image and the camera stays closed.
        super.onResume();
        if (isFisrtIn) {
            if (StringUtils.isEmpty(getIntent().getStringExtra("screenImgPath"))) {
                initCamera();
            } else {
                choiceImgUri = UriUtils.file2Uri(FileUtils.getFileByPath(getIntent().getStringExtra("screenImgPath")));
                choiceImg.setImageURI(choiceImgUri);
                showChoiceImgView();
                isChoiceImg = true;
            }

            // Cleared so the intent's image path is applied only once.
            isFisrtIn = false;
        } else {
            // Later resumes: onPause has released the camera, so it is reopened unless an image is
            // being previewed or was just cropped. Reopening would reset the flags and drop that
            // image.
            if (isChoiceImg || isCropImg) {
                //如果是在预览图片和裁剪图片的话
            } else {
                //正常跳过去的需要这里优先初始化Camera
                initCamera();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps and keeps Camera.open from failing on the
        // next resume.
        releaseCamera();
    }

    /**
     * Frees the camera if one is open and clears the preview and overlay views, so initCamera can
     * add fresh ones without stacking surfaces.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        mPreviewLayout.removeAllViews();
    }

    /**
     * Puts the screen back into the capture state: flash off, old camera released, camera 0 opened
     * with a new preview and overlay, then a delayed first focus. It always ends in
     * showStartTakePhotoView, which clears any photo or chosen image, so retake and back use it to
     * discard the current image.
     */
    private void initCamera() {
        try {
            isFlashing = false;
            mFlashButton.setImageResource(R.drawable.flashclose);
            // Release must come before open, because Camera.open throws while this app still holds
            // the camera.
            releaseCamera();
            //1、获造相机对象
            mCamera = Camera.open(0);
            //2、创建预览视图（SurfaceView）
            CameraPreview mCameraPreview = new CameraPreview(CameraActivity.this, mCamera);
            // The overlay is added after the preview so it is drawn above it.
            mOverCameraView = new OverCameraView(this);
            //3、将预览视图添加到当前Activity布局中
            mPreviewLayout.addView(mCameraPreview);
            mPreviewLayout.addView(mOverCameraView);
            // Waits 500 ms off the main thread before the first focus, giving the preview time to
            // start; the result reaches autoFocusCallback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //一开始启动手动聚焦
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mOverCameraView.doTouchFocus(mCamera, autoFocusCallback);
                }
            }).start();
        } catch (Exception e) {
            // Any failure to open or attach the camera closes the activity. showStartTakePhotoView
            // still runs after this.
            finish();
            e.printStackTrace();
        }
        showStartTakePhotoView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_camre_layout;
    }

    @Override
    public void init() {
        // The caller's tag is also saved in shared preferences under "ocrComeFrom", so other
        // screens can read it without this intent.
        comeFrom = getIntent().getStringExtra("comeFrom");
        SPUtils.getInstance().put("ocrComeFrom", comeFrom);
        config = PictureSelectionConfig.getCleanInstance();
        initView();
        setOnclickListener();
        //是否弹出提示弹窗
        if (!ToolUtil.getBoolean(this, "freenote_config", "isShowOcrTip", false)) {
            showTipDialog();
            ToolUtil.saveBoolean(this, "freenote_config", "isShowOcrTip", true);
        }
        // Loads the newest gallery image into the album button as a thumbnail.
        readLocalMedia();
        // An intent data Uri, such as a shared screenshot, opens directly in the confirm state
        // with that image as the source.
        Uri screenImgUri = getIntent().getData();
        if(!ObjectUtils.isEmpty(screenImgUri)){
            choiceImgUri = screenImgUri;
            choiceImg.setImageURI(choiceImgUri);
            showChoiceImgView();
            isChoiceImg = true;
        }
        setLinkClick();
        setTabLayout();

    }

    /**
     * Adds five fixed tabs. The starting text colours are the same for normal and selected, and
     * the indicator height is zero, so no tab looks selected until the user taps one.
     */
    private void setTabLayout() {
        TabLayout.Tab tabZjz = tab.newTab();
        tabZjz.setText("证件照");
        tab.addTab(tabZjz);

        TabLayout.Tab tabMp = tab.newTab();
        tabMp.setText("名片");
        tab.addTab(tabMp);

        TabLayout.Tab tabHt = tab.newTab();
        tabHt.setText("合同");
        tab.addTab(tabHt);

        TabLayout.Tab tabPpt = tab.newTab();
        tabPpt.setText("PPT");
        tab.addTab(tabPpt);

        TabLayout.Tab tabSj = tab.newTab();
        tabSj.setText("书籍");
        tab.addTab(tabSj);

        tab.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        tab.setSelectedTabIndicatorHeight(0);

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first selection turns on a 2 dp indicator and the selected text colour; both
                // stay for the rest of the session.
                CameraActivity.this.tab.setSelectedTabIndicatorHeight(DimensionUtil.dp2px(CameraActivity.this, 2));
                CameraActivity.this.tab.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#6296E8"));
                if(StringUtils.equals("证件照", tab.getText())){

                }else if(StringUtils.equals("名片", tab.getText())){

                }else if(StringUtils.equals("合同", tab.getText())){

                }else if(StringUtils.equals("PPT", tab.getText())){

                }else if(StringUtils.equals("书籍", tab.getText())){

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting applies the same styling, so tapping the tab that is already current
                // still shows it as active.
                CameraActivity.this.tab.setSelectedTabIndicatorHeight(DimensionUtil.dp2px(CameraActivity.this, 2));
                CameraActivity.this.tab.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#6296E8"));
            }
        });
    }

    /**
     * Builds the four banner messages in one of four rotations of the same order, picked at
     * random, so each message has an equal chance to show first. The list is then handed to the
     * auto-scrolling text view.
     */
    private void setLinkClick() {
        ArrayList<String> data = new ArrayList();
        int index = new Random().nextInt(4);
        if (index == 0){
            data.add("畅快识别文库文档，戳这里");
            data.add("微信聊天记录大量导出戳这");
            data.add("PDF文件转文字不中断戳这");
            data.add("免费领取更多次数");
        }else if (index == 1){
            data.add("微信聊天记录大量导出戳这");
            data.add("PDF文件转文字不中断戳这");
            data.add("免费领取更多次数");
            data.add("畅快识别文库文档，戳这里");
        }else if (index == 2){
            data.add("PDF文件转文字不中断戳这");
            data.add("免费领取更多次数");
            data.add("畅快识别文库文档，戳这里");
            data.add("微信聊天记录大量导出戳这");
        }else if (index == 3){
            data.add("免费领取更多次数");
            data.add("畅快识别文库文档，戳这里");
            data.add("微信聊天记录大量导出戳这");
            data.add("PDF文件转文字不中断戳这");
        }
        //设置数据
        verticalTextview.setTextList(data);
        //设置单line显示并且对齐方式
        verticalTextview.setText(15, 0, Color.parseColor("#FF6C6C"));
        //设置停留时长间隔
        verticalTextview.setTextStillTime(5000);
        //设置进入和退出的时间间隔
        verticalTextview.setAnimTime(700);
        // 设置滚条
        verticalTextview.startAutoScroll();
        // A tap on the scrolling text passes the position of the message shown in the list.
        verticalTextview.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                textItemClick(data, position);

            }
        });
        // The arrow passes the random rotation index as the position, which selects
        // data.get(index) and not whichever message is on screen.
        activity_camera_verticalTextView_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textItemClick(data, index);
            }
        });
    }

    /**
     * Every message except the free-count one goes straight to paySource. The free-count message
     * goes there only while the "freenote_isopenad" preference is false.
     */
    private void textItemClick(ArrayList<String> data, int position) {
        if ("免费领取更多次数".equals(data.get(position))) {
            if (!SPStaticUtils.getBoolean("freenote_isopenad", false)) {
                paySource();
            }
        } else {
            paySource();
        }

    }

    /**
     * Queries every local media folder. The first item of the first folder is loaded into the
     * album button with Glide; an empty result throws inside the try, and the button keeps its
     * current image.
     */
    private void readLocalMedia() {
        allImgData = new ArrayList<>();
        new LocalMediaLoader(CameraActivity.this, config).loadAllMedia(new OnQueryDataResultListener<LocalMediaFolder>() {
            @Override
            public void onComplete(List<LocalMediaFolder> result) {
                //获取相册中的最新一张图片
                try {
                    LocalMedia iamge = result.get(0).getData().get(0);
                    Glide.with(CameraActivity.this).load(iamge.getRealPath()).into(mImgButton);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setNetListener() {
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
            }
        });
    }

    private void showTimeOverDialog() {
        EditTaskDialog dialog = new EditTaskDialog(this);
        dialog.setDialogTitle("提示!");
        dialog.setDialogContent("您的图片转文字次数已用完，购买资源包继续使用哦~");
        dialog.setRightBtnName("立即购买");
        dialog.setLeftBtnName("取消");
        dialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {
            @Override
            public void leftBtnClicked(View v) {
                dialog.dismiss();
            }

            @Override
            public void rightBtnClicked(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void setOnclickListener() {
        mImgButton.setOnClickListener(this);
        mFlashButton.setOnClickListener(this);
        mPhotoButton.setOnClickListener(this);
        mCaijian.setOnClickListener(this);
        mReTakePhoto.setOnClickListener(this);
        mTextRegognize.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreOcrImg.setOnClickListener(this);
    }

    /**
     * Tap-to-focus works only on ACTION_DOWN, and always passes the event on to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFoucing) {//如果之前已经满足监听，那么直接退出
                return super.onTouchEvent(event);
            }

            // Touch coordinates are in activity-window pixels; the overlay maps them to a focus
            // area.
            final float x = event.getX();
            final float y = event.getY();
            isFoucing = true;
            // No focus request is sent once a photo is taken, because the preview is stopped; the
            // timeout below is still posted.
            if (mCamera != null && !isTakePhoto) {
                mOverCameraView.setTouchFoucusRect(mCamera, autoFocusCallback, x, y);
            }

            // If the camera never reports focus within 3000 ms, this task warns the user and
            // clears the focus state, so the next tap is accepted again.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CameraActivity.this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
                    isFoucing = false;
                    if (!ObjectUtils.isEmpty(mOverCameraView)) {
                        mOverCameraView.setFoucuing(false);
                        mOverCameraView.disDrawTouchFocusRect();
                    }
                }
            };
            mHandler.postDelayed(mRunnable, 3000);
        }
        return super.onTouchEvent(event);
    }


    /**
     * Sets isTakePhoto before the asynchronous capture, so repeated shutter presses are ignored
     * while the shot is pending. Only the JPEG callback is supplied.
     */
    private void takePhoto() {
        isTakePhoto = true;
        mCamera.takePicture(null, null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                takePhotoBytes = data;
                // Freezes the preview on the captured frame before the UI switches to the confirm
                // state.
                mCamera.stopPreview();
                takePhotoFinish();
            }
        });
    }


    /**
     * Confirm state after a shot: the retake control is shown and the recognize button is 60 dp.
     * showChoiceImgView uses the same size only when a photo was taken.
     */
    private void takePhotoFinish() {
        mPhotoLayout.setVisibility(View.GONE);
        mConfirmLayout.setVisibility(View.VISIBLE);
        mCaijian.setVisibility(View.VISIBLE);
        mReTakePhoto.setVisibility(View.VISIBLE);
        setRecognizeButtonSize(60);
        mFlashButton.setVisibility(View.GONE);
        moreOcrImg.setVisibility(View.VISIBLE);

        backLayout.setBackgroundColor(getResources().getColor(R.color.a5000000));
        tab.setVisibility(View.GONE);
    }

    /**
     * Torch mode keeps the light on during the preview. Devices that reject flash settings throw
     * from getParameters or setParameters, and the user gets a toast.
     */
    private void switchFlash() {
        isFlashing = !isFlashing;
        mFlashButton.setImageResource(isFlashing ? R.drawable.flashopen : R.drawable.flashclose);
        AnimSpring.getInstance(mFlashButton).startRotateAnim(120, 360);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(isFlashing ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeFlash() {
        isFlashing = false;
        mFlashButton.setImageResource(R.drawable.flashclose);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(isFlashing ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
        }
    }

    //距上次点击不少于MIN_CLICK_DELAY_TIME毫秒时返回true
    public static boolean isFastClick() {
        // Every call moves lastClickTime, including rejected ones. With clicks at 1000, 1050 and
        // 1120 ms, the second gives 50 < 100 and returns false; the third gives 70 and also
        // returns false, because it is measured from 1050.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Capture state. Resetting all four state fields here is what lets retake and back discard the
     * photo or chosen image and be treated as a fresh start.
     */
    private void showStartTakePhotoView() {
        mPhotoLayout.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.GONE);
        choiceImgLayout.setVisibility(View.GONE);
        mFlashButton.setVisibility(View.VISIBLE);
        moreOcrImg.setVisibility(View.GONE);

        backLayout.setBackgroundColor(getResources().getColor(R.color.transparent_background));

        isChoiceImg = false;
        isCropImg = false;
        isTakePhoto = false;
        takePhotoBytes = null;
        tab.setVisibility(View.VISIBLE);
    }

    /**
     * Confirm state for an image: flash and tabs are hidden, crop is shown, and retake appears
     * only if a photo was taken. The recognize button is 40 dp when retake is hidden and 60 dp
     * when it is shown.
     */
    private void showChoiceImgView() {
        mFlashButton.setVisibility(View.GONE);
        moreOcrImg.setVisibility(View.VISIBLE);

        mPhotoLayout.setVisibility(View.GONE);
        choiceImgLayout.setVisibility(View.VISIBLE);
        if (isTakePhoto) {
            mReTakePhoto.setVisibility(View.VISIBLE);
            setRecognizeButtonSize(60);
        } else {
            mReTakePhoto.setVisibility(View.GONE);
            setRecognizeButtonSize(40);
        }
        mCaijian.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.VISIBLE);
        backLayout.setBackgroundColor(getResources().getColor(R.color.a5000000));
        tab.setVisibility(View.GONE);

    }

    /**
     * Resizes the recognize button to a square; the cast requires its parent to be a
     * ConstraintLayout. For example, 60 dp becomes 180 px at a density factor of 3.
     */
    private void setRecognizeButtonSize(int dp) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recognizeImageButton.getLayoutParams();
        params.width = DimensionUtil.dp2px(this, dp);
        params.height = DimensionUtil.dp2px(this, dp);

        recognizeImageButton.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int reqestioncode, int resultCode, Intent data) {
        super.onActivityResult(reqestioncode, resultCode, data);
        //选择相册
        if (reqestioncode == requestCode && resultCode == RESULT_OK) {
            // data is non-null here because RESULT_OK from ACTION_PICK returns the picked Uri.
            choiceImgUri = data.getData();
            setImageViewImage(data.getData());
            showChoiceImgView();
            isChoiceImg = true;
        }
        //裁剪图片返回
        if (resultCode == RESULT_OK && reqestioncode == UCrop.REQUEST_CROP) {
            // On a successful crop the output file becomes the new source, so a later crop or save
            // uses the cropped image.
            final Uri resultUri = UCrop.getOutput(data);
            choiceImgUri = resultUri;
            choiceImg.setImageURI(resultUri);
            showChoiceImgView();
            isCropImg = true;
        } else {
            // A cancelled or failed crop reshows the previous source. isCropImg is still set so
            // onResume keeps the camera closed and the save dialog takes the Uri path.
            if (reqestioncode == UCrop.REQUEST_CROP) {
                choiceImg.setImageURI(choiceImgUri);
                showChoiceImgView();
                isCropImg = true;
            }
        }
    }

    /**
     * Reads the file path and EXIF-style orientation from the content provider, decodes the file
     * and rotates the bitmap back to upright. A missing row or column gives a null path, and the
     * view is left as it is.
     */
    private void setImageViewImage(Uri imgUri) {
        Cursor cursor = getContentResolver().query(imgUri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        // getColumnIndex returns -1 for a column the provider lacks, hence the index checks before
        // reading.
        boolean hasRow = cursor.moveToFirst();
        int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
        String path = hasRow && pathIndex >= 0 ? cursor.getString(pathIndex) : null;
        String orientation = hasRow && orientationIndex >= 0 ? cursor.getString(orientationIndex) : null;
        cursor.close();
        // 根据拍摄的图片构建bitmap
        if (path != null) {
            Bitmap bmp = BitmapFactory.decodeFile(path);
            Bitmap bitmap = null;
            //角度的设置
            int angle = 0;
            if (orientation != null && !"".equals(orientation)) {
                // The orientation is stored as degrees text; for example "90" gives angle 90.
                angle = Integer.parseInt(orientation);
            }
            // 如果拍照时相机旋转了90度或180度或270度,需要将bmp旋转回去
            if (angle != 0) {
                Matrix m = new Matrix();
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                m.setRotate(angle); // 旋转
                // Rotating by 90 or 270 swaps the output's width and height; filter set to true
                // smooths the resampled pixels.
                bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, m, true);
            } else {
                bitmap = bmp;
            }
            choiceImg.setImageBitmap(bitmap);
        }
    }

    /**
     * 图片压缩
     *
     * @param inputPath
     */
    private void compressImg(String inputPath, CompressorUtil.OnCompressImgListener listener) {
        CompressorUtil.compressImg(CameraActivity.this, inputPath, listener);
    }


    /**
     * Saves an "isCamera" flag in the "camera_file" preferences, then opens the system picker for
     * images; the result comes back through onActivityResult with the given code.
     */
    private void goPhotoAlbum(int requestCode) {
        ToolUtil.saveBoolean(this,"camera_file", "isCamera", true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_button:

                MobclickAgent.onEvent(this, "freenote_ocr_choice_photo");
                goPhotoAlbum(requestCode);

                break;
            case R.id.take_photo_button:
                // The isTakePhoto check comes before the debounce, so presses after a shot do not
                // move lastClickTime.
                if (!isTakePhoto) {
                    if (isFastClick()) {
                        takePhoto();
                        MobclickAgent.onEvent(this, "freenote_ocr_take_photo");
                    }
                }

                break;
            case R.id.back_button:
                setBackEvent();

                break;
            case R.id.flash_button:
                switchFlash();

                break;
            case R.id.activity_camera_caijian:
                if (isFastClick()) {
                    MobclickAgent.onEvent(this, "freenote_ocr_click_tailor");
                    // A fresh shot that has not yet been chosen or cropped is first written to
                    // disk, because UCrop needs a Uri for its source.
                    if (isTakePhoto && !ObjectUtils.isEmpty(takePhotoBytes) && !isChoiceImg && !isCropImg) {
                        save(takePhotoBytes);
                        choiceImgUri = Uri.fromFile(new File(saveImgPath));
                    }

                    // Crops at a fixed 4:3 ratio. The returned destination path is not kept; the
                    // output is read later with UCrop.getOutput.
                    startUCrop(CameraActivity.this, choiceImgUri, UCrop.REQUEST_CROP, 4, 3);

                }

                break;
            case R.id.activity_camera_re_takePhoto:
                if (isFastClick()) {
                    MobclickAgent.onEvent(this, "freenote_ocr_re_take_photo");
                    // Reopening the camera discards the shot and resets the state.
                    initCamera();
                }
                break;
            case R.id.activity_camera_text_recognize:
                // The network check runs before the debounce, so offline taps do not update
                // lastClickTime.
                if (!NetworkUtils.isConnected()) {//判断网络
                    ToastUtils.showToast(this, "您的网络不可用,请打开网络！", Toast.LENGTH_SHORT);
                    return;
                }
                if (isFastClick()) {
                    MobclickAgent.onEvent(this, "freenote_ocr_recognize");
                    getOcrCount(1);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Back has three outcomes: after a shot it asks whether to save; with a chosen image it
     * returns to capture; otherwise it closes the activity.
     */
    private void setBackEvent() {
        if (isTakePhoto) {
            createImgNoteDialog();
        } else {
            if (isChoiceImg) {
                //在当前Activity中，选择图片后，点返回键应该回到初始拍摄状态
                initCamera();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through setBackEvent so back never skips the save prompt or the return to
        // capture.
        setBackEvent();
        return;
    }

    /**
     * "Back" discards the photo by reopening the camera. "Save" sends the image path onward
     * according to comeFrom; for any other comeFrom the dialog only closes.
     */
    private void createImgNoteDialog() {
        takePhotoDialog = new EditTaskDialog(this);
        takePhotoDialog.setDialogTitle("操作确认");
        takePhotoDialog.setDialogContent("返回后照片将会丢失，是否需要保存到便签?");
        takePhotoDialog.setRightBtnName("保存");
        takePhotoDialog.setLeftBtnName("返回");
        takePhotoDialog.setOnDialogBtnClickListener(new EditTaskDialog.DialogBtnClickListener() {
            @Override
            public void leftBtnClicked(View v) {
                takePhotoDialog.dismiss();
                MobclickAgent.onEvent(CameraActivity.this, "freenote_ocr_take_photo_back_cancle");
                //点击弹窗的“返回”按钮
                initCamera();
            }

            @Override
            public void rightBtnClicked(View v) {
                takePhotoDialog.dismiss();
                MobclickAgent.onEvent(CameraActivity.this, "freenote_ocr_take_photo_back_save");
                //点击弹窗的“保存”按钮
                if (StringUtils.equals("home", comeFrom)) {
                    Intent intent = new Intent(CameraActivity.this, NewNoteActivity.class);
                    intent.putExtra("type", "随记");
                    intent.putExtra("status", NewNoteActivity.NEWNOTE);
                    intent.putExtra("ocrResult", "");
                    // A cropped image already has a file behind choiceImgUri; a raw shot is
                    // written first so saveImgPath points at it.
                    if (isCropImg) {
                        intent.putExtra("ocrImgPath", UriUtils.uri2File(choiceImgUri).getAbsolutePath());
                    } else {
                        save(takePhotoBytes);
                        intent.putExtra("ocrImgPath", saveImgPath);
                    }

                    ActivityUtils.startActivity(intent);
                } else if (StringUtils.equals("NewNoteActivity", comeFrom)) {
                    // When the caller is the note screen, the path is left in shared preferences
                    // under "ocrImgPath" for that screen to read.
                    if (isCropImg) {
                        String ocrImgPath = UriUtils.uri2File(choiceImgUri).getAbsolutePath();
                        SPUtils.getInstance().put("ocrImgPath", ocrImgPath);
                    } else {
                        save(takePhotoBytes);
                        SPUtils.getInstance().put("ocrImgPath", saveImgPath);
                    }

                    // Finishes the activities above NewNoteActivity but keeps NewNoteActivity
                    // itself open, returning the user to it.
                    ActivityUtils.finishToActivity(NewNoteActivity.class, false);
                }

            }
        });
        takePhotoDialog.show();
    }


    /**
     * ucrop裁剪图片
     * activity,当前activity
     * sourceUri,需要裁剪图片的Uri
     * requestCode,请求码
     * aspectRatioX,裁剪比例
     * aspectRatioY,裁剪比例
     */
    public static String startUCrop(Activity activity, Uri sourceUri, int requestCode, float aspectRatioX, float aspectRatioY) {
        // Writes the crop output to a new file in the public Pictures directory, named by the
        // current millisecond, and creates the directory if needed. For example, aspect 4 and 3
        // give a 4:3 crop box. The result arrives in the caller's onActivityResult under
        // requestCode.
        File imageFile = null;
        String imgBackgroundPath = "";
        //获取sd卡下的 DIRECTORY_PICTURES 文件路径
        File externalPublicDirectory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalPublicDirectory.exists()) {
            externalPublicDirectory.mkdirs();
        }
        //创建新的图片
        imageFile = new File(externalPublicDirectory,
                System.currentTimeMillis() + ".jpg");
        imgBackgroundPath = imageFile.getAbsolutePath();
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(imageFile));
        UCrop.Options options = new UCrop.Options();
        // Bottom controls are hidden, which leaves only the fixed aspect crop set below.
        options.setHideBottomControls(true);
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.d_6296E8));
        uCrop.withOptions(options);
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
        uCrop.start(activity, requestCode);
        return imgBackgroundPath;
    }

    private void recognize() {
        if (isTakePhoto && !ObjectUtils.isEmpty(takePhotoBytes) && !isChoiceImg && !isCropImg) {
            save(takePhotoBytes);
            choiceImgUri = Uri.fromFile(new File(saveImgPath));
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isEmpty(choiceImgUri)) {
                    return;
                }
                try {
                    String filePath = UriUtils.uri2File(choiceImgUri).getAbsolutePath();
                    File newFile = new Compressor(CameraActivity.this)
                            .compressToFile(new File(filePath));
                    Uri newUri = UriUtils.file2Uri(newFile);
                    recognizeImage(UriUtils.uri2Bytes(newUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    recognizeImage(UriUtils.uri2Bytes(choiceImgUri));
                }

            }
        }).start();

    }

    public void recognizeImage(byte[] imgData) {
    }

    /**
     * Writes the JPEG to DCIM/Camera as IMG_yyyyMMdd_HHmmss.jpg, so two saves in the same second
     * share one name and the later write replaces the earlier file.
     */
    private void save(byte[] data) {

        // 写sd卡中
        String path = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "DCIM" + File.separator + "Camera";
        File newFile = new File(path);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }

        String dateString = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String savepath = newFile.getAbsolutePath() + File.separator + "IMG_" + dateString + ".jpg";
        // saveImgPath is set before the write, so callers get this path even if writing fails.
        saveImgPath = savepath;
        File jpgFile = new File(savepath);

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(jpgFile);
            outStream.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The re-encode and the RESULT_OK with KEY_IMAGE_PATH happen only when the stream
                // was opened. An IOException while closing or re-encoding sets RESULT_FIRST_USER.
                if (outStream != null) {
                    outStream.close();

                    BitmapUtils.saveBitmap(BitmapUtils.setTakePicktrueOrientation(0,
                            BitmapFactory.decodeFile(savepath)), savepath);

                    Intent intent = new Intent();
                    intent.putExtra(KEY_IMAGE_PATH, savepath);
                    setResult(Activity.RESULT_OK, intent);

                }
            } catch (IOException e) {
                setResult(CameraActivity.RESULT_FIRST_USER);
                e.printStackTrace();
            }
        }

    }

    private void showLoadingDialog(String text) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条

            }
            mProgressDialog.setMessage(text);
            mProgressDialog.setCancelable(false);//设置进度条是否可以按退回键取消
            mProgressDialog.show();
            //监听dialog消失
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!ObjectUtils.isEmpty(conn)) {
                        conn.disconnect();
                    }
                }
            });
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        hideLoadingDialog();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hideLoadingDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when a focus attempt ends, whether it succeeded or not. It clears the focus flag,
     * hides the rectangle and cancels the pending timeout, so the timeout toast does not appear
     * after a finished focus.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            isFoucing = false;
            mOverCameraView.setFoucuing(false);
            mOverCameraView.disDrawTouchFocusRect();
            mHandler.removeCallbacks(mRunnable);
        }
    };

    /**
     * Binds every view field. It must run before the listener setup and any state method, all of
     * which dereference these fields.
     */
    private void initView() {
        mImgButton = (RoundRectImageView) findViewById(R.id.img_button);
        mPreviewLayout = (FrameLayout) findViewById(R.id.camera_preview_layout);
        mPhotoLayout = (ConstraintLayout) findViewById(R.id.take_photo_layout);
        mConfirmLayout = (ConstraintLayout) findViewById(R.id.ll_confirm_layout);
        mPhotoButton = (ImageView) findViewById(R.id.take_photo_button);
        mFlashButton = (ImageView) findViewById(R.id.flash_button);
        moreOcrImg = (ConstraintLayout) findViewById(R.id.ocr_more_img);
        mCaijian = (ConstraintLayout) findViewById(R.id.activity_camera_caijian);
        mReTakePhoto = (ConstraintLayout) findViewById(R.id.activity_camera_re_takePhoto);
        mTextRegognize = (ConstraintLayout) findViewById(R.id.activity_camera_text_recognize);
        choiceImgLayout = (ConstraintLayout) findViewById(R.id.activity_camera_choice_photo_layout);
        choiceImg = (ImageView) findViewById(R.id.activity_camera_choice_photo);
        backButton = (ImageView) findViewById(R.id.back_button);
        backLayout = (ConstraintLayout) findViewById(R.id.activity_camera_layout_back_layout);
        recognizeImageButton = (ImageView) findViewById(R.id.activity_camera_recognize_image);
        verticalTextview = findViewById(R.id.activity_camera_verticalTextView);
        activity_camera_verticalTextView_arrow = findViewById(R.id.activity_camera_verticalTextView_arrow);
        tab = findViewById(R.id.take_photo_tab);

    }


    private void showTipDialog() {
    }


    private void getOcrCount(int recognizeImgCount) {

    }

    private void paySource() {

    }


}
