package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.model.CommonEntity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

/**
 * What several tests read off the screens and ask the backend directly.
 */
final class Screens {
    private Screens() {
    }

    /** The shown TextView under v whose text is exactly the text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The app's own Api, as the signed-in user. */
    static Api api() {
        return BaseApi.createApiJava(Api.class);
    }

    /** What the backend answers the signed-in user, through the app's own Api. */
    static <T> T backend(Supplier<CommonEntity<T>> call) {
        CommonEntity<T> reply = call.get();
        assertTrue(reply.getMessage(), reply.isSuccess());
        return reply.getData();
    }

    /** The request lines of the endpoint in the server's log. */
    static List<String> served(String endpoint) {
        try {
            return Files.readAllLines(Path.of("target/stub-server.log"), StandardCharsets.UTF_8).stream()
                    .filter(l -> l.contains("/" + endpoint + "?") || l.contains("/" + endpoint + " ")).toList();
        } catch (java.io.IOException e) {
            return List.of();
        }
    }
}
