/*
 * Mutable Serializable bean holding one person's fields, a checked flag and a list of
 * ChooseSeatModel entries, with a getter and setter per field and no other logic.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;
import java.util.List;

/**
 * 乘车人
 */
public class AddRiderModel implements Serializable {

    /**
     * checked defaults to false, so a new object starts unchecked until setChecked(true) is
     * called.
     */
    private boolean checked;
    private int id;
    private String idCard;
    /**
     * money is held as a String, so no arithmetic is done on it here and any text is accepted.
     */
    private String money;
    private String name;
    private String name2;
    private String phone;
    private String phone2;
    /**
     * setSeats keeps the given list itself, and getSeats hands that same list back, so changes
     * through either reference show in the model. The list is null until set.
     */
    private List<ChooseSeatModel> seats;

    public AddRiderModel() {
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public List<ChooseSeatModel> getSeats() {
        return seats;
    }

    public void setSeats(List<ChooseSeatModel> seats) {
        this.seats = seats;
    }
}
