// Stand-in for the icepick library (not served by any registry): only what this app calls.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the generated {@code X$$Icepick} classes. A generated class overrides save/restore,
 * handles its own fields and calls super, so that the chain of injectors of the superclasses
 * ends in the no-op methods here.
 */
public class Injector {

    /** Injector for activities, fragments and other objects that save into a Bundle. */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** Injector for views: the view's own state is wrapped in a Bundle as its parent. */
    public static class View<T> extends Injector {
        public Parcelable restore(T target, Parcelable state) {
            return state;
        }

        public Parcelable save(T target, Parcelable state) {
            return state;
        }
    }

    /** Reads and writes the fields of one class under keys prefixed with the class's name. */
    public static class Helper {
        private static final String PARENT_KEY = "$$PARENT";

        private final String prefix;

        /** The generated classes pass their (always empty) map of custom bundlers. */
        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            this.prefix = prefix;
        }

        private String key(String name) {
            return prefix + name;
        }

        public Bundle putParent(Parcelable parent) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(key(PARENT_KEY), parent);
            return bundle;
        }

        public Parcelable getParent(Bundle bundle) {
            return bundle.getParcelable(key(PARENT_KEY));
        }

        public boolean getBoolean(Bundle state, String name) {
            return state.getBoolean(key(name));
        }

        public void putBoolean(Bundle state, String name, boolean value) {
            state.putBoolean(key(name), value);
        }

        public Boolean getBoxedBoolean(Bundle state, String name) {
            String key = key(name);
            return state.containsKey(key) ? Boolean.valueOf(state.getBoolean(key)) : null;
        }

        public void putBoxedBoolean(Bundle state, String name, Boolean value) {
            if (value != null) {
                state.putBoolean(key(name), value);
            } else {
                state.remove(key(name));
            }
        }

        public int getInt(Bundle state, String name) {
            return state.getInt(key(name));
        }

        public void putInt(Bundle state, String name, int value) {
            state.putInt(key(name), value);
        }

        public long getLong(Bundle state, String name) {
            return state.getLong(key(name));
        }

        public void putLong(Bundle state, String name, long value) {
            state.putLong(key(name), value);
        }

        public float getFloat(Bundle state, String name) {
            return state.getFloat(key(name));
        }

        public void putFloat(Bundle state, String name, float value) {
            state.putFloat(key(name), value);
        }

        public String getString(Bundle state, String name) {
            return state.getString(key(name));
        }

        public void putString(Bundle state, String name, String value) {
            state.putString(key(name), value);
        }

        public String[] getStringArray(Bundle state, String name) {
            return state.getStringArray(key(name));
        }

        public void putStringArray(Bundle state, String name, String[] value) {
            state.putStringArray(key(name), value);
        }

        public ArrayList<String> getStringArrayList(Bundle state, String name) {
            return state.getStringArrayList(key(name));
        }

        public void putStringArrayList(Bundle state, String name, ArrayList<String> value) {
            state.putStringArrayList(key(name), value);
        }

        @SuppressWarnings("unchecked")
        public <P extends Parcelable> P getParcelable(Bundle state, String name) {
            return (P) state.getParcelable(key(name));
        }

        public void putParcelable(Bundle state, String name, Parcelable value) {
            state.putParcelable(key(name), value);
        }

        public <P extends Parcelable> ArrayList<P> getParcelableArrayList(Bundle state, String name) {
            return state.getParcelableArrayList(key(name));
        }

        public void putParcelableArrayList(Bundle state, String name, ArrayList<? extends Parcelable> value) {
            state.putParcelableArrayList(key(name), value);
        }

        public Serializable getSerializable(Bundle state, String name) {
            return state.getSerializable(key(name));
        }

        public void putSerializable(Bundle state, String name, Serializable value) {
            state.putSerializable(key(name), value);
        }
    }
}
