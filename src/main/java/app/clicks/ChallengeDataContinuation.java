package app.clicks;

import com.syvonix.winyourday.ui.challenges.ChallengesViewModel;

/**
 * Coroutine body for ChallengesViewModel's getChallengeData. The field label holds the view model
 * whose onExit is called.
 */
@k8.e_2(c = "com.syvonix.winyourday.ui.challenges.ChallengesViewModel$getChallengeData$1", f = "ChallengesViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChallengeDataContinuation extends k8.i_2 implements p8.p_2 {
    public final ChallengesViewModel label;

    public ChallengeDataContinuation(ChallengesViewModel challengesViewModel, i8.d_2<? super ChallengeDataContinuation> continuation) {
        super(continuation);
        this.label = challengesViewModel;
    }

    @Override
    public final i8.d_2<f8.i_2> a(Object obj, i8.d_2<?> continuation) {
        // Each run gets a fresh instance bound to the same view model.
        return (i8.d_2<f8.i_2>) (i8.d_2) new ChallengeDataContinuation(label, (i8.d_2) continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        ChallengeDataContinuation challengeDataContinuation = (ChallengeDataContinuation) (Object) a((y8.z_2) obj, (i8.d_2) obj2);
        f8.i_2 unit = f8.i_2.a;
        challengeDataContinuation.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        o4.b_2.e0(obj);
        // The body never suspends; each run calls onExit once and returns unit.
        label.onExit();
        return f8.i_2.a;
    }
}
