/*
 * Implements the networking library's AccountStore by handing every load, save and delete to the
 * static AccountPreferenceManager, which the constructor initializes from the given Context before
 * the store is used. updateAccount also pushes the account into the VimeoClientUpdated singleton,
 * so the live client and the stored preferences hold the same account.
 */
package com.jalvaro.helper;

import android.content.Context;

import com.jalvaro.helper.vimeo.VimeoClientUpdated;
import com.vimeo.networking.AccountStore;
import com.vimeo.networking.model.VimeoAccount;

public class TestAccountStore implements AccountStore {

    // this class should never have any default (empty constructor), the context is needed for all
    // the preference storage

    public TestAccountStore(Context context) {
        if (context == null) {
            throw new AssertionError("context and vimeoApp must not be null");
        }

        AccountPreferenceManager.initializeInstance(context);
    }

    @Override
    public VimeoAccount loadAccount() {
        return AccountPreferenceManager.getClientAccount();
    }

    @Override
    @Deprecated
    public void saveAccount(VimeoAccount vimeoAccount, String accessToken, String scope) {
        saveAccount(vimeoAccount, accessToken);
    }

    @Override
    public void saveAccount(VimeoAccount vimeoAccount, String accessToken) {
        // Only the account object is persisted; the accessToken argument is not written anywhere
        // here.
        AccountPreferenceManager.setClientAccount(vimeoAccount);
    }

    @Override
    public void deleteAccount(VimeoAccount vimeoAccount) {
        AccountPreferenceManager.removeClientAccount();
    }


    public void updateAccount(VimeoAccount vimeoAccount) {
        AccountPreferenceManager.setClientAccount(vimeoAccount);
        VimeoClientUpdated.getInstance().setVimeoAccount(vimeoAccount);
    }
}
