/*
 * Ride categories, each bound to a fixed integer code, 1 to 4 in declaration order.
 */
package com.jaltarix.res_image;

public enum ShareRideType {
    SHULLTE_BUS(1), FREE_RIDE(2), AROUND_TOUR(3), AIRPORT_RAIL(4);
    private int type;

    public int getType() {
        return type;
    }

    ShareRideType(int type) {
        this.type = type;
    }
}
