/*
 * Part of a small working replacement for the ChatKit chat list: loads avatars and images into their views.
 */
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String url, Object payload);
}
