package com.evdanix.qbank.base;

import android.os.Bundle;
import android.view.View;

/**
 * The hooks through which QbankBaseFragment builds a screen: its layout, its view model, its
 * arguments, views, listeners and data. The question bank's fragments come from several versions
 * that name some hooks differently (getContentLayoutId, initViewModel / createPresenter,
 * initArgs / initArguments / readArguments / readIntentExtras / initDataBeforeView /
 * initSavedState / initData(Bundle), bindViewModel, getLayoutId11, loadData); each of those names
 * leads here to the hook the base class calls.
 */
public interface QbankView {

    /** The content layout. */
    default int getLayoutId() {
        return getContentLayoutId();
    }

    default int getContentLayoutId() {
        return getLayoutId11();
    }

    default int getLayoutId11() {
        return 0;
    }

    /** The view model that drives the loading, state and toast views; may be null. */
    default QbankBasePresenter createViewModel() {
        QbankBasePresenter presenter = initViewModel();
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter != null ? presenter : bindViewModel();
    }

    default QbankBasePresenter bindViewModel() {
        return null;
    }

    default QbankBasePresenter initViewModel() {
        return null;
    }

    default QbankBasePresenter createPresenter() {
        return null;
    }

    /** Reads the arguments and the saved state, before the views are set up. */
    default void readIntentAndQuery(Bundle savedInstanceState) {
        initArgs(savedInstanceState);
        initArguments(savedInstanceState);
        readArguments(savedInstanceState);
        readIntentExtras(savedInstanceState);
        initDataBeforeView(savedInstanceState);
        initSavedState(savedInstanceState);
        initData(savedInstanceState);
    }

    default void initArguments(Bundle bundle) {
    }

    default void readArguments(Bundle bundle) {
    }

    default void readIntentExtras(Bundle bundle) {
    }

    default void initDataBeforeView(Bundle bundle) {
    }

    default void initArgs(Bundle bundle) {
    }

    default void initSavedState(Bundle bundle) {
    }

    default void initData(Bundle bundle) {
    }

    void initView(View view);

    void initListener();

    /** Loads the screen's data, after the views and listeners are set up. */
    default void initData() {
        loadData();
    }

    default void loadData() {
    }

    /** Hooks some screens keep empty: a lazy load, the set-up done, nothing to show, the more button. */
    default void onLazyLoad() {
    }

    default void onInitDone() {
    }

    default void onNothing() {
    }

    default void hideMoreButton() {
    }
}
