/*
 * Fills a share card layout with the user's daily sign-in data and saves it as a PNG image.
 * initView binds the avatar, quote, date, name and three counts, and starts asynchronous Glide
 * loads for the avatar and the background, so the saved image holds whatever has loaded when
 * shareImg runs. shareImg forces the view to a fixed 414 by 737 dp size, draws it into a bitmap
 * and writes it under the app's Android/data directory on external storage. The full file path, or
 * an error, is reported through SavePicCallBack.
 */
package com.evdanix.integral.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.frame.UserHelper;
import com.evdanix.integral.R;
import com.evdanix.integral.entity.UserSignShareEntity;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.utils.ListUtils;
import com.evdanix.tool_core.utils.TimeUtils;
import com.evdanix.tool_core.utils.UrlUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签到日签卡
 */

public class DailySignCardView {

    /**
     * Builds the external storage root, then "Android/data/", the package name and a trailing
     * separator; the trailing separator is what lets viewSaveToImage report path plus file name as
     * a valid full path.
     */
    private static String getExternalStoragePath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "Android/data"
                + "/"
                + ApplicationHelper.getContext().getPackageName()
                + File.separator;
        return path;
    }

    /**
     * 绑定分享相关数据
     *
     * @param shareChart
     * @param entity
     * @param callBack
     * @return
     */
    public static RelativeLayout initView(RelativeLayout shareChart, UserSignShareEntity entity, SavePicCallBack callBack){

        // The font is loaded from assets on each call and applied only to the three numeric fields
        // below.
        Typeface typeface = Typeface.createFromAsset(ApplicationHelper.getContext().getAssets(), "fonts/DINPro-Regular.otf");
        ImageView headPortrait = shareChart.findViewById(R.id.sdv_head_img);
        // The avatar is circle-cropped, with the default head image shown while loading and on
        // failure.
        Glide.with(ApplicationHelper.getContext())
                .load(UrlUtils.getImageUrl(UserHelper.getUserAvatar()))
                .placeholder(R.drawable.intg_default_head)
                .error(R.drawable.intg_default_head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(headPortrait);
        TextView signExplain = shareChart.findViewById(R.id.tv_mingyan);//每日一句 :名言
        signExplain.setText(entity.getSignExplain());
        //时间   年/月/日
        TextView time= shareChart.findViewById(R.id.tv_shijian);//日期
        // The date text is the weekday, " | ", then the date formatted as year/month/day, all from
        // the same nowDate value.
        time.setText(TimeUtils.getWeekDay(entity.getNowDate())+" | "+TimeUtils.format(entity.getNowDate(),"yyyy/MM/dd"));
        TextView name= shareChart.findViewById(R.id.tv_name);//姓名
        name.setText(UserHelper.getUserName());
        //连续签到   幅图
        TextView userSignSum= shareChart.findViewById(R.id.tv_sign_day);//连续签到数
        // Appending "" turns each count into text before it is set.
        userSignSum.setText(entity.getUserSignSum()+"");
        userSignSum.setTypeface(typeface);
        TextView userSignIntegralSum= shareChart.findViewById(R.id.tv_earn_integral);//获得积分
        userSignIntegralSum.setText(entity.getUserSignIntegralSum()+"");
        userSignIntegralSum.setTypeface(typeface);
        TextView userActionForce= shareChart.findViewById(R.id.tv_action_force);//用户活跃度
        userActionForce.setText(entity.getUserActionForce()+"");
        userActionForce.setTypeface(typeface);
        //图片背景
        ImageView background = shareChart.findViewById(R.id.sdv_bg);
        Log.e("签到","签到日签卡图"+UrlUtils.getImageUrl(entity.getSignImgUrl()));
        // The background falls back to the bundled share image while loading and on error.
        Glide.with(ApplicationHelper.getContext()).
                load(UrlUtils.getImageUrl(entity.getSignImgUrl()))
                .placeholder(R.drawable.inte_center_icon_sharebg)
                .error(R.drawable.inte_center_icon_sharebg)
                .into(background);
        return shareChart;
    }

    private static void layoutView(View v, int wid, int hig) {

        // The view is laid out, measured with EXACTLY specs, then laid out again at its measured
        // size, so a view never attached to a window still gets real bounds before it is drawn.
        v.layout(0, 0, wid, hig);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(wid, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(hig, View.MeasureSpec.EXACTLY);
        // Re-measure the new layout size.
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    private static Bitmap loadBitmapFromView(View v) {
        // The width and height come from the last layout pass; if the view was never laid out they
        // are 0, and Bitmap.createBitmap rejects a zero size, so shareImg's layout step must come
        // first.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }
    //高：737dp    宽：414dp
    public static void shareImg(View view, String savePath, SavePicCallBack callBack) {

        // The card size is fixed in dp and converted with ListUtils.dp2px, so the image size does
        // not follow the on-screen size of the view.
        int width = ListUtils.dp2px(414.0F);
        int height = ListUtils.dp2px(737.0F);
        layoutView(view, width, height);
        viewSaveToImage(view,savePath,callBack);
    }
    public static void viewSaveToImage(View view, String pathName, SavePicCallBack callBack) {
        //将要保存图片的路径

        Bitmap bitmap = loadBitmapFromView(view);

        // The directory is created if missing; the result of mkdirs is not checked, so a failure
        // shows up when the stream is opened and is reported through onError.
        String path = getExternalStoragePath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        File files = new File(file, pathName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(files);
            // Quality 100 is passed, but PNG is lossless, so the value has no effect on the
            // output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Both error paths return after onError, so success is never reported for a failed
            // write; the finally block still closes the stream.
            callBack.onError();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onError();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        view.destroyDrawingCache();
        // Success is reported only if the file exists afterwards, with the directory string joined
        // to pathName, e.g. the app directory followed by "card.png".
        if (files.exists()){
            callBack.onSuccess(path+pathName);
        } else{
            callBack.onError();
        }
     }
}
