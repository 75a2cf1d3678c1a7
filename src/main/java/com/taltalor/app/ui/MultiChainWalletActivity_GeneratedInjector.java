/*
 * Installed in ActivityComponent, so the injection runs inside a component scoped to one activity;
 * its single method receives the activity instance whose fields get filled.
 */
package com.taltalor.app.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which MultiChainWalletActivity has its fields injected.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = MultiChainWalletActivity.class)
public interface MultiChainWalletActivity_GeneratedInjector {
    void injectMultiChainWalletActivity(MultiChainWalletActivity activity);
}
