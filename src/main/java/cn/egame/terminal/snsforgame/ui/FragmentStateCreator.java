/*
 * Parcelable.Creator for FragmentState: both required methods delegate to typed helpers that read
 * a state from the parcel or allocate an array.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }

    public FragmentState readState(Parcel source) {
        return new FragmentState(source);
    }

    public FragmentState[] newStateArray(int size) {
        // The array's entries start as null.
        return new FragmentState[size];
    }
}
