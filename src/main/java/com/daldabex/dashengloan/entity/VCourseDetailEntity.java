/*
 * View row for course details with a left and a right course, a comment entity, an isEmpty flag
 * that starts false and a type code of 0 or 1.
 */
package com.daldabex.dashengloan.entity;

/**
 * 课程详情的view数据实体类
 */
public class VCourseDetailEntity {
	public static final int TYPE_COURSE = 0x000;
	public static final int TYPE_COMMENT = 0x001;
	public PCourseDetailCourseEntity leftEntity;
	public PCourseDetailCourseEntity rightEntity;
	public boolean isEmpty = false;
	public VCommentEntity commentEntity;
	public int type;
}
