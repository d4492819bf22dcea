/*
 * A one-step suspend lambda whose invoke builds a fresh copy bound to the same view model through
 * create, then runs invokeSuspend on it with Unit as the resume value.
 */
package app.emotions;

import com.syvonix.winyourday.ui.emotions.SelectEmotionViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of SelectEmotionViewModel: loads the last used emotions and posts them to
 * mutableEmotions.
 */
public final class PostListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectEmotionViewModel viewModel;

    public PostListCoroutine(SelectEmotionViewModel viewModel, Continuation<?> continuation) {
        super(2, (Continuation<Object>) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PostListCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PostListCoroutine) (Object) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure, so the database is never queried
        // after an error.
        ResultKt.throwOnFailure(result);
        // The query asks for three emotions; postValue may be called from any thread and hands the
        // list to observers on the main thread.
        viewModel.mutableEmotions.postValue(viewModel.dataBase.getLastUsedEmotions(3));
        return Unit.INSTANCE;
    }
}
