/*
 * One row per project; start and end are year-month text and may fall in the same month.
 */
package com.obdetix.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 项目经验
 */
public class ProjectExperienceModel extends LitePalSupport {
    public long id;
    public String name;
    public String position;
    public String start_time;
    public String end_time;
    public String content;
}
