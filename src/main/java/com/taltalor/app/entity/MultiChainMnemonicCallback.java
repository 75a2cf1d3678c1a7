package com.taltalor.app.entity;

/**
 * Receives the mnemonic on success or an error message on failure.
 */
public interface MultiChainMnemonicCallback
{
	void onMnemonic(String mnemonic);

	void onError(String error);
}
