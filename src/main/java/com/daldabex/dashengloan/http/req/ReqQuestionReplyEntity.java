/*
 * Reply request that builds the same kind of map as the question posting request. question_id,
 * answer_id, reply_id and content are added under their own names when non-empty, and picture
 * paths become ReqFileEntity values. None of the three ids is required here; which ones are filled
 * is up to the caller.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReqQuestionReplyEntity extends BaseRequestEntity {

    public String question_id;

    public String answer_id;

    public String reply_id;

    public String content;

    public List<String> picList;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(question_id)) {
            map.put("question_id", question_id);
        }
        if (!TextUtils.isEmpty(answer_id)) {
            map.put("answer_id", answer_id);
        }
        if (!TextUtils.isEmpty(reply_id)) {
            map.put("reply_id", reply_id);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (picList != null) {
            for (int i = 0; i < picList.size(); i++) {
                // Keys run pic_1, pic_2 and so on in list order, and each file entity's fileName
                // equals its key. An empty list adds no picture keys, and a null list skips the
                // loop.
                String picKey = "pic_" + (i + 1);
                String picPath = picList.get(i);
                ReqFileEntity entity = new ReqFileEntity();
                entity.fileName = picKey;
                entity.filePath = picPath;
                map.put(picKey, entity);
            }
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "http://api2.service-host.example/app/apiv20/questionreply";
    }

}
