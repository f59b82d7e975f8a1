/*
 * Wraps configuration strings as selectable time items whose text is shown unchanged.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanVTimeEntity implements Serializable {
    public String strInfo;

    public String buildTime() {
        return strInfo;
    }

    /**
     * Wraps each string, in order, in its own entity; a null list gives an empty list, and a null
     * entry still becomes an entity whose text is null.
     */
    public static List<LoanVTimeEntity> buildCfgList(List<String> listCfg) {
        List<LoanVTimeEntity> listBack = new ArrayList<>();

        if (listCfg != null) {
            for (String strItem : listCfg) {
                LoanVTimeEntity entityItem = new LoanVTimeEntity();
                entityItem.strInfo = strItem;
                listBack.add(entityItem);
            }
        }
        return listBack;
    }
}
