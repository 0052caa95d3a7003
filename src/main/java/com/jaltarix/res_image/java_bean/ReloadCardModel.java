/*
 * Serializable recognition result holding a list of CardsBean entries, each with owner, plate_no
 * and vin Strings.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行驶证识别结果
 */
public class ReloadCardModel implements Serializable {

    /**
     * cards is null until set and may be empty, so a reader taking cards.get(0) must check both
     * first.
     */
    private List<CardsBean> cards;

    public ReloadCardModel() {
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    /**
     * 一张行驶证的识别内容
     */
    public static class CardsBean implements Serializable {

        private String owner;
        /**
         * plate_no keeps its underscore in the field and in getPlate_no and setPlate_no, so code
         * relying on these names must match them exactly.
         */
        private String plate_no;
        private String vin;

        public CardsBean() {
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getPlate_no() {
            return plate_no;
        }

        public void setPlate_no(String plate_no) {
            this.plate_no = plate_no;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}
