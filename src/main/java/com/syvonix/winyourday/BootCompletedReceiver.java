package com.syvonix.winyourday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import topics.SplashBinding;

import kotlin.Unit;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import app.util.Logger;

import listeners.SubscriptionResultListener;

import kotlinx.coroutines.scheduling.DefaultScheduler;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

import jobs.AbstractCoroutine;
import jobs.CoroutineContextKt;
import kotlinx.coroutines.Dispatchers;
import jobs.LoadJob;
import jobs.StandaloneCoroutine;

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
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            // (2 & 1) is 0, so the IO dispatcher is kept.
            if ((2 & 1) != 0) {
                dispatcher = emptyContext;
            }
            int start;
            // (2 & 2) is 2, so start is always 1 here. The throw below is never reached.
            if ((2 & 2) != 0) {
                start = 1;
            } else {
                start = 0;
            }
            CoroutineContext newContext = CoroutineContextKt.foldCopies(emptyContext, dispatcher, true);
            DefaultScheduler defaultDispatcher = Dispatchers.getDefault();
            // Dispatchers.getDefault() is added only when the merged context carries no dispatcher. IO
            // already does, so the context is left as is.
            if (newContext != defaultDispatcher && newContext.get(ContinuationInterceptor.Key.INSTANCE) == null) {
                newContext = newContext.plus(defaultDispatcher);
            }
            if (start == 0) {
                throw null;
            }
            AbstractCoroutine<Unit> coroutine;
            // With start 1 this always takes the StandaloneCoroutine branch.
            if (start == 2) {
                coroutine = new LoadJob(newContext, block);
            } else {
                coroutine = new StandaloneCoroutine(newContext, true);
            }
            coroutine.start(start, coroutine, block);
            // A failed topic subscription must not break the receiver, so any exception is
            // dropped.
            try {
                FirebaseMessaging.getInstance().subscribeToTopic("notifications").addOnCompleteListener(new SubscriptionResultListener(12));
            } catch (Exception ignored) {
            }
        }
    }
}
