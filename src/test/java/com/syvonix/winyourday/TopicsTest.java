package com.syvonix.winyourday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "notifications" and "sale" topic subscriptions at start and at boot. The network fails
 * here, so each subscription stays in firebase-messaging's queue of pending topic operations (one
 * store for the whole JVM, as Firebase keeps it in a static field).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /** How often firebase-messaging holds a pending subscription to the topic. */
    private static long pending(String topic) {
        try {
            Field ref = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
            ref.setAccessible(true);
            WeakReference<?> store = (WeakReference<?>) ref.get(null);
            if (store == null || store.get() == null) {
                return 0;
            }
            Field queue = store.get().getClass().getDeclaredField("topicOperationsQueue");
            queue.setAccessible(true);
            Object operations = queue.get(store.get());
            Method toList = operations.getClass().getDeclaredMethod("toList");
            toList.setAccessible(true);
            return ((List<?>) toList.invoke(operations)).stream().filter(("S!" + topic)::equals).count();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startSubscribesToNotificationsAndSaleWithoutCrashing() {
        MainActivity activity = TestApp.launch();
        assertFalse(FirebaseApp.getApps(activity).isEmpty());
        TestApp.waitFor(() -> pending("notifications") >= 1 && pending("sale") >= 1);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bootSubscribesAgainOnlyForItsActions() throws InterruptedException {
        Context context = TestApp.launch().getApplicationContext();
        TestApp.waitFor(() -> pending("notifications") >= 1 && pending("sale") >= 1);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        long notifications = pending("notifications");
        long sale = pending("sale");
        new BootCompletedReceiver().onReceive(context, new Intent("android.intent.action.SCREEN_ON"));
        new BootCompletedReceiver().onReceive(context, new Intent("android.intent.action.BOOT_COMPLETED"));
        TestApp.waitFor(() -> pending("notifications") > notifications);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The screen-on broadcast added nothing; boot subscribes to "notifications" only.
        assertEquals(notifications + 1, pending("notifications"));
        assertEquals(sale, pending("sale"));
    }
}
