/*
 * Declares an empty class with no fields or methods.
 */
package com.jaltarix.res_image.java_bean;

public class InvoiceTripModel {
}
