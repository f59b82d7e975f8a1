/*
 * Holds a left and a right course so that one row can show two courses.
 */
package com.daldabex.dashengloan.entity;

/**
 * 机构详情的view实体类
 */
public class VSchoolDetailEntity {
	public PSchoolDetailCourseEntity leftEntity;
	public PSchoolDetailCourseEntity rightEntity;

}
