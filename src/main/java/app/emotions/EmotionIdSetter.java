package app.emotions;

import com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel;

import app.data.TaskDatabase;

/**
 * Looks up the entry whose created value equals emotionId and hands the result, found or not, to
 * selectedEntry.
 */
@k8.e_2(c = "com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel$setEmotionId$1", f = "EmotionActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmotionIdSetter extends k8.i_2 implements p8.p_2 {
    public final EmotionActivityViewModel viewModel;
    public final long emotionId;

    public EmotionIdSetter(EmotionActivityViewModel viewModel, long emotionId, i8.d_2<? super EmotionIdSetter> continuation) {
        super(continuation);
        this.viewModel = viewModel;
        this.emotionId = emotionId;
    }

    @Override
    public final i8.d_2<f8.i_2> a(Object o, i8.d_2<?> continuation) {
        return (i8.d_2<f8.i_2>) (i8.d_2) new EmotionIdSetter(viewModel, emotionId, (i8.d_2) continuation);
    }

    @Override
    public final Object h(Object o, Object o1) {
        EmotionIdSetter setter = (EmotionIdSetter) a(o, (i8.d_2) o1);
        f8.i_2 unit = f8.i_2.a;
        setter.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object o) {
        o4.b_2.e0(o);
        EmotionActivityViewModel viewModel = this.viewModel;
        viewModel.selectedEntry.k(TaskDatabase.findTaskByCreated(viewModel.dataBase, emotionId));
        return f8.i_2.a;
    }
}
