/*
 * One row per job; type holds the chosen kind as text, such as 全职 or 实习.
 */
package com.obdetix.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 工作经验
 */
public class WorkExperienceModel extends LitePalSupport {
    public long id;
    public String type;
    public String name;
    public String position;
    public String start_time;
    public String end_time;
    public String content;
}
