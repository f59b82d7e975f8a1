/*
 * Wraps a list of PSignInRecordItem entries under a result field.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 点名记录列表 */
public class PSignInRecordEntity implements Serializable {
    public ArrayList<PSignInRecordItem> result;
}
