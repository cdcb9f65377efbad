// Stand-in for Banner 1.4 (com.youth.banner, not served by any registry): fills the ImageView of a banner page
// from one entry of the image list.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
