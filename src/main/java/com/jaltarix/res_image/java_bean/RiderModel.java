package com.jaltarix.res_image.java_bean;

//顺风车实体类
public class RiderModel {
}
