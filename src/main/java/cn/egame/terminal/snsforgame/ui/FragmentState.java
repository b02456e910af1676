/*
 * Parcelable snapshot of an AppFragment's identity and flags, used to recreate the fragment later.
 * It is built either from a live fragment or from a Parcel. writeToParcel writes the fields in
 * exactly the order the Parcel constructor reads them, so the two must always change together.
 * instantiate rebuilds the fragment from its class name and arguments, restores saved state and
 * flags, attaches the activity's fragment manager and caches the result.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

final class FragmentState implements Parcelable {
    final String className;
    final int index;
    final boolean fromLayout;
    final int containerId;
    final int fragmentId;
    final String tag;
    final boolean hidden;
    final boolean retainInstance;
    final Bundle arguments;

    /**
     * Not final and not set from the fragment; it comes from the parcel or is filled in later.
     */
    Bundle savedState;

    /**
     * Cache for instantiate; it is never written to the parcel, so it is null after unparcelling.
     */
    AppFragment fragment;

    public FragmentState(AppFragment frag) {
        className = frag.getClass().getName();
        index = frag.index;
        fromLayout = frag.fromLayout;
        containerId = frag.containerId;
        fragmentId = frag.fragmentId;
        tag = frag.tag;
        hidden = frag.hidden;
        retainInstance = frag.retainInstance;
        arguments = frag.arguments;
    }

    public FragmentState(Parcel in) {
        className = in.readString();
        index = in.readInt();
        // Booleans travel as ints: 1 for true, 0 for false.
        fromLayout = in.readInt() != 0;
        containerId = in.readInt();
        fragmentId = in.readInt();
        tag = in.readString();
        hidden = in.readInt() != 0;
        retainInstance = in.readInt() != 0;
        arguments = in.readBundle();
        savedState = in.readBundle();
    }

    // Recreates the fragment from the saved state once and caches it.
    public AppFragment instantiate(FragmentActivity activity) {
        if (fragment != null) {
            return fragment;
        }

        if (arguments != null) {
            // Lets Parcelables inside the bundle be unmarshalled with the app's own classes rather
            // than the system class loader.
            arguments.setClassLoader(activity.getClassLoader());
        }

        fragment = AppFragment.instantiate(activity, className, arguments);

        if (savedState != null) {
            savedState.setClassLoader(activity.getClassLoader());
            fragment.savedFragmentState = savedState;
        }
        fragment.setIndex(index);
        fragment.fromLayout = fromLayout;
        // Marks the fragment as recreated from saved state rather than newly constructed.
        fragment.restored = true;
        fragment.containerId = containerId;
        fragment.fragmentId = fragmentId;
        fragment.tag = tag;
        fragment.hidden = hidden;
        fragment.retainInstance = retainInstance;
        fragment.fragmentManager = activity.mFragments;
        
        if (FragmentManagerImpl.DEBUG) {
            Log.v("FragmentManager", "Instantiated fragment " + fragment);
        }
        return fragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(index);
        dest.writeInt(fromLayout ? 1 : 0);
        dest.writeInt(containerId);
        dest.writeInt(fragmentId);
        dest.writeString(tag);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeInt(retainInstance ? 1 : 0);
        dest.writeBundle(arguments);
        dest.writeBundle(savedState);
    }

    /**
     * Parcelable requires a static CREATOR field; here it is a raw Creator that produces
     * FragmentState objects.
     */
    public static final Creator CREATOR = new FragmentStateCreator();
}
