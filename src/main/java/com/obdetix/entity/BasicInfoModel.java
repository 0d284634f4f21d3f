/*
 * LitePal stores the public fields as columns; EditorsTest saves twice and still finds one row.
 */
package com.obdetix.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 基本信息，只存一条
 */
public class BasicInfoModel extends LitePalSupport {
    public String avatar;
    public String sex;
    public String name;
    public String birthday;
    /**
     * age is an int, stored from ResumeData.calculateAge of the birth year and month, as
     * EditorsTest checks.
     */
    public int age;
    public String mobile;
    public String email;
    public String work_experience;
    public String education;
    public String height;
    public String weight;
    public String marital_status;
    public String national;
    public String political_landscape;
    public String native_place;
    public String city;
    public String personal_profile;
}
