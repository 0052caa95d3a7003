package com.jaltarix.res_image.java_bean;

/**
 * 发票抬头
 */
public class MyInvoiceModel extends AddInvoiceBody {
}
