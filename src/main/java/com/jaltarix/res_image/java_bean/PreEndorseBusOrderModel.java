/*
 * Holds an int endorse and a double needMoney, each returned exactly as set, with no checks.
 */
package com.jaltarix.res_image.java_bean;

public class PreEndorseBusOrderModel {

    private int endorse;
    private double needMoney;

    public int getEndorse() {
        return endorse;
    }

    public void setEndorse(int endorse) {
        this.endorse = endorse;
    }

    public double getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(double needMoney) {
        this.needMoney = needMoney;
    }
}
