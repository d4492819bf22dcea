/*
 * Application start-up: sets up EmojiCompat, starts two background jobs on the IO dispatcher in an
 * application-wide scope (rescheduling alarms from the task database and connecting the purchase
 * manager), subscribes to two messaging topics, then clears seen rows from the not-seen challenge
 * table and calls onExit on each database listener. The jobs read dataBaseHandler and
 * purchaseManager only when they run, and each throws if its field is still null then.
 */
package com.syvonix.winyourday;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;

import app.clicklisteners.HiltApplication;

import app.data.DayEventListener;
import app.data.TaskDatabase;

import app.reminder.injection.AlarmScheduler;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.util.Logger;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.util.DateFormatter;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.functions.Function2;

import purchase.PurchaseManager;

import kotlin.jvm.internal.Intrinsics;

import emoji.FallbackEmojiConfig;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.util.Iterator;

public final class WinYourDayApplication extends HiltApplication {
    public static final int INITIAL_STATE = 0;
    /**
     * Read by the alarm job and by the cleanup at the end of onCreate; neither assigns it, so it
     * has to hold a value before they run.
     */
    public TaskDatabase dataBaseHandler;
    public PurchaseManager purchaseManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // create returns null when no suitable emoji font provider is found; FallbackEmojiConfig
        // then takes its place, so EmojiCompat.init always receives a config.
        EmojiCompat.Config config = DefaultEmojiCompatConfig.create(this);
        if (config != null) {
            // Metadata loads only when load() is called.
            config.setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL);
        } else {
            config = new FallbackEmojiConfig(this);
        }
        EmojiCompat.init(config);
        // The try guards only the launch call itself; an exception thrown later inside the
        // coroutine body goes to the coroutine's own handling, not to this catch.
        try {
            @DebugMetadata(c = "com.syvonix.winyourday.WinYourDayApplication$onCreate$3", f = "WinYourDayApplication.kt", l = {}, m = "invokeSuspend")
            final class DataSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return ((DataSyncCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                }

                // The null continuation marks the instance handed to launch; launch obtains the
                // copy that actually runs through create.
                DataSyncCoroutine(Continuation continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new DataSyncCoroutine(continuation);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    ResultKt.throwOnFailure(obj);
                    WinYourDayApplication winYourDayApplication = WinYourDayApplication.this;
                    TaskDatabase taskDatabase = winYourDayApplication.dataBaseHandler;
                    // A null field throws UninitializedPropertyAccessException naming
                    // dataBaseHandler; the throw null after it is never reached.
                    if (taskDatabase != null) {
                        AlarmScheduler.rescheduleAll(taskDatabase, winYourDayApplication);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
                    throw null;
                }
            }
            BuildersKt.launch(
                DateFormatter.getApplicationScope(),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new DataSyncCoroutine(null));
        } catch (Exception e) {
            Logger.logError(e);
        }
        try {
            @DebugMetadata(c = "com.syvonix.winyourday.WinYourDayApplication$onCreate$4", f = "WinYourDayApplication.kt", l = {}, m = "invokeSuspend")
            final class PurchaseRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return ((PurchaseRefreshCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                }

                PurchaseRefreshCoroutine(Continuation continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new PurchaseRefreshCoroutine(continuation);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    ResultKt.throwOnFailure(obj);
                    PurchaseManager purchaseManager = WinYourDayApplication.this.purchaseManager;
                    // Same null rule as the alarm job, reported for purchaseManager.
                    if (purchaseManager != null) {
                        purchaseManager.startConnection();
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("purchaseManager");
                    throw null;
                }
            }
            BuildersKt.launch(
                    DateFormatter.getApplicationScope(),
                    Dispatchers.getIO(),
                    CoroutineStart.DEFAULT,
                    new PurchaseRefreshCoroutine(null));
        } catch (Exception e) {
            Logger.logError(e);
        }
        // These subscriptions sit outside any try, so an exception here propagates out of
        // onCreate. FirebaseInitProvider (manifest) initialises Firebase before onCreate; where no
        // provider ran (a test host), initializeApp does it here and otherwise returns the
        // existing app. A failed subscription (no network, no Play services) only reaches the
        // listener.
        FirebaseApp.initializeApp(this);
        // Both topics use the same listener shape; a failure logs the task's exception instead of
        // throwing.
        FirebaseMessaging.getInstance().subscribeToTopic("notifications").addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Logger.log("subscribed to topic %s", "notifications");
            } else {
                Logger.log("subscribing to topic %s failed: %s", "notifications", task.getException());
            }
        });
        FirebaseMessaging.getInstance().subscribeToTopic("sale").addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Logger.log("subscribed to topic %s", "sale");
            } else {
                Logger.log("subscribing to topic %s failed: %s", "sale", task.getException());
            }
        });
        // Any exception from the delete, the listener calls or a null dataBaseHandler is
        // swallowed, so start-up carries on; a listener that throws stops the remaining ones from
        // being notified.
        try {
            TaskDatabase taskDatabase = this.dataBaseHandler;
            if (taskDatabase != null) {
                // Removes each row of challengeNotSeenDb whose seen column is 1 and keeps the
                // unseen ones; the count of deleted rows is ignored.
                taskDatabase.getWritableDatabase().delete("challengeNotSeenDb", "seen=1", null);
                // Each registered DayEventListener gets onExit, the callback that
                // ChallengeInfoViewModel uses to reload its data.
                Iterator it = taskDatabase.listeners.iterator();
                while (it.hasNext()) {
                    ((DayEventListener) it.next()).onExit();
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
            throw null;
        } catch (Exception ignored) {
        }
    }
}
