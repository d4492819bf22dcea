package com.syvonix.winyourday;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** J33: the "notifications" and "sale" topic subscriptions at start and at boot; the network fails here. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    private static boolean logged(Predicate<String> message) {
        return ShadowLog.getLogsForTag("WinYourDay").stream().anyMatch(item -> message.test(item.msg));
    }

    @Test
    public void startSubscribesToBothTopicsAndAFailedSubscriptionOnlyReachesTheLog() {
        MainActivity activity = TestApp.launch();
        assertFalse(FirebaseApp.getApps(activity).isEmpty());
        assertNotNull(FirebaseMessaging.getInstance());
        TestApp.waitFor(() -> logged(m -> m.contains("topic notifications")) && logged(m -> m.contains("topic sale")));
    }

    @Test
    public void bootSubscribesAgainOnlyForItsThreeActions() {
        Context context = TestApp.launch().getApplicationContext();
        ShadowLog.clear();
        new BootCompletedReceiver().onReceive(context, new Intent("android.intent.action.SCREEN_ON"));
        assertFalse(logged(m -> m.startsWith("subscribeToTopic")));
        new BootCompletedReceiver().onReceive(context, new Intent("android.intent.action.BOOT_COMPLETED"));
        TestApp.waitFor(() -> logged(m -> m.startsWith("subscribeToTopic notifications: ")));
    }
}
