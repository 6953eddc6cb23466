package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.utils.UrlUtils;
import com.evdanix.tool_core.view.BaseBanner;

import java.util.List;

/** The class home's banner row: the banners' pictures, each reporting its click. */
public class AiCourseHomeBannerView extends BaseBanner<BannerEntity> {

    private int cornerDp;

    public AiCourseHomeBannerView(Context context) {
        super(context);
    }

    public AiCourseHomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the banners; cornerDp is the rounding of their pictures' corners. */
    public void setSource(List<BannerEntity> banners, int cornerDp) {
        this.cornerDp = cornerDp;
        setItems(banners, new ImageUrl<BannerEntity>() {
            @Override
            public String of(BannerEntity item) {
                return UrlUtils.getImageUrl(item.getImage());
            }
        });
    }

    public int getCornerDp() {
        return cornerDp;
    }

    public void setOnItemClickL(OnItemClickL listener) {
        setOnBannerItemClickListener(listener);
    }
}
