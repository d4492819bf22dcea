package com.syvonix.winyourday;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.data.TaskDatabase;
import app.prefs.AppPreferences;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Test support: starts the app as a person does and waits for its background work. */
public final class TestApp {
    private TestApp() {
    }

    /** MainActivity as after the first start (the onboarding already seen), with the first-run data seeded. */
    public static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.putBoolean(context, "PREFERENCES_FIRST_TIME_INFO", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The seeding ends with the mood settings row (MainActivity's first-run check); then the
        // refreshes its notifications posted run.
        waitFor(() -> {
            try (Cursor cursor = db(activity).getReadableDatabase().rawQuery("select * from todaysMoodSettingsDb", null)) {
                return cursor.getCount() > 0;
            }
        });
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The database the application holds (Hilt's singleton). */
    public static TaskDatabase db(Context context) {
        return ((WinYourDayApplication) context.getApplicationContext()).dataBaseHandler;
    }

    public static NavController nav(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        return host.getNavController();
    }

    /** The fragment the navigation host shows now. */
    public static Fragment current(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs the main looper until the condition holds (background jobs post back to it), for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
