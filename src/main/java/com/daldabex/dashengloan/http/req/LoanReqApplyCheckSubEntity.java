/*
 * Gathers a loan submission into a parameter map for /app/v1/loan/submit. The caller fills the
 * public fields, then getReqData copies the scalar fields unconditionally and turns each non-empty
 * picture list into a JSONArray under its own key. It adds the three child fields only when
 * class_type matches LoanApplyActivity.CLASS_K12_NAME. Nothing is validated here, and unset String
 * fields go into the map as null values.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.activity.LoanApplyActivity;
import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class LoanReqApplyCheckSubEntity extends BaseRequestEntity {

    /**
     * A primitive int, so it is sent as 0 when never assigned.
     */
    public int oid;
    public String cid;
    public String loan_product;
    public String borrow_money;
    public String class_start_date;
    /**
     * These three child fields can always be filled, but getReqData drops them unless class_type
     * matches CLASS_K12_NAME.
     */
    public String child_name;
    public String child_idcard;
    public String child_phone;
    /**
     * Only decides whether the child fields are sent; class_type itself is never put in the map.
     */
    public String class_type;
    /**
     * Each picture list is optional: a null or empty list leaves its key out of the map entirely.
     */
    public ArrayList<String> scene_pic;
    public ArrayList<String> train_statement_pic;
    public ArrayList<String> train_contract_pic;
    public ArrayList<String> person_pic;
    public ArrayList<String> relation_pic;

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/submit";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        data.put("oid", oid);
        data.put("cid", cid);
        data.put("loan_product", loan_product);
        data.put("borrow_money", borrow_money);
        data.put("class_start_date", class_start_date);

        // Each picture list is copied in order into its own array.
        JSONArray personPics = new JSONArray();
        JSONArray contractPics = new JSONArray();
        JSONArray statementPics = new JSONArray();
        JSONArray scenePics = new JSONArray();
        JSONArray relationPics = new JSONArray();

        // Indices 0 to size-1 fill consecutive slots, so a list of three paths gives a
        // three-element array in the same order. On a JSONException the stack trace is printed and
        // the loop moves on.
        for (int i = 0; person_pic != null && i < person_pic.size(); i++) {
            try {
                personPics = personPics.put(i, person_pic.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; train_contract_pic != null && i < train_contract_pic.size(); i++) {
            try {
                contractPics = contractPics.put(i, train_contract_pic.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; train_statement_pic != null && i < train_statement_pic.size(); i++) {
            try {
                statementPics = statementPics.put(i, train_statement_pic.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; scene_pic != null && i < scene_pic.size(); i++) {
            try {
                scenePics = scenePics.put(i, scene_pic.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; relation_pic != null && i < relation_pic.size(); i++) {
            try {
                relationPics = relationPics.put(i, relation_pic.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The arrays exist even for empty lists but are added only when the source list has
        // entries, so an empty list sends no key rather than an empty array.
        if (scene_pic != null && scene_pic.size() > 0) {
            data.put("scene_pic", scenePics);
        }

        if (train_statement_pic != null && train_statement_pic.size() > 0) {
            data.put("train_statement_pic", statementPics);
        }

        if (train_contract_pic != null && train_contract_pic.size() > 0) {
            data.put("train_contract_pic", contractPics);
        }

        if (person_pic != null && person_pic.size() > 0) {
            data.put("person_pic", personPics);
        }

        if (relation_pic != null && relation_pic.size() > 0) {
            data.put("relation_pic", relationPics);
        }

        // TextUtils.isEmpty guards toLowerCase against null. Because class_type is lowercased
        // before the equals check, inputs that differ only in case give the same result.
        if (!TextUtils.isEmpty(class_type) && class_type.toLowerCase().equals(LoanApplyActivity.CLASS_K12_NAME)) {
            data.put("child_name", child_name);
            data.put("child_idcard", child_idcard);
            data.put("child_phone", child_phone);
        }

        return data;
    }
}
