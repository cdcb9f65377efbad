// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): a support Fragment configured by
// a rong:// uri, from setUri or else from the hosting activity's intent data.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class UriFragment extends Fragment {
    private Uri mUri;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUri == null && getActivity() != null) mUri = getActivity().getIntent().getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(mUri);
    }

    protected abstract void initFragment(Uri uri);
}
