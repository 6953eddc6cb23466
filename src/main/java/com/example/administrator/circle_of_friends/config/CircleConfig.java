package com.example.administrator.circle_of_friends.config;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The image loader set-up for the circle of friends' pictures: one copy of each picture in
 * memory, a disk cache of md5-named files, newest requests first.
 */
public class CircleConfig {

    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    public static ImageLoaderConfiguration create(Context context) {
        return new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(DISK_CACHE_SIZE)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
    }
}
