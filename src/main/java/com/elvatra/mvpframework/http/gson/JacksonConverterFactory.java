package com.elvatra.mvpframework.http.gson;

import com.elvatra.mvpframework.utils.XJsonUtils;

import retrofit2.Converter;

/**
 * Retrofit's Jackson converter over the app's ObjectMapper, which ignores unknown keys.
 */
public class JacksonConverterFactory {
    public static Converter.Factory create() {
        return retrofit2.converter.jackson.JacksonConverterFactory.create(XJsonUtils.getObjectMapper());
    }
}
