/*
 * Binds the JSON object body into an OrganizationCityEntity, then derives a PPageEntity from its
 * page, pagesize and total and attaches it to that same entity as pageEntity.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.OrganizationCityEntity;
import com.daldabex.dashengloan.entity.PPageEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspOrganizationCity extends RspBaseEntity {
    public OrganizationCityEntity mEntity;
    public RspOrganizationCity(JSONObject object, int seqNo) {
        super(object, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isList) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(), OrganizationCityEntity.class);
        pageEntity(mEntity);
    }

    /**
     * Computes zero-based item bounds: page 2 with pagesize 10 gives begin 10, end 19. hasnext is
     * 1 when total minus end exceeds 1, else -1; total 25 gives 6, so 1, while total 20 gives 1,
     * so -1.
     */
    private PPageEntity pageEntity(OrganizationCityEntity cityEntity){
        PPageEntity pPageEntity = new PPageEntity();
        // Page 1 yields begin 0 and end pagesize - 1, the same values the general formula in the
        // else branch would give.
        if(cityEntity.page == 1){
            pPageEntity.total = cityEntity.total;
            pPageEntity.begin = 0;
            pPageEntity.end = cityEntity.pagesize - 1;
            pPageEntity.p = cityEntity.page;
            pPageEntity.ps = cityEntity.pagesize;
            if((pPageEntity.total - pPageEntity.end) > 1){
                pPageEntity.hasnext = 1;
            }else {
                pPageEntity.hasnext = -1;
            }
        }else {
            pPageEntity.total = cityEntity.total;
            pPageEntity.begin = (cityEntity.page - 1) * cityEntity.pagesize;
            pPageEntity.end = (cityEntity.page * cityEntity.pagesize) - 1;
            pPageEntity.p = cityEntity.page;
            pPageEntity.ps = cityEntity.pagesize;
            if((pPageEntity.total - pPageEntity.end) > 1){
                pPageEntity.hasnext = 1;
            }else {
                pPageEntity.hasnext = -1;
            }
        }
        // Writes through the field mEntity, which parseData set to the same object passed in;
        // parseData discards the returned value.
        mEntity.pageEntity = pPageEntity;
        return pPageEntity;
    }
}
