package com.mivorio.dev660614.app790289;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item an interstitial's audio service reports; it carries no data of its own.
 */
public class AudioItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
