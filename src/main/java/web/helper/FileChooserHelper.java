package web.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.evdanix.tool_core.utils.FileUriUtils;

import java.io.File;

/**
 * A web page's file upload: the page's callback, the picker (request 60) or the camera (request
 * 50), and the crop of the picture into the cache's "temporary<index>.png".
 */
public class FileChooserHelper {
    private final Activity activity;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private Uri cameraUri;
    private Uri cropUri;
    private int photoIndex;

    public FileChooserHelper(Activity activity) {
        this.activity = activity;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadCallbackAboveL(ValueCallback<Uri[]> callback) {
        this.uploadMessageAboveL = callback;
    }

    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return uploadMessageAboveL;
    }

    /** Lets the user pick a picture. */
    public void showChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 60);
    }

    /** Takes a picture into the cache. */
    public void startCamera() {
        cameraUri = FileUriUtils.getUri(activity, new File(activity.getExternalCacheDir(), "camera" + photoIndex + ".png"));
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 50);
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    public Uri getCameraUriForAboveL() {
        return cameraUri;
    }

    public Uri getCropUri() {
        return cropUri;
    }

    /** Crops the picture to the aspect into "temporary<index>.png" of the cache. */
    public void cropImage(Uri uri, int aspectX, int aspectY, int requestCode) {
        cropUri = uri;
        cameraUri = FileUriUtils.getUri(activity, new File(activity.getExternalCacheDir(), "temporary" + photoIndex + ".png"));
        Intent crop = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*").putExtra("crop", "true")
                .putExtra("aspectX", aspectX).putExtra("aspectY", aspectY)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        crop.setClipData(ClipData.newRawUri("", cameraUri));
        activity.startActivityForResult(crop, requestCode);
    }

    public int getPhotoIndex() {
        return photoIndex;
    }

    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }

    /** The picture of the path, scaled down to about the size. */
    public Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Tells the page that nothing was chosen. */
    public void clearUploadMessage() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    /** As setUploadCallbackAboveL. */
    public void setFilePathCallback(ValueCallback<Uri[]> callback) {
        setUploadCallbackAboveL(callback);
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return uploadMessageAboveL;
    }

    /** Lets the user pick a picture, as showChooser. */
    public void openImageChooser() {
        showChooser();
    }

    /** As openImageChooser. */
    public void openAlbum() {
        showChooser();
    }

    /** Lets the user pick a video (request 70). */
    public void openVideoChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("video/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 70);
    }

    /** As startCamera. */
    public void openCamera() {
        startCamera();
    }

    /** The camera's picture, as getCameraUri. */
    public Uri getLegacyCameraUri() {
        return cameraUri;
    }

    /** The cropped picture, once cropImage ran. */
    public Uri getImageUri() {
        return cameraUri;
    }

    /** As clearUploadMessage. */
    public void cancelCallbacks() {
        clearUploadMessage();
    }
}
