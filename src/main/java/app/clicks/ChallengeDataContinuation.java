/*
 * Coroutine block whose only work is to call onExit on a ChallengesViewModel. create builds a
 * fresh block for the same view model, invoke builds one and runs it at once, and invokeSuspend
 * performs the single step.
 */
package app.clicks;

import com.syvonix.winyourday.ui.challenges.ChallengesViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.syvonix.winyourday.ui.challenges.ChallengesViewModel$getChallengeData$1", f = "ChallengesViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChallengeDataContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // The view model that onExit is called on. Every copy made through create shares it.
    public final ChallengesViewModel label;

    public ChallengeDataContinuation(ChallengesViewModel challengesViewModel, Continuation<? super ChallengeDataContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.label = challengesViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ChallengeDataContinuation(label, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The receiver is cast to CoroutineScope and passed through to create, which ignores it.
        ChallengeDataContinuation challengeDataContinuation = (ChallengeDataContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so invoke runs it to the end here and returns Unit
        // itself.
        challengeDataContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in as the resume value is rethrown before onExit is reached.
        ResultKt.throwOnFailure(obj);
        label.onExit();
        return Unit.INSTANCE;
    }
}
