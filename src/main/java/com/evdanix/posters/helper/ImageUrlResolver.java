package com.evdanix.posters.helper;

/** A poster picture's address made whole (see utils.ImageUrlResolver). */
public class ImageUrlResolver {
    public static String resolve(String path) {
        return com.evdanix.posters.utils.ImageUrlResolver.resolve(path);
    }
}
