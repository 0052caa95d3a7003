package com.renvaren.base.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the untyped maps that some backend replies and requests use.
 */
public class HashMapUtils {

    /**
     * The value under the key as text; "" when the key is absent or its value is null. Numbers
     * come out as Java writes them, e.g. 2 gives "2" and 2.5 gives "2.5".
     */
    public static String getString(HashMap<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The bean's fields by name, for a request that takes a map. Fields that are null are left out,
     * because a request map may not hold null values; static fields are not part of the bean.
     */
    public static Map<String, Object> objectToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(bean);
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
