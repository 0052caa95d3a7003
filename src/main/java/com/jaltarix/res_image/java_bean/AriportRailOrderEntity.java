package com.jaltarix.res_image.java_bean;

/**
 * 机场快轨
 */
public class AriportRailOrderEntity {
}
