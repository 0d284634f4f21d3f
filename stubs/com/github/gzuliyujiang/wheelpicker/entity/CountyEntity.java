/*
 * Stand-in for the WheelPicker library (com.github.gzuliyujiang), which no registry here serves:
 * a county in the address picker's data.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {
}
