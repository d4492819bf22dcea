package com.syvonix.winyourday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * J33: the "notifications" and "sale" topic subscriptions at start and at boot. The network fails
 * here, so a subscription stays in firebase-messaging's queue of pending topic operations.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /** How often firebase-messaging holds a subscription to the topic in its pending queue. */
    private static long pending(Context context, String topic) {
        String queue = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
        return Arrays.stream(queue.split(",")).filter(("S!" + topic)::equals).count();
    }

    /**
     * Firebase keeps its app and topic store in static fields across the tests of one JVM; they
     * are dropped so that this start binds them to this test's application.
     */
    @Before
    public void freshFirebase() throws ReflectiveOperationException {
        FirebaseApp.clearInstancesForTest();
        Method clearCaches = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredMethod("clearCaches");
        clearCaches.setAccessible(true);
        clearCaches.invoke(null);
    }

    @Test
    public void startSubscribesToNotificationsAndSaleWithoutCrashing() {
        MainActivity activity = TestApp.launch();
        assertFalse(FirebaseApp.getApps(activity).isEmpty());
        TestApp.waitFor(() -> pending(activity, "notifications") == 1 && pending(activity, "sale") == 1);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bootSubscribesAgainOnlyForItsActions() throws InterruptedException {
        Context context = TestApp.launch().getApplicationContext();
        TestApp.waitFor(() -> pending(context, "notifications") == 1);
        new BootCompletedReceiver().onReceive(context, new Intent("android.intent.action.SCREEN_ON"));
        new BootCompletedReceiver().onReceive(context, new Intent("android.intent.action.BOOT_COMPLETED"));
        TestApp.waitFor(() -> pending(context, "notifications") >= 2);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The screen-on broadcast added nothing; boot subscribes to "notifications" only.
        assertEquals(2, pending(context, "notifications"));
        assertEquals(1, pending(context, "sale"));
    }
}
