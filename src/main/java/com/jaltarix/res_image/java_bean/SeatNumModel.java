/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.jaltarix.res_image.java_bean;

public class SeatNumModel {
}
