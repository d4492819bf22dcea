package com.syvonix.winyourday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import kotlin.coroutines.CoroutineContext;

import app.util.Logger;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class BootCompletedReceiver extends BroadcastReceiver {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Logger.log("onReceive: action: %s", new Object[]{intent.getAction()});
        // Only boot, quick-boot power-on and package-replaced broadcasts reschedule. Any other
        // action is logged and ignored.
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.QUICKBOOT_POWERON")) {
            // Launch the rescheduling work on the IO dispatcher
            CoroutineContext dispatcher = Dispatchers.getIO();
            BootWorkCoroutine block = new BootWorkCoroutine(context, null);
            BuildersKt.launch(GlobalScope.INSTANCE, dispatcher, CoroutineStart.DEFAULT, block);
            // A failed topic subscription must not break the receiver, so any exception is
            // dropped.
            try {
                FirebaseMessaging.getInstance().subscribeToTopic("notifications").addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Logger.log("subscribed to topic %s", "notifications");
                    } else {
                        Logger.log("subscribing to topic %s failed: %s", "notifications", task.getException());
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }
}
