/*
 * Wraps the school-area list, using the shared item type.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 院系
 */
public class LoanPSchAreaEntity implements Serializable {

    public List<LoanPSchProItemEntity> schoolAreas;
}
