package com.wellerio.wosleep.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellerio.wosleep.R;

/**
 * Loads pictures into image views with Glide 3.
 */
public class ImageLoader {
    public enum LoaderEnum {
        GLIDE
    }

    /**
     * A round portrait; gender 0 uses the girl placeholder, any other the man placeholder, which
     * also stands while the URL is empty or loading.
     */
    public static void loadPortrait(Context context, String url, ImageView imageView, int gender) {
        int placeholder = gender == 0 ? R.drawable.ic_menu_default_portrait_girl
                : R.drawable.ic_menu_default_portrait_man;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    public static void with(Context context, String url, ImageView imageView, LoaderEnum loader) {
        Glide.with(context).load(url).into(imageView);
    }
}
