/*
 * Holds one seat layout: a column count and a flat list of seats. In the sample each seat carries
 * 1-based column and row indexes plus an isCustomer flag, with 16 seats for colCount 4, so a
 * caller can place each seat in a grid by its indexes; nothing here checks that the list fills
 * that grid.
 */
package com.jaltarix.res_image.java_bean;

import java.util.List;

public class AllSeatModel {

    /**
     * colCount : 4
     * seatList : [{"id":5,"lineId":1,"colIndex":1,"rowIndex":1,"isCustomer":0},{"id":6,"lineId":1,"colIndex":1,"rowIndex":2,"isCustomer":1},{"id":7,"lineId":1,"colIndex":1,"rowIndex":3,"isCustomer":1},{"id":8,"lineId":1,"colIndex":1,"rowIndex":4,"isCustomer":1},{"id":9,"lineId":1,"colIndex":2,"rowIndex":1,"isCustomer":0},{"id":10,"lineId":1,"colIndex":2,"rowIndex":2,"isCustomer":1},{"id":11,"lineId":1,"colIndex":2,"rowIndex":3,"isCustomer":1},{"id":12,"lineId":1,"colIndex":2,"rowIndex":4,"isCustomer":1},{"id":13,"lineId":1,"colIndex":3,"rowIndex":1,"isCustomer":0},{"id":14,"lineId":1,"colIndex":3,"rowIndex":2,"isCustomer":1},{"id":15,"lineId":1,"colIndex":3,"rowIndex":3,"isCustomer":0},{"id":16,"lineId":1,"colIndex":3,"rowIndex":4,"isCustomer":0},{"id":17,"lineId":1,"colIndex":4,"rowIndex":1,"isCustomer":0},{"id":18,"lineId":1,"colIndex":4,"rowIndex":2,"isCustomer":0},{"id":19,"lineId":1,"colIndex":4,"rowIndex":3,"isCustomer":0},{"id":20,"lineId":1,"colIndex":4,"rowIndex":4,"isCustomer":1}]
     */

    private int colCount;
    /**
     * In the sample the list runs down each column in turn, column 1 rows 1 to 4 and then column
     * 2, so list position equals (colIndex - 1) * 4 + (rowIndex - 1); the class does not enforce
     * that order.
     */
    private List<ChooseSeatModel> seatList;

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public List<ChooseSeatModel> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<ChooseSeatModel> seatList) {
        this.seatList = seatList;
    }

}
