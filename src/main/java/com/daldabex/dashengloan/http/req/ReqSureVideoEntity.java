/*
 * Video confirmation request that sends the loan id and its list of video URLs.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ReqSureVideoEntity extends BaseRequestEntity {
    public String lid;
    public ArrayList<String>  video_url;

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/videosure";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String,Object>  map=new HashMap<String,Object>();
        // video_url must be non-null. Its entries are copied in order into an org.json JSONArray,
        // so the map holds one array value under "video_url" rather than one key per URL.
        JSONArray jsonArray=new JSONArray();
        map.put("lid", lid);
        for(int i=0;i<video_url.size();i++){
            jsonArray.put(video_url.get(i));
        }
        map.put("video_url",jsonArray);
        return map;
    }
}
