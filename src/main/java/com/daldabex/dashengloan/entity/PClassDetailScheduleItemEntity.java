/*
 * One timetable entry: day, interval, start and end times, teacher, room, status and its name, and
 * ids linking it to class, outline, teacher and room.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PClassDetailScheduleItemEntity implements Serializable{
    public String status_name;
    public String etime;
    public String teacher;
    public String room;
    public String teacher_id;
    public String sid;
    public String id;
    public String room_id;
    public String outline_id;
    public String ctime;
    public String interval;
    public String day;
    public String class_id;
    public int status;
    public String stime;
    public String utime;
    
}
