/*
 * Uploads one stored note to the server and reconciles the local copy with the reply, as a
 * Runnable on the upload pool. upload loads the note, builds file parts and text parts, and makes
 * a blocking add or update call chosen by whether lastVersion is "0". On a 200 reply it either
 * moves the note to the server's id (conflict) or records the new version (sync), in both
 * NoteManager and NoteIndexManager, then tells OnThreadResultListener. Exceptions inside upload,
 * including those from the helpers, are caught and reported as failure when a listener is set.
 */
package com.bx.note.manager.upload;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bx.note.NoteApplication;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.NoteResult;
import com.bx.note.bean.ResultInfo;
import com.bx.note.login.LoginManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.other.Const;
import com.bx.note.utils.HttpUtils;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.ReportUitls;
import com.google.gson.Gson;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 上传任务类
 * <p>
 * 用来执行上传任务
 */
public class UploadTask implements Runnable {
    /**
     * conflictNote and syncNote update this same object, so the index handed to the listener
     * carries the new id and versions.
     */
    private NoteIndex noteIndex;
    private OnThreadResultListener mResultListener;
    private NoteIndexManager noteIndexManager;
    public static final int UPDATESUCCESS = 1;
    public static final int CONFLICT = 2;
    public static final int UPDATEFAIL = 3;
    private NoteManager noteManager;

    public UploadTask(NoteIndex noteIndex, OnThreadResultListener listener) {
        this.noteIndex = noteIndex;
        mResultListener = listener;
        noteIndexManager = NoteIndexManager.getInstance();
        noteManager = NoteManager.getInstance();
    }

    public void run() {
        upload();
    }

    private void upload() {

        try {

            // Only the first matching NoteBean is used; a null or empty result is reported as
            // failure.
            List<NoteBean> noteBeans = noteManager.getNoteInLcationWithSync(noteIndex.getNoteId());
            if (noteBeans != null && noteBeans.size() > 0) {
                NoteBean noteBean = noteBeans.get(0);
                // createUploadFile runs first and sets each image's cachePath on the bean before
                // createParams serializes it.
                HashMap<String, RequestBody> file = createUploadFile(noteBean);
                HashMap<String, RequestBody> params = createParams(noteBean);

                Call<ResultInfo<NoteResult>> call;

                // Exact string match: only "0" selects addNote_2, and a null lastVersion throws
                // into the catch below.
                if (noteBean.getLastVersion().equals("0")) {
                    call = HttpUtils.getInstance().getApiService("https://notes.example").addNote_2(params, file);
                } else {
                    //更新笔记
                    call = HttpUtils.getInstance().getApiService("https://notes.example").updateNote_2(params, file);
                }
                Response<ResultInfo<NoteResult>> response;

                ResultInfo<NoteResult> resultInfo = null;
                // Blocks this pool thread until the server answers; Retrofit's body() is null for
                // a non-2xx status, which the outer else reports as failure.
                response = call.execute();
                resultInfo = response.body();

                if (resultInfo != null) {
                    if (resultInfo.getCode() == 200) {
                        ToastUtils.showShort("已同步");
                        ReportUitls.reportEvent("noteSuccess");
                        NoteResult noteResult = resultInfo.getData();
                        // On conflict only CONFLICT is reported, because the UPDATESUCCESS check
                        // below needs isSuccess(), so each 200 reply yields one status.
                        if (!resultInfo.isSuccess()) {
                            //笔记出现冲突
                            conflictNote(noteResult);
                            mResultListener.successed(CONFLICT, noteIndex);
                        } else {
                            //同步笔记成功
                            syncNote(noteResult);
                        }
                        if (resultInfo.isSuccess() && mResultListener != null) {
                            LogUtil.log("search activity version " + noteIndex.getVersion() + " lastversion " + noteIndex.getLastVersion());
                            mResultListener.successed(UPDATESUCCESS, noteIndex);
                        }
                    } else if (resultInfo.getCode() == 202) {
                        ToastUtils.showShort("同步失败");
                        ReportUitls.reportEvent("notefail", resultInfo.getMsg());
                        ToastUtils.showShort(resultInfo.getMsg());
                        mResultListener.failed();
                    } else if (resultInfo.getCode() == 401) {
                        //token错误
                        mResultListener.failed();
                    } else {
                        //同步笔记失败
                        if (!resultInfo.getMsg().contains("保存失败，本地提交版本未发生变化")) {
                            // The toast is skipped when the server says the local submitted
                            // version did not change, but the failure is still reported.
                            ToastUtils.showShort("同步失败");
                        }

                        if (mResultListener != null) {
                            ReportUitls.reportEvent("notefail", resultInfo.getMsg());
                            mResultListener.failed();
                        }
                    }
                } else {
                    ReportUitls.reportEvent("notefail", "其他问题");
                    mResultListener.failed();
                }
            } else {
                if (mResultListener != null) {
                    ReportUitls.reportEvent("notefail", "notebean为空");
                    mResultListener.failed();
                }
            }
        } catch (Exception e) {
            // Reached by the RuntimeException from createUploadFile, a failed HTTP call, or an
            // empty note list in conflictNote or syncNote.
            if (mResultListener != null) {
                ReportUitls.reportEvent("notefail", "trycache " + e.getMessage());
                mResultListener.failed();
            }
        }
    }


    /**
     * Only images and audio without a netPath become parts. An image outside the note's cache
     * folder is compressed into that folder first; one already inside it is sent as is.
     */
    private HashMap<String, RequestBody> createUploadFile(NoteBean noteBean) {
        //创建笔记时传图片 这里处理一下file
        HashMap<String, RequestBody> map = new HashMap<>();
        try {
            List<EditDataBean> imgList = noteBean.getImgList() != null ? noteBean.getImgList() : new ArrayList<EditDataBean>();
            List<EditDataBean> audioBeanList = noteBean.getAudioBeanList() != null ? noteBean.getAudioBeanList() : new ArrayList<EditDataBean>();
            for (EditDataBean item : imgList) {
                File file = null;
                if (TextUtils.isEmpty(item.netPath)) {
                    // For example IMGCACHE/<token>/image, created on demand.
                    String cachePath = Const.IMGCACHE + "/" + noteBean.getToken() + "/image";
                    File cacheFolder = new File(cachePath);
                    if (!cacheFolder.exists()) {
                        cacheFolder.mkdirs();
                    }
                    String[] path = item.localPath.split("/");
                    String fileName = path[path.length - 1];
                    File orginalFile = new File(item.localPath);
                    if (orginalFile.exists()) {
                        // Keeps an image that already sits in the cache folder from being
                        // compressed again on a later upload.
                        if (!orginalFile.getAbsolutePath().contains(cachePath)) {
                            file = new Compressor(NoteApplication.getAppContext())
                                    .setDestinationDirectoryPath(cachePath)
                                    .compressToFile(orginalFile);
                        } else {
                            file = orginalFile;
                        }
                        item.cachePath = file.getAbsolutePath();
                    }
                }
                // file stays null when the image has a netPath or its local file is missing, so no
                // part is added.
                if (file != null) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                    // The key embeds a filename, giving the part header name="file";
                    // filename="<name>". Because the key depends only on the name, same-named
                    // files keep just the last one.
                    map.put("file\"; filename=\"" + file.getName(), requestBody);
                }
            }

            for (EditDataBean item : audioBeanList) {
                if (TextUtils.isEmpty(item.netPath)) {
                    File orgFile = new File(item.localPath);
                    if (orgFile.exists()) {
                        RequestBody voiceRequest = RequestBody.create(MediaType.parse("audio/*"), orgFile);
                        map.put("file\"; filename=\"" + orgFile.getName(), voiceRequest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchecked so that upload's catch turns any file error into a failed upload.
            throw new RuntimeException(e);
        }

        return map;
    }


    /**
     * Every value is sent as JSON-typed text: the whole note as JSON, plus user id, package,
     * Android ID, apiver, reward token and the anonymous flag. Empty values are left out and
     * reported as events.
     */
    private HashMap<String, RequestBody> createParams(NoteBean noteBean) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(noteBean);
        HashMap<String, RequestBody> params = new HashMap<>();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        //设置userid
        if (!TextUtils.isEmpty(NoteApplication.userId)) {
            RequestBody useridBody = RequestBody.create(mediaType, NoteApplication.userId);
            params.put("UserId", useridBody);
        } else {
            ReportUitls.reportEvent("uploadEmptyUserid");
        }

        //设置pkg
        String pkg = NoteApplication.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkg)) {
            RequestBody pkgBody = RequestBody.create(mediaType, pkg);
            params.put("pkg", pkgBody);
        } else {
            ReportUitls.reportEvent("uploadEmptyPKG");
        }

        //设置androidid
        String androidId = DeviceUtils.getAndroidID();
        if (!TextUtils.isEmpty(androidId)) {
            RequestBody androidIdBody = RequestBody.create(mediaType, androidId);
            params.put("androidid", androidIdBody);
        } else {
            ReportUitls.reportEvent("uploadEmptyAndroidId");
        }

        if (!TextUtils.isEmpty(strEntity)) {
            RequestBody requestBody = RequestBody.create(mediaType, strEntity);
            LogUtil.log("requestBody : " + requestBody.toString());
            params.put("strEntity", requestBody);
        } else {
            ReportUitls.reportEvent("uploadEmptydata");
        }

        RequestBody verBody = RequestBody.create(mediaType, "v2");
        params.put("apiver", verBody);

        // Read when the task runs, not when it was queued.
        if (!TextUtils.isEmpty(NoteApplication.rewardToken)) {
            RequestBody tokenBody = RequestBody.create(mediaType, NoteApplication.rewardToken);
            params.put("token", tokenBody);
        }else {
            ReportUitls.reportEvent("uploadEmptyToken");
        }
        String value = "1";
        if (LoginManager.getInstance().isLogined()) {
            //登录了用户
            value = "0";
        }
        RequestBody anonymousBody = RequestBody.create(mediaType, value);
        params.put("isanonymous", anonymousBody);
        return params;
    }


    /**
     * Moves the local note stored under OldNoteId to TargetNoteId, with the server's version,
     * title and rootVersion, and moves its index the same way. Setting version and lastVersion to
     * one value stops checkAndUploadNotes from queuing it again. A null result changes nothing.
     */
    private void conflictNote(NoteResult noteResult) {
        if (noteResult != null) {
            String oldNoteId = noteResult.OldNoteId;
            String targetNoteId = noteResult.TargetNoteId;
            String version = noteResult.lastVersion;
            String title = noteResult.title;
            int rootVersion = noteResult.rootVersion;
            List<NoteBean> noteList = noteManager.getNoteInLcationWithSync(oldNoteId);
            // Requires a stored note for the old id; an empty list throws, and upload reports that
            // as failure.
            NoteBean resultNoteBean = noteList.get(0);
            noteManager.removeNote(resultNoteBean);//先删旧id的笔记，改id后再存
            resultNoteBean.version = version;
            resultNoteBean.lastVersion = version;
            resultNoteBean.token = targetNoteId;
            resultNoteBean.title = title;
            resultNoteBean.rootVersion = rootVersion;
            noteManager.updateNote(resultNoteBean);
            // The entry under the old id is removed explicitly, and then the same NoteIndex object
            // is saved carrying the new id.
            noteIndexManager.removeNoteIndexInLocation(oldNoteId);
            //更新noteIndexBean并更新
            noteIndex.setVersion(version);
            noteIndex.setLastVersion(version);
            noteIndex.setNoteId(targetNoteId);
            noteIndex.setTitle(title);
            noteIndex.setRootVersion(rootVersion);
            noteIndex.setIsLoading(false);
            noteIndexManager.updateNoteIndex(noteIndex);
        }
    }

    /**
     * Example: local version 5, lastVersion 4 and a server lastVersion of 5 leave both at 5 and
     * clear isLoading, so the note is no longer picked for upload.
     */
    private void syncNote(NoteResult noteResult) {
        if (noteResult != null) {
            String targetNoteId = noteResult.TargetNoteId;
            String version = noteResult.lastVersion;
            // Looked up by the server's TargetNoteId rather than the index's id; an empty result
            // throws and is reported as failure.
            List<NoteBean> noteList = noteManager.getNoteInLcationWithSync(targetNoteId);
            NoteBean resultNoteBean = noteList.get(0);
            resultNoteBean.version = version;
            resultNoteBean.lastVersion = version;
            noteManager.updateNote(resultNoteBean);
            //更新noteIndexBean并更新
            noteIndex.setIsLoading(false);
            noteIndex.setVersion(version);
            noteIndex.setLastVersion(version);
            noteIndexManager.updateNoteIndex(noteIndex);
        }
    }
}
