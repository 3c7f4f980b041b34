/*
 * Reports that a user stored under an old id now has a server-side id, sending both ids with the
 * app's package name, version code and version name.
 */
package com.bx.note.login;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bx.note.bean.UploadCompareUserIdBean;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.user.CompareUserIdModel;

import okhttp3.ResponseBody;

public class CheckUserIdUtil {
    /**
     * Created on first use and then kept and reused for every later report.
     */
    private static CompareUserIdModel compareUserIdModel;

    /**
     * 上报对比用户id
     *
     * @param userOldId 旧的userId
     */
    public static void upLoadCompareUserId(String userOldId, String newUserId) {
        //<editor-fold desc="旧的空userId">
        if (StringUtils.isEmpty(userOldId) || StringUtils.equals(userOldId, newUserId)) {
            // Nothing is sent when there is no old id, or when the old id already equals the new
            // one.
            return;
        }
        //</editor-fold>

        if (ObjectUtils.isEmpty(compareUserIdModel)) {
            compareUserIdModel = new CompareUserIdModel();
        }
        UploadCompareUserIdBean bean = new UploadCompareUserIdBean();
        bean.setSuijiUserid(userOldId);
        bean.setPkgName(AppUtils.getAppPackageName());
        bean.setSerUserId(newUserId);
        bean.setvCode(AppUtils.getAppVersionCode());
        bean.setvName(AppUtils.getAppVersionName());
        //上报后清空huixing_userid
        SPUtils.getInstance().put("huixing_userid","");
        // The stored id is cleared before the request is made, so it is cleared even if the
        // request fails. A later LoginManager.save then reads an empty old id and returns early.
        // Both callbacks ignore the result.
        compareUserIdModel.request(bean, new ModelCallback<ResponseBody>() {
            @Override
            public void successed(ResponseBody obj) {

            }

            @Override
            public void failed() {

            }
        });
    }
}
