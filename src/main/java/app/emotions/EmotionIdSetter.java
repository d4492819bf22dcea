/*
 * Coroutine body that looks up one task by its created id and posts it to the view model's
 * mutableEntry. invoke builds a fresh copy through create and runs invokeSuspend on it
 * immediately.
 */
package app.emotions;

import com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel;

import app.data.TaskDatabase;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel$setEmotionId$1", f = "EmotionActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmotionIdSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmotionActivityViewModel viewModel;
    // Created id that is passed to TaskDatabase.findTaskByCreated.
    public final long emotionId;

    public EmotionIdSetter(EmotionActivityViewModel viewModel, long emotionId, Continuation<? super EmotionIdSetter> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.emotionId = emotionId;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // Copies the view model and id into a new instance bound to the given continuation.
        return (Continuation<Unit>) (Continuation) new EmotionIdSetter(viewModel, emotionId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        EmotionIdSetter setter = (EmotionIdSetter) (Continuation) create(o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        setter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        EmotionActivityViewModel viewModel = this.viewModel;
        // The lookup result is posted unchanged; postValue delivers it to observers on the main
        // thread.
        viewModel.mutableEntry.postValue(TaskDatabase.findTaskByCreated(viewModel.dataBase, emotionId));
        return Unit.INSTANCE;
    }
}
