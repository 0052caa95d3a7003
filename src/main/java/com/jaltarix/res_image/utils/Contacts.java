/*
 * Interface of constants, each implicitly public static final: two strings equal to their own
 * names, a people limit of 4, and a nested holder of two more strings.
 */
package com.jaltarix.res_image.utils;

public interface Contacts {

    String isFreeRide = "isFreeRide";
    String isLogin = "isLogin";
    /**
     * 支持的最大人数
     */
    int maxPeople = 4;

    /**
     * face++ 密钥
     */
    final class Face {
        /***
         * api 密钥
         */
        public static final String APP_KEY = "YOUR_FACE_APP_KEY";

        /**
         * 密钥
         */
        public static final String APP_SECRET = "YOUR_FACE_APP_SECRET";

    }
}
