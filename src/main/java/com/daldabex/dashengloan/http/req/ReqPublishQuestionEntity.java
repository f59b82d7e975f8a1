/*
 * Question posting request that mixes text fields with file attachments. title, content and cateid
 * go in as strings when non-empty. Each picture path is wrapped in a ReqFileEntity and stored
 * under a numbered key, so the map holds both String and ReqFileEntity values. The endpoint is an
 * absolute URL.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;
import com.daldabex.dashengloan.util.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReqPublishQuestionEntity extends BaseRequestEntity {

    public String title;

    public String content;

    public String cateid;

    /**
     * Local file paths; their order in the list decides the key numbering.
     */
    public List<String> picList;

    private final String TAG = "ReqPublishQuestionEntity";

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(cateid)) {
            map.put("cateid", cateid);
        }
        if (picList != null) {
            for (int i = 0; i < picList.size(); i++) {
                // Numbering starts at 1: a list of two paths yields keys pic_1 and pic_2, and each
                // ReqFileEntity's fileName is set to that same key.
                String picKey = "pic_" + (i + 1);
                String picPath = picList.get(i);
                ReqFileEntity entity = new ReqFileEntity();
                entity.fileName = picKey;
                entity.filePath = picPath;
                map.put(picKey, entity);
                // Paths are logged only when MyLog reports that debugging is enabled.
                if (MyLog.isDebugable()) {
                    MyLog.debug(TAG, "[getReqData] filePath:" + picKey + " val:" + picPath);
                }
            }
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "http://api2.service-host.example/app/apiv20/makequestion";
    }
}
