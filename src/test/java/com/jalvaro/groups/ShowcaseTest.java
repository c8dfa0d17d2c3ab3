package com.jalvaro.groups;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.JoinGroupActivity;
import com.jalvaro.activity.MemberListActivity;
import com.jalvaro.activity.NormalGroupShowcaseView;
import com.jalvaro.activity.PaidGroupShowcaseView;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Backend;
import standin.Groups;
import standin.Plugins;

@RunWith(com.jalvaro.AppTestRunner.class)
public class ShowcaseTest {

    @Test
    public void aGroupWithAShowcaseShowsItAfterJoiningThenTheChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        Backend.addProfile(Backend.addAccount("91", "9840001001"), "Ravi", 3);
        String gid = Backend.addGroup("Art 11", "ART111", "", null);
        Groups.showcase(gid, false, "http://127.0.0.1:18080/showcase/art");
        SignedIn.as(context, "91", "9840001001", "Ravi");

        JoinGroupActivity join = join("ART111");
        NormalGroupShowcaseView showcase = Home.await(join, NormalGroupShowcaseView.class);
        Home.click(showcase, R.id.continueToPaymentButton);
        Home.started(showcase, GroupChatActivityNew.class);
    }

    @Test
    public void aPaidGroupLeadsToItsPackagesUntilSubscribedThenToTheChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String pid = Backend.addProfile(Backend.addAccount("91", "9840001002"), "Sara", 3);
        String gid = Backend.addGroup("Physics Pro", "PHYPRO", "", null);
        String plugin = Plugins.addPlugin(gid, "Physics course", 2, "Monthly:499:1:m");
        Groups.showcase(gid, true, "http://127.0.0.1:18080/showcase/physics");
        SignedIn.as(context, "91", "9840001002", "Sara");

        // joining: the showcase, then the packages
        PaidGroupShowcaseView showcase = Home.await(join("PHYPRO"), PaidGroupShowcaseView.class);
        Home.click(showcase, R.id.continueToPaymentButton);
        Home.started(showcase, PluginPackageSelectActivity.class);

        // a member without a subscription is sent from the members to the showcase, which fetches the packages
        GroupChatActivityNew chat = Home.openChat("Physics Pro");
        shadowOf(chat).clickMenuItem(R.id.group_chat_members);
        MemberListActivity members = Home.follow(chat, MemberListActivity.class);
        String required = context.getString(R.string.group_subscription_required_text);
        Home.until(() -> Home.shows(members, required));
        Home.confirm();
        Intent fetch = Home.started(members, PaidGroupShowcaseView.class);
        PaidGroupShowcaseView renew = Robolectric.buildActivity(PaidGroupShowcaseView.class, fetch).setup().get();
        Home.click(renew, R.id.continueToPaymentButton);
        Home.started(renew, PluginPackageSelectActivity.class);

        Plugins.bought(pid, plugin, System.currentTimeMillis());
        PaidGroupShowcaseView subscriber = Robolectric.buildActivity(PaidGroupShowcaseView.class, fetch).setup().get();
        Home.click(subscriber, R.id.continueToPaymentButton);
        Home.started(subscriber, GroupChatActivityNew.class);
    }

    /** Home -> join a group -> the code entered and sent. */
    private static JoinGroupActivity join(String code) {
        GroupActivityMain home = Home.open();
        Home.click(home, R.id.firstTimeCreateButton);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        JoinGroupActivity join = Home.follow(home, JoinGroupActivity.class);
        ((EditText) join.findViewById(R.id.textiew_join_group_code)).setText(code);
        Home.click(join, R.id.joinGroupButton);
        return join;
    }

}
