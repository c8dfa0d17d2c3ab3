/*
 * Lets the user pick a paid package for a group plugin and start paying for it. onCreate reads the
 * plugin from the intent, shows its promo images in a pager that advances every two seconds, and
 * fills a horizontal list with one entry per plugin package. selectedPosition starts at 0, is set
 * by list clicks, and is shared by the total-price text and the pay button. Paying first makes a
 * wallet server call; only when that reports no error does the screen open the payment-mode
 * screen. Back navigation and the toolbar arrow both return to the group chat.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.GroupPluginPackageSelectorAdapter;
import com.jalvaro.adapter.PaymentViewpagerAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.RecyclerItemClickListener;
import com.jalvaro.interfaces.PaidGroupOrPlugin;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPluginPackage;
import com.jalvaro.model.PaymentPackageItem;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.robohorse.pagerbullet.PagerBullet;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PluginPackageSelectActivity extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener {
    /**
     * Promo image URLs. They are replaced in onCreate, and their count sets how many pages the
     * auto-swipe cycles through.
     */
    private String[] IMAGES = {};

    public static final String GROUP_PLUGIN = "group_plugin";

    private Toolbar mPayment_toolbar;
    PaidGroupOrPlugin mGroupPlugin;
    private TextView payNowTextView;
    private TextView mPayment_TextView;
    private RecyclerView mGroupPluginPackageSelectorRecyclerView;
    GroupPluginPackageSelectorAdapter mGroupPluginPackageSelectorAdapter;

    /**
     * Index into the adapter's items, read by the pay button and the summary text, so it must stay
     * within the adapter's size.
     */
    int selectedPosition = 0;
    /**
     * Created in onCreate and cancelled in onDestroy. Its thread only posts to the main-thread
     * handler and never touches views itself.
     */
    Timer mSwipeTimer;
    /**
     * The next page to show; it counts from 0 up to NUM_PAGES and then wraps back to 0.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    PagerBullet viewPager;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_paytm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPayment_toolbar = (Toolbar) findViewById(R.id.payment_toolbar);
        payNowTextView = (TextView) findViewById(R.id.paynowButton);
        viewPager = (PagerBullet) findViewById(R.id.pager);
        mGroupPluginPackageSelectorRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The launching intent must carry the plugin under GROUP_PLUGIN; its promo URLs, ids and
        // packages drive the whole screen.
        mGroupPlugin = getIntent().getParcelableExtra(GROUP_PLUGIN);
        IMAGES = mGroupPlugin.getPromoUrls();

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        // The pager takes 40% of the screen height, so on a 1920-pixel-high display it becomes 768
        // pixels.
        viewPager.getLayoutParams().height = (int) (height * 0.4);
        PaymentViewpagerAdapter adapter = new PaymentViewpagerAdapter(this, IMAGES);

        viewPager.setAdapter(adapter);
        mPayment_TextView = (TextView) findViewById(R.id.paymentTextView);
        NUM_PAGES = IMAGES.length;
        // A Handler created here binds to the main thread's looper, so Update runs on the thread
        // that may change the pager.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {

                // Wraps after the last page. With 3 images it shows 0, 1 and 2, then resets and
                // shows 0 again, because currentPage is incremented after each setCurrentItem.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++);
            }
        };

        mSwipeTimer = new Timer();
        // The first swipe comes after 2000 ms and then every 2000 ms. The TimerTask runs on the
        // timer's own thread, which is why it posts instead of swiping directly.
        mSwipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2000, 2000);
        onCreateToolbar();
        mGroupPluginPackageSelectorRecyclerView.setHasFixedSize(true);
        mGroupPluginPackageSelectorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mGroupPluginPackageSelectorAdapter = new GroupPluginPackageSelectorAdapter(this, new ArrayList<PaymentPackageItem>());
        mGroupPluginPackageSelectorRecyclerView.setAdapter(mGroupPluginPackageSelectorAdapter);
        // Clicking a package records its position and refreshes the price line; the pay button
        // later reads that same position.
        mGroupPluginPackageSelectorAdapter.setOnItemClickListener(new GroupPluginPackageSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                mPayment_TextView.setText("Your total payment is Rs " + mGroupPluginPackageSelectorAdapter.get(position).getRate());
            }
        });
        mGroupPluginPackageSelectorAdapter.notifyDataSetChanged();

        payNowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the package at the current selection; the wallet call receives its id and
                // rate along with the plugin's profile, group and plugin ids.
                final PaymentPackageItem item = mGroupPluginPackageSelectorAdapter.get(selectedPosition);
                ServerInterface.eckovationWalletCall(PluginPackageSelectActivity.this,
                        mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId(), mGroupPlugin.getId(),
                        item.getId(), item.getRate(), new OnCallbackMethodListener() {
                            @Override
                            public void run(Boolean error, String msg) {
                                // The error dialog builds views, so it is posted with
                                // runOnUiThread; this code does not fix which thread the callback
                                // arrives on.
                                if (error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Eckovation.showErrorDialog(PluginPackageSelectActivity.this, getString(R.string.generic_failed_message_header), getString(R.string.generic_failed_message), getString(R.string.error_dialog_button_default_text), null, null);

                                        }
                                    });
                                } else {
                                    // API level 10 selects the legacy payment-mode screen. Both
                                    // targets receive the same three extras: the amount, the
                                    // plugin and the selected package id.
                                    if (Build.VERSION.SDK_INT == 10) {
                                        Intent intent = new Intent(PluginPackageSelectActivity.this, PaymentModeSelectLegacy.class);
                                        intent.putExtra("amount", mGroupPluginPackageSelectorAdapter.get(selectedPosition).getRate());
                                        intent.putExtra(GROUP_PLUGIN, mGroupPlugin);
                                        intent.putExtra("selected_package", mGroupPluginPackageSelectorAdapter.get(selectedPosition).getId());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(PluginPackageSelectActivity.this, PaymentModeSelect.class);
                                        intent.putExtra("amount", mGroupPluginPackageSelectorAdapter.get(selectedPosition).getRate());
                                        intent.putExtra(GROUP_PLUGIN, mGroupPlugin);
                                        intent.putExtra("selected_package", mGroupPluginPackageSelectorAdapter.get(selectedPosition).getId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
            }
        });

        // Adds one adapter item per package, carrying its id, duration unit and base, price and
        // lifetime flag, and notifies after each add.
        GroupPluginPackage[] packages = mGroupPlugin.getGroupPluginPackages();
        for (int i = 0; i < packages.length; i++) {
            GroupPluginPackage plgPkg = packages[i];
            mGroupPluginPackageSelectorAdapter.add(new PaymentPackageItem(plgPkg.getId(),
                    plgPkg.getDurationUnit(),
                    plgPkg.getDurationBase(),
                    plgPkg.getPrice(), plgPkg.getIsLifeTimePackage()));
            mGroupPluginPackageSelectorAdapter.notifyDataSetChanged();
        }

        // Shows the price of package 0 at start, so the plugin is expected to carry at least one
        // package.
        mPayment_TextView.setText("Your total payment is Rs " + mGroupPluginPackageSelectorAdapter.get(selectedPosition).getRate());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onCreateToolbar() {
        setSupportActionBar(mPayment_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Plugin Payment");

        }
        mPayment_toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp_compressed));
        mPayment_toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The toolbar back arrow routes through onBackPressed, so it takes the same return path to
        // the group chat.
        mPayment_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Looks up the group in shared preferences by the plugin's profile and group ids and opens
        // its chat. finish keeps this screen off the back stack.
        Group g = SharedPref.getSpecificGroup(this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
        Intent i = GroupChatActivityNew.getIntent(this, mGroupPlugin.getProfileId(), g, false, false);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further swipe tasks. Nulling the field makes a repeated check skip
        // it.
        if (mSwipeTimer != null) {
            mSwipeTimer.cancel();
            mSwipeTimer = null;
        }
    }

    /**
     * Same handling as the adapter's own click listener, for clicks delivered through
     * RecyclerItemClickListener.
     */
    @Override
    public void onItemClick(View view, int position) {
        selectedPosition = position;
        mPayment_TextView.setText("Your total payment is Rs " + mGroupPluginPackageSelectorAdapter.get(position).getRate());
    }

    @Override
    public void onItemLongPress(View view, int position) {

    }
}
