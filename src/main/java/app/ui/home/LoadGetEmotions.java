package app.ui.home;

import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of GetEmotionsViewModel: loads every emotion template and posts the list to
 * mutableEmotions.
 */
public final class LoadGetEmotions extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GetEmotionsViewModel viewModel;

    public LoadGetEmotions(GetEmotionsViewModel viewModel, Continuation<?> continuation) {
        super(2, (Continuation<Object>) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadGetEmotions(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadGetEmotions) (Object) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        viewModel.mutableEmotions.postValue(viewModel.dataBase.getDefaultTasks());
        return Unit.INSTANCE;
    }
}
