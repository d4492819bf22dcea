package m7;

import com.syvonix.winyourday.ui.sortemotionlist.SortEmotionsFragment;

import java.util.List;

import app.data.TaskData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Observer body of the emotions list of the sort screen: shows each new list in the chosen order.
 */
public final class ShowEmotionsConsumer extends Lambda<Unit> implements Function1<Object, Unit> {
    public final SortEmotionsFragment fragment;

    public ShowEmotionsConsumer(SortEmotionsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object emotions) {
        if (emotions != null && fragment.binding != null) {
            fragment.showEmotions((List<TaskData>) emotions);
        }
        return Unit.INSTANCE;
    }
}
