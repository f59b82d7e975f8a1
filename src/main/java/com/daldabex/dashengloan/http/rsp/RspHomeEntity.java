/*
 * Maps the whole response object onto a HomeEntity kept in mEntity. A private helper turns
 * relative image paths inside a HomeEntity into full addresses by prefixing a fixed host string,
 * covering each banner image and the two loan status images.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.HomeEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspHomeEntity extends RspBaseEntity implements Serializable {
    /**
     * A fixed version id keeps the serialized form compatible as long as it is not changed.
     */
    private static final long serialVersionUID = 4703872929228185674L;
    
    public HomeEntity mEntity;

    public RspHomeEntity() {
        super();
    }

    /**
     * Hands the raw object and sequence number to the RspBaseEntity constructor.
     */
    public RspHomeEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Gson fills only fields whose names match JSON keys; the rest keep defaults.
        mEntity = gson.fromJson(jsonObject.toString(), HomeEntity.class);
    }

    /**
     * Does nothing for a null entity or an empty banner list. Each call prefixes again, so calling
     * it twice on the same entity doubles the host.
     */
    private void appendBannerUrl(HomeEntity homeEntity) {
        if (homeEntity != null) {
            if (homeEntity.banner != null && homeEntity.banner.size() > 0) {
                for (int i = 0; i < homeEntity.banner.size(); i++) {
                    // A relative path such as "/b1.png" becomes the host string followed by
                    // "/b1.png"; a null img becomes the host followed by "null".
                    homeEntity.banner.get(i).img = "http://www.loanapp.example" + homeEntity.banner.get(i).img;
                }
            }

            // Both status images are rewritten only when both are non-null, so one null path
            // leaves the other unchanged.
            if (homeEntity.loan != null && homeEntity.loan.status_img_3x != null && homeEntity.loan.status_img_2x != null){
                homeEntity.loan.status_img_2x = "http://www.loanapp.example"+homeEntity.loan.status_img_2x;
                homeEntity.loan.status_img_3x = "http://www.loanapp.example"+homeEntity.loan.status_img_3x;
            }
        }
    }
}
