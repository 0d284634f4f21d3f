/*
 * The editor joins non-empty certificate rows into name with newlines, dropping empty rows, and
 * splits name back into rows.
 */
package com.obdetix.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 荣誉证书：一条记录，name 里每行一个证书
 */
public class HonoraryCertificateModel extends LitePalSupport {
    public String name;

    public HonoraryCertificateModel() {
    }

    public HonoraryCertificateModel(String name) {
        this.name = name;
    }
}
