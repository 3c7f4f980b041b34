/*
 * Retrofit endpoint declarations for the app's server, one HTTP call per method. Query GETs take a
 * free-form map. Form POSTs take field maps, and multipart POSTs split text parts and file parts
 * into two maps. A few methods take a prebuilt request body. Every method except addNote_2 and
 * updateNote_2 returns an RxJava Observable, which sends nothing until subscribed; those two
 * return a Call. Paths with a leading slash resolve from the host root, those without from the
 * base URL's path. The two download methods are streaming, so the body is read as it arrives and
 * is not buffered whole.
 */
package com.bx.note.abs;

import com.bx.note.bean.BatchResult;
import com.bx.note.bean.ColumnInfo;
import com.bx.note.bean.Columns;
import com.bx.note.bean.DevRegistResult;
import com.bx.note.bean.MsgBean;
import com.bx.note.bean.MsgInfo;
import com.bx.note.bean.NoteIndexInfo;
import com.bx.note.bean.NoteInfo;
import com.bx.note.bean.NoteResult;
import com.bx.note.bean.PushResult;
import com.bx.note.bean.ResultInfo;
import com.bx.note.bean.TextConfigResult;
import com.bx.note.bean.TodoRemindResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public interface ApiService {
    /**
     * 获取设置项
     * @param params
     * @return
     */
    @GET("/api/ConfigInfo/GetConfig")
    Observable<TextConfigResult> getConfig(@QueryMap Map<String,Object> params);

    /**
     *  端上用户请求报障
     * @param params
     * @return
     */
    @GET("/te/tk/useriddifferent")
    Observable<ResponseBody> compareUserId(@QueryMap Map<String,Object> params);

    /**
     * 获取设备的注册信息
     * @return
     */
    @POST("user/deviceRegist")
    Observable<DevRegistResult> getDeviceRegist(@Body RequestBody body);

    /**
     * The parameters go into the URL query string, and the reply is converted into PushResult.
     * Retrofit throws when a QueryMap holds a null key or value.
     */
    @GET("push/AppPush")
    Observable<PushResult> appPush(@QueryMap Map<String,Object> params);

    /**
     *   app日志上报
     * @return
     */
    @GET("utility/log")
    Observable<ResponseBody> logDebug(@QueryMap Map<String,Object> params);


    /**
     * 上报录音时长
     * @param params
     * @return
     */
    @GET("/noteRecordDuration")
    Observable<ResponseBody> reportRecordDuration(@QueryMap Map<String,Object> params);
    /**
     * 下载音频
     *
     * @param audioName
     * @return
     */
    @Headers({"Content-Type:audio/*; charset=utf-8"})
    @GET("/{audioName}")
    @Streaming
    Observable<ResponseBody> getAudio(@Path("audioName") String audioName);


    /**
     * 下载图片
     *
     * @param imgName
     * @return
     */
    @Headers({"Content-Type:image/*; charset=utf-8"})
    @GET("/{imgName}")
    @Streaming
    Observable<ResponseBody> getImage(@Path("imgName") String imgName);

    /**
     * 获取笔记列表
     *
     * @param params
     * @return
     */
    @GET("api/NoteIndex/GetNoteIndex")
    Observable<NoteIndexInfo> getNoteIndex(@QueryMap Map<String, Object> params);


    /**
     * 获取回收站笔记列表
     *
     * @param params
     * @return
     */
    @GET("api/NoteIndex/GetRecycleNoteIndex")
    Observable<NoteIndexInfo> getRcyNoteIndex(@QueryMap Map<String, Object> params);

    /**
     * 批量修改
     * @param body
     * @return
     */
    @POST("/api/Note/BatchUpdateNote")
    Observable<BatchResult> batchUpdateNote(@Body RequestBody body);

    /**
     * 获取笔记
     * @param params
     * @return
     */
    @GET("api/Note/GetNoteInfo")
    Observable<NoteInfo> getNote(@QueryMap Map<String, Object> params);

    /**
     * Fetches the column list using the given query parameters. The reply is converted to Columns
     * by the configured converter.
     */
    @GET("api/Column/GetColumns")
    Observable<Columns> getColumns(@QueryMap Map<String,Object> param);

    /**
     * 增改笔记
     * @param params
     * @param fileParams
     * @return
     */
    @Multipart
    @Headers("Connection:keep-alive")
    @POST("api/Note/AddNote")
    Observable<ResultInfo> addNote(@PartMap Map<String, RequestBody> params,
                                   @PartMap Map<String, RequestBody> fileParams);

    /**
     * Same endpoint and keep-alive header as addNote. Returning a Call typed with NoteResult lets
     * a caller execute it directly, for example on a worker thread, and read the typed body.
     */
    @Multipart
    @Headers("Connection:keep-alive")
    @POST("api/Note/AddNote")
    Call<ResultInfo<NoteResult>> addNote_2(@PartMap Map<String, RequestBody> params,
                                   @PartMap Map<String, RequestBody> fileParams);

    /**
     * Each PartMap key becomes a part name. params carries the text fields and fileParams the
     * attached files, and both maps are sent in one multipart request.
     */
    @Multipart
    @Headers("Connection:keep-alive")
    @POST("api/Note/UpdateNote")
    Observable<ResultInfo> updateNote(@PartMap Map<String, RequestBody> params,
                                      @PartMap Map<String, RequestBody> fileParams);

    /**
     * Call-returning twin of updateNote, used the same way as addNote_2.
     */
    @Multipart
    @Headers("Connection:keep-alive")
    @POST("api/Note/UpdateNote")
    Call<ResultInfo<NoteResult>> updateNote_2(@PartMap Map<String, RequestBody> params,
                                      @PartMap Map<String, RequestBody> fileParams);

    /**
     * The caller builds the request body and chooses its content type; Retrofit sends it
     * unchanged.
     */
    @POST("user/UpdateUserInfo")
    Observable<MsgInfo> doUpdate(@Body RequestBody body);

    /**
     * Each map entry is sent as one form field. Retrofit throws when building the request if a
     * FieldMap holds a null key or value.
     */
    @FormUrlEncoded
    @POST("api/Note/UpdateNoteState")
    Observable<ResultInfo> updateNoteState(@FieldMap Map<String, Object> params);


    /**
     * 新增文件夹
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/Column/AddColumn")
    Observable<ResultInfo> addColumn(@FieldMap Map<String, Object> params);

    /**
     * 删除文件夹
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/Column/DeleteColumn")
    Observable<ResultInfo> delColumn(@FieldMap Map<String, Object> params);

    /**
     * 更改文件夹
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/Column/UpdateColumn")
    Observable<ResultInfo> updateColumn(@FieldMap Map<String, Object> params);

    /**
     * 修改自定义文件夹排序
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/Column/UpdateColumnSort")
    Observable<ResultInfo> updateColumnSort(@FieldMap Map<String, Object> params);

    /**
     * 提交反馈
     * @param params
     * @return
     */
    @GET("mass/SendFeedBack")
    Observable<TodoRemindResult> sendFeedBack(@QueryMap Map<String, Object> params);


    /**
     * Unlike sendFeedBack, which is a GET with query parameters, this posts a caller-built body
     * and parses the reply as MsgBean.
     */
    @POST("api/User/Feedback")
    Observable<MsgBean> feedBack(@Body RequestBody body);


    /**
     * 更新笔记属性
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/Note/UpdateNoteProperty")
    Observable<ResultInfo> updateNoteProperty(@FieldMap Map<String, Object> params);

    /**
     * 数据同步
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/api/Column/SyncColumn")
    Observable<ColumnInfo> syncColumn(@FieldMap Map<String,Object> params);

    /**
     * The raw ResponseBody is returned unparsed. The subscriber should close it to release the
     * connection.
     */
    @GET("te/tk/app_warning")
    Observable<ResponseBody> appWarning(@QueryMap Map<String,Object> params);

    /**
     * 上报端上用于计费的对用户的唯一标识：设备级
     * @param params
     * @return
     */
    @GET("te/tk/snmi_app_payment_record_devicid")
    Observable<ResponseBody> snmiAppPaymentRecordDeviceid(@QueryMap Map<String,Object> params);

    /**
     * token-tencent 上报
     * @param params
     * @return
     */
    @GET("te/tk/snmi_app_tencent_token")
    Observable<ResponseBody> snmiAppTencentToken(@QueryMap Map<String,Object> params);

    /**
     * 端侧日志-埋点上报
     * @param params
     * @return
     */
    @GET("te/tk/appEventLog")
    Observable<ResponseBody> appEventLog(@QueryMap Map<String,Object> params);



    /**
     * Relative path, resolved under the base URL. The raw body is returned and should be closed
     * after use.
     */
    @GET("appbigdata/opensignal")
    Observable<ResponseBody> opensignal(@QueryMap Map<String,Object> params);

    /**
     * Query parameters go into the URL, and the body comes back raw, as with appWarning.
     */
    @GET("te/tk/snmi_app_click_info")
    Observable<ResponseBody> snmiAppClickInfo(@QueryMap Map<String, Object> param);

}
