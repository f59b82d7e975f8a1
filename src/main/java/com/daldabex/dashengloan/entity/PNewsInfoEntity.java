/*
 * One page of news items: paging data plus the list under result.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：通用-资讯模块
 */
public class PNewsInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;
    public PPageEntity page;
    public List<PNewsItemEntity> result;

}
