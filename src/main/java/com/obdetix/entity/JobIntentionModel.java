/*
 * One row per intention; expected_salary holds both ends joined by a hyphen, such as 5k-8k.
 */
package com.obdetix.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 求职意向
 */
public class JobIntentionModel extends LitePalSupport {
    public long id;
    public String work_type;
    public String expected_position;
    public String intention_city;
    public String expected_salary;
    public String arrival_time;
}
