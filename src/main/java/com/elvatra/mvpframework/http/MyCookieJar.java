/*
 * Keeps cookies in memory per request host and serves them back to OkHttp for later requests to
 * that host. The single instance loads its map from preferences in the constructor;
 * saveFromResponse and loadForRequest only touch memory, so the map is written back only when
 * save() or clearCookies() is called. The stored form is JSON: a map from host to a JSON string
 * listing each cookie's name, value and domain.
 */
package com.elvatra.mvpframework.http;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XJsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 *描述：cookie接口
 */
public class MyCookieJar implements CookieJar {
    /**
     * Outer key is url.host() and inner key is the cookie name, so a later cookie with the same
     * name on the same host replaces the earlier one.
     */
    private final HashMap<String, HashMap<String, Cookie>> cookieStore = new HashMap<>();
    private static MyCookieJar myCookieJar;
    /**
     * Guards cookieStore in saveFromResponse, loadForRequest and clearCookies.
     */
    private Object lock = new Object();

    /**
     * Double-checked creation; the first call also reads the persisted cookies through the
     * constructor.
     */
    public static MyCookieJar getInstance() {
        if (myCookieJar == null) {
            synchronized (MyCookieJar.class) {
                if(myCookieJar == null) {
                    myCookieJar = new MyCookieJar();
                }
            }
        }
        return myCookieJar;
    }

    private MyCookieJar() {
        read();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (lock) {
            try {
                HashMap<String, Cookie> cookie = new HashMap<>();
                // A null or empty list leaves the host's entry untouched.
                if (cookies != null && cookies.size() > 0) {
                    HashMap<String, Cookie> cookieItem = cookieStore.get(url.host());

                    if (cookieItem != null && cookieItem.size() > 0) {
                        // Starts from a copy of the host's current cookies so new ones merge with,
                        // rather than replace, what was held.
                        cookie.putAll(cookieItem);
                    }

                    for (Cookie item : cookies
                            ) {
                        // An already expired cookie acts as a delete. Example: the host holds sid
                        // and lang; a response sends sid with a past expiry and a valid token,
                        // leaving lang and token.
                        if (item.expiresAt() < System.currentTimeMillis()) {
                            cookie.remove(item.name());
                        } else {
                            cookie.put(item.name(), item);
                        }
                    }

                    cookieStore.put(url.host(), cookie);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        synchronized (lock) {
            HashMap<String, Cookie> cookieItem = cookieStore.get(url.host());
            if (cookieItem != null && cookieItem.size() > 0) {
                List<Cookie> data = new ArrayList<>();
                for (Cookie item : cookieItem.values()) {
                    // Expired cookies are skipped here but stay in the map; they leave it only
                    // when a response sends the same name already expired.
                    if (item.expiresAt() >= System.currentTimeMillis()) {
                        data.add(item);
                    }
                }
                return data;
            }
            // A host with nothing stored gets an empty list, not null.
            return new ArrayList<>();
        }
    }

    public void clearCookies() {
        synchronized (lock) {
            try {
                cookieStore.clear();
                // Writes the now-empty map so the cleared state survives a restart.
                save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void save() {
        try {
            HashMap<String, String> cookieItemStore = new HashMap<>();

            Iterator<Map.Entry<String, HashMap<String, Cookie>>> iter = cookieStore.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, HashMap<String, Cookie>> entry = iter.next();
                // Hosts without cookies are left out of the stored JSON.
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    List<MyCookieEntity> entityList = new ArrayList<>();
                    for (Cookie item : entry.getValue().values()
                            ) {
                        MyCookieEntity entity = new MyCookieEntity();
                        // Only name, value and domain are written; expiry, path and flags are not
                        // kept, so read() cannot restore them.
                        entity.setName(item.name());
                        entity.setValue(item.value());
                        entity.setDomain(item.domain());
                        entityList.add(entity);
                    }

                    String cookieString = XJsonUtils.getObjectMapper().writeValueAsString(entityList);
                    cookieItemStore.put(entry.getKey(), cookieString);
                }
            }

            String cookie = XJsonUtils.getObjectMapper().writeValueAsString(cookieItemStore);
            // Stored under the class's fully qualified name, the same key read() uses.
            X.prefer().setString(MyCookieJar.class.getName(), cookie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void read() {
        try {
            String cookieString = X.prefer().getString(MyCookieJar.class.getName());
            // Nothing stored yet, so the map stays empty.
            if(TextUtils.isEmpty(cookieString)) {
                return;
            }
            HashMap<String, String> map = XJsonUtils.getObjectMapper().readValue(cookieString, new TypeReference<HashMap<String, String>>() {
            });
            if (map != null && map.size() > 0) {
                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String value = entry.getValue();
                    List<MyCookieEntity> cookiePrefer = XJsonUtils.getObjectMapper().readValue(value, new TypeReference<List<MyCookieEntity>>() {
                    });

                    if (cookiePrefer != null && cookiePrefer.size() > 0) {
                        HashMap<String, Cookie> pairs = new HashMap<>();
                        for (MyCookieEntity item : cookiePrefer
                                ) {
                            // Rebuilt from name, value and domain only, so expiry and path take
                            // the Cookie.Builder defaults.
                            Cookie cookie = new Cookie.Builder()
                                    .name(item.getName())
                                    .value(item.getValue())
                                    .domain(item.getDomain())
                                    .build();
                            pairs.put(item.getName(), cookie);
                        }
                        cookieStore.put(entry.getKey(), pairs);
                    }
                }
            }
        } catch (Exception e) {
            // A parse error is printed, and any hosts loaded before it stay in the map.
            e.printStackTrace();
        }
    }

    /**
     * Serialised form of one cookie, used only by save() and read().
     */
    private static class MyCookieEntity {
        private String name;
        private String value;
        private String domain;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
