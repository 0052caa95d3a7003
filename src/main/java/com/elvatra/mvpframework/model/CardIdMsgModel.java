/*
 * Serializable beans for identity-card data: a list of cards, each with a number, a name and a
 * validity as text. Both types are filled through no-argument constructors and setters.
 */
package com.elvatra.mvpframework.model;

import java.io.Serializable;
import java.util.List;

/**
 * 身份证识别结果
 */
public class CardIdMsgModel implements Serializable {

    /**
     * Null until set, so check it before iterating; an empty list means no card.
     */
    private List<CardsBean> cards;

    public CardIdMsgModel() {
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    /**
     * 一张身份证的识别内容
     */
    public static class CardsBean implements Serializable {

        /**
         * The underscored field names carry into the accessor names, e.g. getId_card_number, and
         * so into the property names a bean mapper sees.
         */
        private String id_card_number;
        private String name;
        private String valid_date;

        public CardsBean() {
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValid_date() {
            return valid_date;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }
    }
}
