/*
 * View item with a comment entity, a published-message entity and a type code whose constants are
 * 1 and 2, plus an isFirst flag.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class VCommentEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int TYPE_COMMENT = 1;
	public static final int TYPE_VPUBLISH = 2;
	public int type;
	public PMyCommentEntity mEntity;
	public VPublishMsgEntity vEntity;
	public boolean isFirst;
}
