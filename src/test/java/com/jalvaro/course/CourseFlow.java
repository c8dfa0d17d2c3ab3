package com.jalvaro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.course.CourseHomeActivity;
import com.jalvaro.fragments.courses.CourseHomeFragment;
import com.jalvaro.activity.onboarding.SplashScreenActivity;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.robolectric.Robolectric;

import standin.Backend;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Test steps shared by the course tests: the app's start to a group's chat, waiting, finding views. */
final class CourseFlow {

    /** A student of the "Data Science" group on a fresh stand-in: {account id, profile id, group id}. */
    static String[] dataScienceStudent(String phone, String name) {
        Backend.start();
        Backend.reset();
        // Android installs the manifest's providers at start; Robolectric leaves it to the test (Chuck logs the app's calls there)
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.jalvaro.chuck.provider");
        String aid = Backend.addAccount("91", phone);
        String pid = Backend.addProfile(aid, name, 3);
        String groupId = Backend.addGroup("Data Science", null, "", null);
        Backend.addMember(groupId, pid, 2);
        return new String[] {aid, pid, groupId};
    }

    /** Splash -> home -> the first group of the list -> its chat screen (the plugin data fetched on the way). */
    static GroupChatActivityNew openFirstGroupChat() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(GroupActivityMain.class.getName(), home.getComponent().getClassName());
        GroupActivityMain main = Robolectric.buildActivity(GroupActivityMain.class, home).setup().get();
        idle();
        RecyclerView groups = main.findViewById(R.id.recyclerView);
        layout(groups);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(GroupChatActivityNew.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(GroupChatActivityNew.class, chat).setup().get();
    }

    /** In the chat screen: the Courses tab, whose fragment's root view is returned laid out. */
    static View openCoursesTab(GroupChatActivityNew chat) {
        TabLayout tabs = chat.findViewById(R.id.tabs);
        int courseTab = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Courses".contentEquals(tabs.getTabAt(i).getText())) courseTab = i;
        }
        assertEquals("the Courses tab follows the chat tab", 1, courseTab);
        tabs.getTabAt(courseTab).select();
        idle();
        Fragment courses = chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseHomeFragment).findFirst().get();
        View root = courses.getView();
        layout(root);
        return root;
    }

    /** From the app's start to the home of the group's first course (CourseHomeActivity), its content loaded. */
    static CourseHomeActivity openFirstCourseHome() {
        GroupChatActivityNew chat = openFirstGroupChat();
        View root = openCoursesTab(chat);
        RecyclerView cards = root.findViewById(R.id.generic_list);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.course_card_button).performClick();
        Intent intent = nextStarted(chat);
        assertEquals(CourseHomeActivity.class.getName(), intent.getComponent().getClassName());
        CourseHomeActivity home = Robolectric.buildActivity(CourseHomeActivity.class, intent).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view_quiz_topic);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        layout(list);
        return home;
    }

    /** The row view at a position of a recycler view, after laying it out again. */
    static View row(RecyclerView list, int position) {
        idle();
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStarted(Activity activity) {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the supplier gives a value (network answers come on OkHttp threads), up to 15 s. */
    static <T> T waitFor(Supplier<T> what) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) {
                assertNotNull("timed out waiting", null);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** Lays a view tree out on a phone-sized screen so that recycler views bind their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The first view under root that shows the text, or null. */
    static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private CourseFlow() {
    }
}
