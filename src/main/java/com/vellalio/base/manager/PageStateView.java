/*
 * Lets NetworkChangeReceiver and other callers drive a page's data reload and its loading, empty
 * and error displays through one interface.
 */
package com.vellalio.base.manager;

/**
 * A page that shows its own loading, empty and error states.
 */
public interface PageStateView {

    /**
     * The page's data has arrived.
     */
    void onDataLoaded();

    /**
     * The page should load its data again (e.g. the network came back).
     */
    void onReloadRequested();

    void showLoading(String state);

    void showEmpty(String state, String desc);

    void showError(String state, String desc);
}
