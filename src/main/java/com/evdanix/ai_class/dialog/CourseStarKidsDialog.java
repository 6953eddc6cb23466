/*
 * Dialog for one class that shows the class's study QR image when classInfo provides one, and
 * otherwise shows a plain tappable area that closes it. The close icon and the root background
 * both dismiss through the shared onClick. withClassInfo must be called before the view is
 * created, because onActivityCreated makes the choice only once.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.UrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CourseStarKidsDialog extends BaseDialogHelper implements BaseView {

    ClassShortInfo classInfo;

    /**
     * The caller chooses the cancel behaviour and the gravity instead of having them fixed.
     */
    public static CourseStarKidsDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        CourseStarKidsDialog dialog = new CourseStarKidsDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Returns this so it can be chained before show. A null classInfo leads to the fallback
     * tappable area.
     */
    public CourseStarKidsDialog withClassInfo(ClassShortInfo classInfo) {
        this.classInfo = classInfo;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_star_kids, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            ClickHelper.setClickListener(view.findViewById(R.id.iv_close), this);
            ClickHelper.setClickListener(view.findViewById(R.id.cl_root), this);
            ClickHelper.setClickListener(view.findViewById(R.id.ll_anim_root), null);
            View clickView = view.findViewById(R.id.v_click);
            SimpleDraweeView bgView = view.findViewById(R.id.sdv_bg);
            // With a non-empty QR path, the image replaces the tappable area and that area's
            // listener is cleared. Otherwise the image is hidden and a tap on the area dismisses
            // the dialog.
            if (classInfo != null && StringUtils2.isNotEmpty(classInfo.getStudyQrImgs())) {
                bgView.setVisibility(View.VISIBLE);
                clickView.setVisibility(View.GONE);
                ClickHelper.setClickListener(clickView, null);
                ImageHelper.loadImage(bgView, UrlUtils.toImageUri(classInfo.getStudyQrImgs()));
            } else {
                bgView.setVisibility(View.GONE);
                clickView.setVisibility(View.VISIBLE);
                ClickHelper.setClickListener(clickView, new BaseView() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Only the close icon and the root dismiss; any other id that reaches here is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.cl_root) {
            dismiss();
        }
    }


}
