package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Host stand-in (stubs/): plays the device's part for the app under Robolectric. It starts the
 * launcher activity that the manifest names, opens each activity that the app starts (pausing the
 * one before it, and destroying it if it finished), hands a finished screen's result back to the
 * screen that asked for it when that one comes back, and draws each screen it shows to a PNG.
 */
public class AppHost {
    private final File screens;
    private int shots;
    private ActivityController<? extends Activity> current;
    private final List<ActivityController<? extends Activity>> opened = new java.util.ArrayList<>();
    /** Each screen opened for a result: the screen that asked, and the intent it asked with. */
    private final Map<Activity, Asked> asked = new IdentityHashMap<>();

    private record Asked(Activity caller, Intent intent) {
    }

    public AppHost(File screens) {
        this.screens = screens;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app from its launcher, as the home screen would.
     */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> launchers = app().getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setClassName(app(), launchers.get(0).activityInfo.name);
        return open(main);
    }

    /**
     * Creates, starts, resumes and shows the activity that the intent names, once the package
     * manager resolves it to an activity that the manifest declares (else, as on a device,
     * ActivityNotFoundException).
     */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        ResolveInfo resolved = app().getPackageManager().resolveActivity(intent, 0);
        if (resolved == null) {
            throw new ActivityNotFoundException("No Activity found to handle " + intent
                    + "; is it declared in the manifest?");
        }
        if (current != null) {
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(resolved.activityInfo.name);
            current = Robolectric.buildActivity(type, intent).setup().visible();
            opened.add(current);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
        shoot();
        return current.get();
    }

    /**
     * Lets the given time pass on the main thread.
     */
    public void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Opens the activity that the app started last, if any, and returns it; else null.
     */
    public Activity follow() {
        Intent next = null;
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            next = started;
        }
        if (next == null) {
            return null;
        }
        Asked request = null;
        for (IntentForResult started; current != null
                && (started = shadowOf(current.get()).getNextStartedActivityForResult()) != null; ) {
            if (started.intent == next && started.requestCode >= 0) {
                request = new Asked(current.get(), next);
            }
        }
        Activity shown = open(next);
        if (request != null) {
            asked.put(shown, request);
        }
        return shown;
    }

    /**
     * Runs the main thread until the app starts an activity or the time is up, then opens it.
     */
    public Activity await(Duration limit) {
        long end = System.currentTimeMillis() + limit.toMillis();
        while (System.currentTimeMillis() < end) {
            idle(100);
            Activity next = follow();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /**
     * Runs the main thread until the condition holds or the time is up; tells which.
     */
    public boolean until(java.util.function.BooleanSupplier condition, Duration limit) {
        long end = System.currentTimeMillis() + limit.toMillis();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /**
     * Ends every activity this host opened that is still alive, as closing the app's task would.
     */
    public void finishAll() {
        for (ActivityController<? extends Activity> each : opened) {
            if (!each.get().isDestroyed()) {
                each.get().finish();
                if (each == current) {
                    each.pause().stop();
                }
                each.destroy();
            }
        }
        opened.clear();
        asked.clear();
        current = null;
    }

    /**
     * The back key: the current screen handles it; once that screen has finished, it is destroyed
     * and the last opened screen still alive comes back (restarted and resumed), as on the device.
     * Returns the screen then shown, or null when none is left.
     */
    public Activity back() {
        if (!current.get().isFinishing()) {
            current.get().onBackPressed();
            ShadowLooper.idleMainLooper();
            if (!current.get().isFinishing()) {
                return current.get();
            }
        }
        current.pause().stop().destroy();
        current = null;
        for (int i = opened.size() - 1; i >= 0 && current == null; i--) {
            ActivityController<? extends Activity> each = opened.get(i);
            if (each.get().isDestroyed()) {
                continue;
            }
            if (each.get().isFinishing()) {
                each.destroy();
            } else {
                current = each.restart();
                deliverResults(each.get());
                current.resume();
            }
        }
        if (current == null) {
            return null;
        }
        ShadowLooper.idleMainLooper();
        shoot();
        return current.get();
    }

    /** Hands the caller the result of each screen it asked that has finished since. */
    private void deliverResults(Activity caller) {
        asked.entrySet().removeIf(each -> {
            if (each.getValue().caller() != caller || !each.getKey().isFinishing()) {
                return false;
            }
            shadowOf(caller).receiveResult(each.getValue().intent(), shadowOf(each.getKey()).getResultCode(),
                    shadowOf(each.getKey()).getResultIntent());
            return true;
        });
    }

    /**
     * Turns the device: the current screen is rebuilt from its saved state, as a configuration
     * change does, and shown again. Returns the new instance.
     */
    public Activity rotate() {
        current.recreate();
        ShadowLooper.idleMainLooper();
        shoot();
        return current.get();
    }

    public Activity current() {
        return current == null ? null : current.get();
    }

    /**
     * Draws the current screen to target/screens/NN-Name.png and returns the file.
     */
    public File shoot() {
        Activity activity = current();
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        screens.mkdirs();
        File file = new File(screens, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen: " + file);
        return file;
    }
}
