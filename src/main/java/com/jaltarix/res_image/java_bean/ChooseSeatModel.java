/*
 * Holds one seat with a checked flag, an idle marker, a price, a seat number and a type code, all
 * through pass-through accessors.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 座位
 */
public class ChooseSeatModel implements Serializable {

    /**
     * Starts false and changes only through setChecked; nothing here ties it to isIdle.
     */
    private boolean checked;
    /**
     * Int rather than boolean, with no check that it matches checked.
     */
    private int isIdle;
    private double money;
    /**
     * Any int is accepted, including 0, which is also the unset value.
     */
    private int seatNumber;
    private int type;

    public ChooseSeatModel() {
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIsIdle() {
        return isIdle;
    }

    public void setIsIdle(int isIdle) {
        this.isIdle = isIdle;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
