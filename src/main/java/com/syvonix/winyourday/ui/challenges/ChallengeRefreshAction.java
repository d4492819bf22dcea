/*
 * A no-argument function object that calls refresh on the given AddOrEditChallengeFragment and
 * returns Unit, so the refresh can be passed as a callback.
 */
package com.syvonix.winyourday.ui.challenges;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ChallengeRefreshAction extends Lambda implements Function0 {
    public final AddOrEditChallengeFragment fragment;

    @Override
    public final Object invoke() {
        int value = AddOrEditChallengeFragment.DEFAULT_FLAG;
        this.fragment.refresh();
        return Unit.INSTANCE;
    }

    public ChallengeRefreshAction(AddOrEditChallengeFragment addOrEditChallengeFragment) {
        super(0);
        this.fragment = addOrEditChallengeFragment;
    }
}
