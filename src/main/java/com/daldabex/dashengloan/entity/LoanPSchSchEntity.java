/*
 * Wraps the school list, using the shared item type.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 学校
 */
public class LoanPSchSchEntity implements Serializable {

    public List<LoanPSchProItemEntity> schools;
}
