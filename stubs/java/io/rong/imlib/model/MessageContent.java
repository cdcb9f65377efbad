// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): base of every message body;
// bodies travel inside the Parcelable Message.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
