/*
 * Refreshes the sheet's primary and secondary associated-emotion lists each time the emotions
 * LiveData emits. For each group, it hides the heading when the add-journey view model holds no
 * ids for that group, then filters emotions down to those ids through the emotions view model and
 * hands the result to the matching adapter. It reads the sheet's binding, adapters and
 * activity-scoped view models, so it must only run while the sheet's view exists and after
 * onViewCreated has built both adapters.
 */
package app.journey.listeners;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;

import app.binding.JourneyEntryBottomSheetBinding;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmotionListUpdater extends Lambda implements Function1 {


    public EmotionListUpdater(final JourneyEntrySheet sheet) {
        super(1);
        this.sheet = sheet;
    }

    public final JourneyEntrySheet sheet;

    @Override
    public final Object invoke(Object allEmotions) {
        int DEFAULT_INDEX = JourneyEntrySheet.DEFAULT_INDEX;

        // An empty id set hides the heading with GONE so it takes no space; the adapter below is
        // still given the filtered list either way.
        if (sheet.getAddJourneyViewModel().primaryEmotionIds.isEmpty()) {
            JourneyEntryBottomSheetBinding binding = sheet.binding;
            Intrinsics.checkNotNull(binding);
            MaterialTextView addAssociatedPrimaryEmotions = binding.addAssociatedPrimaryEmotions;
            addAssociatedPrimaryEmotions.setVisibility(View.GONE);
        } else {
            JourneyEntryBottomSheetBinding binding = sheet.binding;
            Intrinsics.checkNotNull(binding);
            MaterialTextView addAssociatedPrimaryEmotions = binding.addAssociatedPrimaryEmotions;
            addAssociatedPrimaryEmotions.setVisibility(View.VISIBLE);
        }

        AssociatedEmotionsAdapter primaryAdapter = sheet.primaryEmotionsAdapter;

        // A null adapter means onViewCreated has not built it yet; this throws Kotlin's
        // uninitialized-property error naming the field, and the throw null after it is never
        // reached.
        if (primaryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("primaryEmotionsAdapter");
            throw null;
        }

        // The emitted value itself is not read; filtering goes through the emotions view model
        // using the ids stored in the add-journey view model.
        GetEmotionsViewModel emotionsViewModel = (GetEmotionsViewModel) sheet.emotionsViewModel.getValue();
        primaryAdapter.setItems(emotionsViewModel.filterEmotionsByIds(sheet.getAddJourneyViewModel().primaryEmotionIds));
        if (sheet.getAddJourneyViewModel().secondaryEmotionIds.isEmpty()) {
            JourneyEntryBottomSheetBinding binding = sheet.binding;
            Intrinsics.checkNotNull(binding);
            MaterialTextView addAssociatedSecondaryEmotions = binding.addAssociatedSecondaryEmotions;
            addAssociatedSecondaryEmotions.setVisibility(View.GONE);
        } else {
            JourneyEntryBottomSheetBinding binding = sheet.binding;
            Intrinsics.checkNotNull(binding);

            MaterialTextView addAssociatedSecondaryEmotions = binding.addAssociatedSecondaryEmotions;
            addAssociatedSecondaryEmotions.setVisibility(View.VISIBLE);
        }

        AssociatedEmotionsAdapter secondaryAdapter = sheet.secondaryEmotionsAdapter;

        if (secondaryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondaryEmotionsAdapter");
            throw null;
        }

        GetEmotionsViewModel viewModel = (GetEmotionsViewModel) sheet.emotionsViewModel.getValue();
        List secondaryEmotions = viewModel.filterEmotionsByIds(sheet.getAddJourneyViewModel().secondaryEmotionIds);
        secondaryAdapter.setItems(secondaryEmotions);
        // Returns Unit because the class serves as a Kotlin one-argument function.
        return Unit.INSTANCE;
    }
}
