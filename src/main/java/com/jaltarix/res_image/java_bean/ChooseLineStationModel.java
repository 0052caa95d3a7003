/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.jaltarix.res_image.java_bean;

public class ChooseLineStationModel {
}
