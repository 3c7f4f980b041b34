/*
 * Uploads locally stored notes to the server, then brings the local notes and their index entries
 * in line with the versions the server returns. upLoadNoteForNoteIndex loads the full NoteBean for
 * each NoteIndex and builds form fields and file parts for it. It calls addNote when lastVersion
 * is "0" and updateNote otherwise. Each 200 response is applied locally: a non-success result is
 * handled as a conflict that moves the note to the server's note id, while a success only updates
 * versions and clears the loading flag. uploadNote sends the same requests but changes nothing
 * locally.
 */
package com.bx.note.model.note;

import android.text.TextUtils;

import com.bx.note.NoteApplication;
import com.bx.note.abs.ApiService;
import com.bx.note.base.IPresenter;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.NoteResult;
import com.bx.note.bean.ResultInfo;
import com.bx.note.login.LoginManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.HttpUtils;
import com.bx.note.utils.LogUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BatchUploadNoteModel extends BaseModel<List<NoteBean>, ResultInfo> {

  private NoteManager noteManager = NoteManager.getInstance();
  private NoteIndexManager noteIndexManager = NoteIndexManager.getInstance();
  private List<NoteBean> noteBeans;
  private CountDownLatch countDownLatch;
  private ApiService apiService;

  public List<NoteBean> getNoteBeans() {
    return noteBeans;
  }

  public void setNoteBeans(List<NoteBean> noteBeans) {
    this.noteBeans = noteBeans;
  }

  /**
   * The work runs on io threads, results reach the callback on the main thread, and the stream is
   * bound to the presenter's lifecycle. Each NoteIndex yields at most one successed call. flatMap
   * merges the requests, so results arrive in the order the requests finish. The first error ends
   * the stream with a single failed call and drops the remaining results; it may come from a
   * failed lookup, a failed request or a non-200 code.
   */
  public void upLoadNoteForNoteIndex(List<NoteIndex> noteIx,
      ModelCallback<ResultInfo> callback, IPresenter iPresenter) {
    try {
      Observable.fromIterable(noteIx).map(new Function<NoteIndex, NoteBean>() {
        @Override
        public NoteBean apply(NoteIndex noteIndex) throws Exception {
          LogUtil.log("rxjava batch _ noteindex_noteBean" + Thread.currentThread().getName());
          // Reads the note synchronously on an io thread. If no note matches the id, get(0) throws
          // and the whole batch fails through onError.
          return noteManager.getNoteInLcationWithSync(noteIndex.getNoteId()).get(0);
        }
      }).flatMap(new Function<NoteBean, ObservableSource<ResultInfo>>() {

        @Override
        public ObservableSource<ResultInfo> apply(NoteBean noteBean) throws Exception {
          LogUtil.log("rxjava batch _ noteBean_resultinfo " + Thread.currentThread().getName());
          HashMap<String, RequestBody> params = createParams(noteBean);
          HashMap<String, RequestBody> files = createUploadFile(noteBean);
          // A lastVersion of "0" sends the note through addNote, and any other value through
          // updateNote. A null lastVersion throws here and fails the batch.
          if(noteBean.getLastVersion().equals("0")){
            return HttpUtils.getInstance().getApiService("http://api.example").addNote(params, files);
          }else{
            return HttpUtils.getInstance().getApiService("http://api.example").updateNote(params, files);
          }
        }
      }).flatMap(new Function<ResultInfo, ObservableSource<ResultInfo>>() {
        @Override
        public ObservableSource<ResultInfo> apply(ResultInfo resultInfo) throws Exception {
          if(resultInfo != null && resultInfo.getCode() == 200){
            // Turning getData into JSON and parsing it back as NoteResult converts whatever object
            // the response holds into typed fields.
            NoteResult noteResult = new Gson().fromJson(new Gson().toJson(resultInfo.getData()), NoteResult.class);
            // A 200 response whose isSuccess is false is treated as a conflict and goes to
            // conflictNote; otherwise syncNote only refreshes the versions.
            if(!resultInfo.isSuccess()){
              //冲突
              conflictNote(noteResult);

            }else{
              //非冲突
              syncNote(noteResult);
            }
          }
          // Re-emits the result, so the subscriber sees it only after the local updates above have
          // finished. A non-200 code becomes an error that fails the batch. The emitter ignores
          // the onComplete that follows onError.
          return Observable.create(new ObservableOnSubscribe<ResultInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ResultInfo> emitter) throws Exception {
              if(resultInfo != null && resultInfo.getCode() == 200){
                emitter.onNext(resultInfo);
              }else{
                emitter.onError(new Throwable("数据异常"));
              }
              emitter.onComplete();
            }
          });

        }
      })
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .as(iPresenter.bindLifecycle())
      .subscribe(new Observer<ResultInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(ResultInfo resultInfo) {
          callback.successed(resultInfo);
        }

        @Override
        public void onError(Throwable e) {
          LogUtil.log("isLoading error"+e.getMessage()+Thread.currentThread());
          callback.failed();
        }

        @Override
        public void onComplete() {

        }
      });

    }catch (Exception e){
      // Catches only exceptions thrown while the stream is built and subscribed, such as a null
      // noteIx. Errors inside the stream go to onError instead.
      callback.failed();
      LogUtil.log("isLoading catch error"+e.getMessage());
      e.printStackTrace();
    }

  }

  /**
   * 更新本地数据
   */
  private void syncNote(NoteResult noteResult) {
    // Both version and lastVersion take the server's new version. As a result, a later upload of
    // this note goes through updateNote unless the server returned "0". The note and its index
    // entry must both exist under noteId, or get(0) throws and the batch fails.
    String noteId = noteResult.TargetNoteId;
    String newVerion = noteResult.lastVersion;
    NoteBean noteBean = noteManager.getNoteInLcationWithSync(noteId).get(0);
    noteBean.version = newVerion;
    noteBean.lastVersion = newVerion;
    noteManager.updateNote(noteBean);
    //更新索引
    NoteIndex noteIndex = noteIndexManager.syncQueryNoteIndexForNoteInd(noteId).get(0);
    noteIndex.setIsLoading(false);
    noteIndex.setVersion(newVerion);
    noteIndex.setLastVersion(newVerion);
    noteIndexManager.updateNoteIndex(noteIndex);
  }

  /**
   * 解决冲突
   */
  private void conflictNote(NoteResult noteResult) {
    String oldNoteId = noteResult.OldNoteId;
    String TargetNoteId = noteResult.TargetNoteId;
    String lastVersion = noteResult.lastVersion;
    String title = noteResult.title;
    int rootVersion = noteResult.rootVersion;

    // The local note is found by its old id but takes the server's target id as token, along with
    // the server's version, title and root version.
    NoteBean noteBean = noteManager.getNoteInLcationWithSync(oldNoteId).get(0);
    noteBean.version = lastVersion;
    noteBean.lastVersion = lastVersion;
    noteBean.token = TargetNoteId;
    noteBean.title = title;
    noteBean.rootVersion = rootVersion;
    noteManager.updateNote(noteBean); //更新本地服务器的对应关系

    //处理冲突对应的 noteindex 关系
    NoteIndex noteIndex = noteIndexManager.syncQueryNoteIndexForNoteInd(oldNoteId).get(0);
    // The index entry is removed while it still carries the old note id. It is then given the
    // target id and the server's fields and saved again.
    noteIndexManager.removeNoteIndex(noteIndex);

    noteIndex.setVersion(lastVersion);
    noteIndex.setLastVersion(lastVersion);
    noteIndex.setNoteId(TargetNoteId);
    noteIndex.setTitle(title);
    noteIndex.setRootVersion(rootVersion);
    noteIndex.setIsLoading(false);
    noteIndexManager.updateNoteIndex(noteIndex);

    // A second removal, by oldNoteId, runs after the save. The order is therefore: remove, save
    // under the new id, then remove by the old id.
    noteIndexManager.removeNoteIndexInLocation(oldNoteId);
  }

  /**
   * Left empty: calling it sends nothing and never invokes the callback.
   */
  @Override
  public void request(List<NoteBean> request, ModelCallback<ResultInfo> callback) {
  }

  /**
   * 暂时不用
   */
  private void updateNoteIndexVersion(List<NoteBean> request) {

  }

  /**
   * Sends each note with the same add-or-update choice, but only logs success. It leaves local
   * notes and indexes unchanged, ignores errors, and is not tied to any lifecycle.
   */
  public void uploadNote(List<NoteBean> request) {

    Observable.fromIterable(request).flatMap(new Function<NoteBean, ObservableSource<ResultInfo>>() {
      @Override
      public ObservableSource<ResultInfo> apply(NoteBean noteBean) throws Exception {
        HashMap<String, RequestBody> params = createParams(noteBean);
        HashMap<String, RequestBody> files = createUploadFile(noteBean);
        if(noteBean.getLastVersion().equals("0")){
          return HttpUtils.getInstance().getApiService("http://api.example").addNote(params, files);
        }else{
          return HttpUtils.getInstance().getApiService("http://api.example").updateNote(params, files);
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ResultInfo>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(ResultInfo resultInfo) {
            LogUtil.log("成功");
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Both lists are iterated directly, so each must be non-null. Only items with an empty netPath
   * are attached. Each is keyed by a name that carries its file name, so files with equal names
   * leave only the last one.
   */
  private HashMap<String, RequestBody> createUploadFile(NoteBean noteBean) {
    HashMap<String, RequestBody> requestBodyHashMap = new HashMap<String, RequestBody>();
    List<EditDataBean> imgList = noteBean.getImgList();
    List<EditDataBean> audioBeanList = noteBean.getAudioBeanList();

    for (EditDataBean editDataBean : imgList) {
      if(TextUtils.isEmpty(editDataBean.netPath)){
        File file = new File(editDataBean.localPath);
        RequestBody requestFileBody = RequestBody.create(MediaType.parse("image/*"), file);
        requestBodyHashMap.put("file\"; filename=\"" + file.getName(), requestFileBody);
      }
    }

    for (EditDataBean audioDataBean : audioBeanList) {
      if(TextUtils.isEmpty(audioDataBean.netPath)){
        File file = new File(audioDataBean.localPath);
        RequestBody requestFileBody = RequestBody.create(MediaType.parse("audio/*"), file);
        requestBodyHashMap.put("file\"; filename=\"" + file.getName(), requestFileBody);
      }
    }

    return requestBodyHashMap;
  }

  /**
   * Builds fewer fields than the single-note post: user id, the note as JSON, the token, and the
   * anonymous flag ("0" when logged in, "1" otherwise). No package, device id or api version is
   * sent.
   */
  private HashMap<String, RequestBody> createParams(NoteBean noteBean) {
    // 将bean对象构造成String字符串
    Gson gson = new Gson();
    String strEntity = gson.toJson(noteBean);
    //构造请求参数 MAP
    HashMap<String, RequestBody> stringRequestHashMap = new HashMap<String, RequestBody>();
    MediaType requestBodyMediaType = MediaType.parse("application/json; charset=utf-8");
    RequestBody requestBodyUserId = RequestBody.create(requestBodyMediaType, NoteApplication.userId);
    RequestBody requestBodyStrEntity = RequestBody.create(requestBodyMediaType, strEntity);
    RequestBody requestBodyToken = RequestBody.create(requestBodyMediaType, NoteApplication.rewardToken);
    RequestBody isanonymous = RequestBody.create(requestBodyMediaType, LoginManager.getInstance().isLogined()?"0":"1");


    stringRequestHashMap.put("UserId", requestBodyUserId);
    stringRequestHashMap.put("strEntity", requestBodyStrEntity);
    stringRequestHashMap.put("token", requestBodyToken);
    stringRequestHashMap.put("isanonymous",isanonymous);

    return stringRequestHashMap;
  }


}
