/*
 * The home page shows content as the professional-skill text.
 */
package com.obdetix.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 专业技能，只存一条
 */
public class ProfessionalSkillModel extends LitePalSupport {
    public String content;
}
