/*
 * The home page shows content as the self-assessment text.
 */
package com.obdetix.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 自我评价，只存一条
 */
public class SelfAssessmentModel extends LitePalSupport {
    public String content;
}
