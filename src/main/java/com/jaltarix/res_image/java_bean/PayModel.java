package com.jaltarix.res_image.java_bean;

/*
* 支付对象
* */
public class PayModel {
}
