/*
 * One LitePal row per school; start_time and end_time hold year-month text such as 2015-09.
 */
package com.obdetix.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 教育背景
 */
public class EducationBackgroundModel extends LitePalSupport {
    public long id;
    public String name;
    public String education;
    public String professional;
    public String start_time;
    public String end_time;
    public String experience;
}
