package com.jalvaro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.PassbookActivity;
import com.jalvaro.activity.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.Backend;
import standin.Plugins;

@RunWith(com.jalvaro.AppTestRunner.class)
public class WalletTest {

    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        user = SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9811000021", "Nisha");
    }

    @After
    public void tearDown() {
        Backend.reset();
    }

    /** Home -> Settings in the drawer -> the wallet entry. */
    private WalletActivity wallet() {
        GroupActivityMain home = Screens.home();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        Screens.idle();
        home.findViewById(R.id.wallet).performClick();
        WalletActivity wallet = Screens.open(home, WalletActivity.class);
        TextView balance = wallet.findViewById(R.id.wallet_balance_textview);
        Screens.waitFor(() -> balance.getText().toString().startsWith("₹"));
        return wallet;
    }

    @Test
    public void aPayoutOfTheBalanceIsRequestedAndTheCodeShared() {
        Plugins.creditWallet(user.accountId, 150);
        WalletActivity wallet = wallet();
        assertEquals("₹ 150", ((TextView) wallet.findViewById(R.id.wallet_balance_textview)).getText().toString());

        wallet.findViewById(R.id.request_payment_button).performClick();
        Screens.waitForDialog(wallet.getString(R.string.wallet_request_payment_message));
        assertEquals(Collections.singletonList("150"), Plugins.payoutsOf(user.accountId));

        wallet.findViewById(R.id.invite_friends_button).performClick();
        Intent share = shadowOf(wallet).getNextStartedActivity();
        String code = ((TextView) wallet.findViewById(R.id.account_referral_code_textview)).getText().toString();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("'" + code + "'"));
    }

    @Test
    public void aPayoutWithNothingToPayOutShowsTheFailure() {
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.request_payment_button).performClick();
        Screens.waitForDialog(wallet.getString(R.string.generic_failed_message));
        assertTrue(Plugins.payoutsOf(user.accountId).isEmpty());
    }

    @Test
    public void thePassbookOpensFromTheWalletsMenu() {
        WalletActivity wallet = wallet();
        shadowOf(wallet).clickMenuItem(R.id.action_passbook);
        PassbookActivity passbook = Screens.open(wallet, PassbookActivity.class);
        Screens.waitForRow(passbook.findViewById(R.id.recyclerView), "Paid for Order");
    }
}
