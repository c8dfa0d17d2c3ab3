/*
 * Saves and restores the six @State fields of CourseSingleEntryFragment to and from a Bundle
 * through Icepick's Injector helper. This lets the profile and group ids, the group, the course
 * list, the package map and the subscription map survive recreation. save writes the superclass
 * state first, while restore reads it last. Each field uses its own key string.
 */
package com.jalvaro.fragments.courses;

import android.os.Bundle;

import com.jalvaro.model.Group;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CourseSingleEntryFragment$$Icepick<T extends CourseSingleEntryFragment> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    /**
     * The first argument is the key prefix the helper puts before each field name, which keeps
     * these entries apart from other keys in the same Bundle. The bundler map stays empty because
     * every field has a built-in Bundle type.
     */
    private static final Injector.Helper HELPER = new Injector.Helper("com.jalvaro.fragments.courses.CourseSingleEntryFragment$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        // A null Bundle means there is nothing to restore, so the fields keep the values onCreate
        // copied from the arguments.
        if (state == null) return;
        target.profileId = HELPER.getString(state, "profileId");
        target.groupId = HELPER.getString(state, "groupId");
        // These casts are unchecked, so the map must have been saved as exactly this HashMap type
        // by save below.
        target.coursesStatus = (HashMap<java.lang.String, java.lang.Boolean>) HELPER.getSerializable(state, "coursesStatus");
        target.group = (Group) HELPER.getParcelable(state, "group");
        target.coursePackages = (HashMap<java.lang.String, java.util.List<com.jalvaro.model.course.CoursePackage>>) HELPER.getSerializable(state, "coursePackages");
        target.courses = HELPER.getParcelableArrayList(state, "courses");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putString(state, "profileId", target.profileId);
        HELPER.putString(state, "groupId", target.groupId);
        HELPER.putSerializable(state, "coursesStatus", target.coursesStatus);
        HELPER.putParcelable(state, "group", target.group);
        HELPER.putSerializable(state, "coursePackages", target.coursePackages);
        HELPER.putParcelableArrayList(state, "courses", target.courses);
    }
}
