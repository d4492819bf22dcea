/*
 * A coroutine body that rebuilds all scheduled alarms from a new TaskDatabase for the given
 * context. invoke makes a fresh copy through create and runs it at once with Unit as the resume
 * value.
 */
package com.syvonix.winyourday;

import android.content.Context;

import app.reminder.injection.AlarmScheduler;

import app.data.TaskDatabase;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.syvonix.winyourday.BootCompletedReceiver$onReceive$1", f = "BootCompletedReceiver.kt", l = {}, m = "invokeSuspend")
public final class BootWorkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BootWorkCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public BootWorkCoroutine(Context context, Continuation<? super BootWorkCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The copy keeps only the context; its continuation comes from the caller.
        return (Continuation<Unit>) (Continuation) new BootWorkCoroutine(this.context, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; otherwise the body has no
        // suspension point and finishes in one call.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        AlarmScheduler.rescheduleAll(new TaskDatabase(context), context);
        return Unit.INSTANCE;
    }
}
