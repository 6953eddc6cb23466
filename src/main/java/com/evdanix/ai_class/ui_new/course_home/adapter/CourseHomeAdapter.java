/*
 * Builds the course home screen as one RecyclerView list from a mixed List<Object>, where each
 * element's class, or the class of a list element's first entry, picks the row layout.
 * getItemViewType maps positions to types, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it and wires clicks that all go to one OnItemClickListener with an action
 * code. While binding, several rows record their measured heights in shared fields. Once the extra
 * last row has been bound and its filler view captured, setPlaceView subtracts those heights from
 * the usable screen height to size that filler. Service and TCP rows host nested adapters that
 * share the same listener.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.hepler.ScreenUtils;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.bean.FunctionBean;
import com.evdanix.ai_class.ui_new.course_home.bean.MockAndPdfBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleBean;
import com.evdanix.ai_class.ui_new.course_home.other.AiCourseHomeBannerView;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.library.duia_utils.LayoutParamsUtils;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.UrlUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * The int constants do two jobs: view types returned by getItemViewType, and action codes passed
 * as the third argument of OnItemClick, with FUNCTION_ADP_AD used in both roles. Every click
 * handler in this adapter reports position 0, so the listener tells taps apart only by the action
 * code and the payload. Row heights measured during binding are kept in package-private fields and
 * later used by setPlaceView.
 */
public class CourseHomeAdapter extends RecyclerView.Adapter<CourseHomeAdapter.ViewHolder> {
    //样式类型
    /**学习中心*/
    public static final int LEARN_ADP = 1;
    /**首页banner，也作为点击广告的事件*/
    public static final int FUNCTION_ADP_AD = 25;
    /**四个方块*/
    public static final int FUNCTION_ADP = 2;
    /**直播课程*/
    public static final int TEACHER_DIALOGUE_ADP = 8;
    /**模拟考试和pdf*/
    public static final int MOCK_ADP = 3;
    /**标题*/
    public static final int ITEM_TITLE_ADP = 4;
    /**服务包*/
    public static final int SERVICE_ADP = 5;
    /**tcp*/
    public static final int TCP_ADP = 6;
    /**最后占位*/
    public static final int LAST_ADP = 7;
    //tcp内部
    public static final int TCP_ADP_INFO = 61;


    //子点击事件
    /**学习中心主学*/
    public static final int LEARN_ADP_MAIN = 11;
    /**学习中心资讯*/
    public static final int LEARN_ADP_ZX = 12;
    /**学习中心作业*/
    public static final int LEARN_ADP_WORK = 14;
    /**学习中心其它*/
    public static final int LEARN_ADP_OTHER = 13;
    /**点击题库*/
    public static final int FUNCTION_ADP_TK = 21;
    /**点击视频*/
    public static final int FUNCTION_ADP_VIDEO = 22;
    /**点击第三个方块*/
    public static final int FUNCTION_ADP_DY = 23;
    /**点击第四个方块*/
    public static final int FUNCTION_ADP_PDF = 24;
    /**点击点击进入考试区*/
    public static final int MOCK_ADP_JUMP_TK = 31;
    /**点击点击进入直播间*/
    public static final int MOCK_ADP_JUMP_LIVING = 32;
    /**点击点击回放*/
    public static final int MOCK_ADP_JUMP_REPLAY= 33;
    /**点击点击下载pdf*/
    public static final int MOCK_ADP_JUMP_PDF= 34;
    /**点击更多模考*/
    public static final int MOCK_ADP_JUMP_MOCK= 35;
    /**点击显示toast*/
    public static final int MOCK_ADP_JUMP_TOAST= 36;
    /**点击显示toast红包*/
    public static final int MOCK_ADP_SHOW_RED_DIALOG= 37;
    /**点击更多*/
    public static final int TEACHER_DIALOGUE_MORE_ADP = 81;
    /**点击课件*/
    public static final int TEACHER_DIALOGUE_PDF_ADP = 82;
    /**点击直播未开始的课程*/
    public static final int TEACHER_DIALOGUE_SUB_ADP = 83;
    /**点击直播中的课程*/
    public static final int TEACHER_DIALOGUE_LIVING_ADP = 84;
    /**点击直播回放*/
    public static final int TEACHER_DIALOGUE_REPLAY_ADP = 85;
    /**点击红包*/
    public static final int TEACHER_DIALOGUE_RED_ADP = 86;


    //占位view的显示状态
    public enum PlaceViewStatus{
        //服务包在tcp上面
        SERVICE,
        //服务包不在tcp上面
        SERVICE_NT,
        //不显示
        GONE,
        //运营位在tcp上面
        ASSIST,
        //运营位不在tcp上面
        ASSIST_NT,
        //只有tcp
        TCP,
    }

    //数据
    private List<Object> mDataArrayList;
    /**
     * Used for inflation and for string and drawable lookups, and cast to Activity in
     * setPlaceView, so it must be an Activity for that method to run without a ClassCastException.
     */
    private Context mContext;
    /**
     * Receives every click from this adapter and is also handed to the nested service and TCP
     * adapters; the banner and mock PDF handlers check it for null, while the other handlers call
     * it directly.
     */
    private OnItemClickListener listener;

    //功能区item高度
    int itemADPHeight;
    //直播课程item高度
    int itemTDHeight;
    //模考item高度
     int itemMOCKHeight;
    //标题item高度
    int itemTitleHeight;
    //tcp列表高度
    int itemTCPHeight;
    //服务包item高度
    int itemServiceHeight;

    //占位view显示的类型
    private PlaceViewStatus status = PlaceViewStatus.GONE;
    //占位view
    View placeView = null;

    /**
     * Stores the caller's list reference as is, so the caller and this adapter see the same
     * elements and later edits show only after the adapter is notified.
     */
    public CourseHomeAdapter(Context context, List<Object> data,OnItemClickListener listener){
        this.mContext = context;
        this.listener = listener;
        this.mDataArrayList = data;
    }

    @Override
    public int getItemCount() {
        // One row beyond the data holds the filler view; with an empty list the count is 1 and
        // that single row is LAST_ADP.
        return mDataArrayList.size() + 1;
    }

    /**
     * Falls back to 102 dp whenever the service row has not reported a positive height, for
     * example when its height was read before layout.
     */
    public int getItemServiceHeight() {
        return itemServiceHeight<=0?StringUtils2.dpToPx(102.0F):itemServiceHeight;
    }

    /**
     * Falls back to 82 dp when no positive title height has been recorded; setPlaceView relies on
     * this so a title row never subtracts zero.
     */
    public int getItemTitleHeight() {
        return itemTitleHeight<=0?StringUtils2.dpToPx(82.0F):itemTitleHeight;
    }

    /**
     * Chooses the type from the position first and the element's class second. Example with data
     * [a, TitleBean, List<TcpBean>]: positions 0, 1, 2 and 3 give LEARN_ADP, ITEM_TITLE_ADP,
     * TCP_ADP and LAST_ADP, and element a is never inspected.
     */
    @Override
    public int getItemViewType(int position) {
        // Tested before position 0, so an empty data list produces a lone filler row rather than a
        // learning-center row.
        if(position == mDataArrayList.size() ){
            return LAST_ADP;
        }
        // Index 0 is always the learning-center row, whatever element the list holds there;
        // binding that row reads no data.
        if(position == 0 ){
            return LEARN_ADP;
        }
        // A List element is classified only by its first entry; an empty list, or one whose first
        // entry matches none of the three classes, falls through to -1.
        if(mDataArrayList.get(position) instanceof List){
            List list = (List) mDataArrayList.get(position);
            if(StringUtils2.hasItems(list)){
                if(list.get(0) instanceof AbsServiceNew){
                    return SERVICE_ADP;
                }
                if(list.get(0) instanceof BannerEntity){
                    return FUNCTION_ADP_AD;
                }
                 if(list.get(0) instanceof TcpBean){
                    return TCP_ADP;
                }
            }
        }else{
            if(mDataArrayList.get(position) instanceof TitleBean){
                return ITEM_TITLE_ADP;
            }
            if(mDataArrayList.get(position) instanceof FunctionBean){
                return FUNCTION_ADP;
            }
            if(mDataArrayList.get(position) instanceof TeacherDialogueBean){
                return TEACHER_DIALOGUE_ADP;
            }
            if(mDataArrayList.get(position) instanceof MockAndPdfBean){
                return MOCK_ADP;
            }
        }
        // Any element that matches no branch yields -1, a type for which onCreateViewHolder
        // inflates no layout.
        return -1;
    }

    /**
     * Returns the filler view captured when the last row was bound, or null until that happens.
     */
    public View getPlaceView() {
        return placeView;
    }

    /**
     * Reports GONE until the last row has been bound; after that it returns the status from the
     * latest setPlaceView call, which starts as GONE.
     */
    public PlaceViewStatus getPlaceViewStatus(){
        if(placeView == null){
            return PlaceViewStatus.GONE;
        }
        return status;
    }

    /**
     * Returns the list instance the adapter renders, so edits made through it change the rows and
     * need a notify call before they show.
     */
    public List<Object> getmDataArrayList(){
        return mDataArrayList;
    }

    /**
     * Loads uri into the drawee with a newly built hierarchy that keeps the view's current
     * rounding, uses the given placeholder and failure drawables, center-crops all three layers
     * and fades in over 100 ms. Width and height follow layout-param values: -1 (MATCH_PARENT)
     * becomes a screen dimension minus margins, -2 (WRAP_CONTENT) is left as it is, and a call
     * with both set to -2 does nothing.
     */
    public void loadNetImageByWH(Context context, SimpleDraweeView simpleDraweeView, Uri uri, int width, int height, Drawable pldraw, Drawable fadraw) {
        // Nothing happens only when both sizes are WRAP_CONTENT; a single fixed or MATCH_PARENT
        // size is enough to start a load.
        if (width != -2 || height != -2) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getMetrics(dm);
            // Example: a 1080 px wide screen with margins of 32 px at indices 0 and 2 gives a
            // decode width of 1016 px.
            if (width == -1) {
                int[] padding = LayoutParamsUtils.getMargins(simpleDraweeView.getLayoutParams());
                width = dm.widthPixels - padding[0] - padding[2];
            }
            // Height is worked out the same way from the screen height, using the margins at
            // indices 1 and 3.
            if (height == -1) {
                int[] padding = LayoutParamsUtils.getMargins(simpleDraweeView.getLayoutParams());
                height = dm.heightPixels - padding[1] - padding[3];
            }
            // Rounding is read from the current hierarchy before that hierarchy is replaced, so
            // corners set earlier carry over to the new one.
            RoundingParams roundingParams = simpleDraweeView.getHierarchy().getRoundingParams();
            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources());
            hierarchyBuilder.setFadeDuration(100);
            hierarchyBuilder.setPlaceholderImage(pldraw);
            hierarchyBuilder.setFailureImage(fadraw);
            hierarchyBuilder.setRoundingParams(roundingParams);
            hierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            hierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
            com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            com.facebook.imagepipeline.request.ImageRequest imageRequest;
            // Resize options are added only when both sizes are non-zero; a zero in either
            // dimension sends a plain request with no resize options.
            if (width != 0 && height != 0) {
                com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
                requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));
                imageRequest = requestBuilder.build();
            } else {
                imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(uri);
            }
            controllerBuilder.setImageRequest(imageRequest);
            controllerBuilder.setAutoPlayAnimations(true);
            // Handing over the old controller lets Fresco reuse it for the new request where it
            // can, which matters when rows are recycled.
            controllerBuilder.setOldController(simpleDraweeView.getController());
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setController(controllerBuilder.build());
        }

    }

    /**
     * 设置占位view的显示状态
     * @param placeViewStatus 状态值
     */
    public void setPlaceView(@NotNull PlaceViewStatus placeViewStatus){
        // Does nothing, and keeps the stored status, until the filler row has been bound, so
        // callers must call this after the list has bound its last row.
        if(placeView == null){
            return;
        }
        status = placeViewStatus;
        // GONE keeps a small 25 dp filler instead of removing the view.
        if(placeViewStatus == PlaceViewStatus.GONE){
            placeView.setLayoutParams(new ConstraintLayout.LayoutParams( ConstraintLayout.LayoutParams.MATCH_PARENT, StringUtils2.dpToPx(25)));
            return;
        }
        //是否有导航栏
        int navBar = 0;
        // The cast requires mContext to be an Activity; the navigation bar height is subtracted
        // only when a bar is present.
        if(ScreenUtils.isNavigationBarExist((Activity) mContext)){
            navBar = ScreenUtils.getNavigationBarHeight(mContext);
        }
        //屏幕高度减去状态栏、固定的90dp和导航栏
        int viewHeight = StringUtils2.getScreenHeight() - StringUtils2.getStatusBarHeight(AppContextHelper.getContext()) - StringUtils2.dpToPx(90) - navBar;

        // ASSIST removes the function, teacher, mock, two title, service and TCP heights, so the
        // title getter is called twice. A raw height that was never measured is still 0 and
        // removes nothing; only the title and service getters fall back to defaults.
        if(placeViewStatus == PlaceViewStatus.ASSIST){
            viewHeight = viewHeight - itemADPHeight - itemTDHeight - itemMOCKHeight - getItemTitleHeight()- getItemServiceHeight() - getItemTitleHeight()-itemTCPHeight;
        }else  if(placeViewStatus == PlaceViewStatus.ASSIST_NT){
            // ASSIST_NT is ASSIST without the second title and the TCP list.
            viewHeight = viewHeight - itemADPHeight - itemTDHeight - itemMOCKHeight - getItemTitleHeight() - getItemServiceHeight();
        }else  if(placeViewStatus == PlaceViewStatus.SERVICE){
            // SERVICE counts two titles, the service row and the TCP list; SERVICE_NT below drops
            // the second title and the TCP list.
            viewHeight = viewHeight - getItemTitleHeight() - getItemServiceHeight() - getItemTitleHeight()-itemTCPHeight;
        }else  if(placeViewStatus == PlaceViewStatus.SERVICE_NT){
            viewHeight = viewHeight - getItemTitleHeight() - getItemServiceHeight();
        }else  if(placeViewStatus == PlaceViewStatus.TCP){
            // TCP counts a single title and the TCP list.
            viewHeight = viewHeight - getItemTitleHeight() - itemTCPHeight;
        }
        // Continuing the example with SERVICE_NT and fallback heights of 246 px and 306 px gives
        // 1670 - 246 - 306 = 1118 px; any result at or below zero becomes 25 dp.
        placeView.setLayoutParams(new ConstraintLayout.LayoutParams( ConstraintLayout.LayoutParams.MATCH_PARENT, viewHeight<=0?StringUtils2.dpToPx(25):viewHeight));
    };


    /**
     * Switches on the type stored in the holder when it was created, so each branch touches only
     * views that holder looked up. The function, mock, TCP and teacher branches post a runnable
     * that records the row's height after layout. The title and service branches read the height
     * at once, which is 0 for a view not yet laid out; the getters' fallbacks cover that case.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Resets any height an earlier bind left on this recycled item view back to WRAP_CONTENT
        // before content is applied.
        holder.itemView.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        switch (holder.viewType){
            case LEARN_ADP:
                // Learning-center taps carry no payload; the action code alone says whether
                // homework, news, the main course or the other entry was tapped.
                ClickHelper.setOnClick(holder.v_homework_bg, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, LEARN_ADP_WORK);
                    }
                });
                ClickHelper.setOnClick(holder.v_zx_bg, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, LEARN_ADP_ZX);
                    }
                });
                ClickHelper.setOnClick(holder.v_main_course_bg, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, LEARN_ADP_MAIN);
                    }
                });
                ClickHelper.setOnClick(holder.v_other_bg, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, LEARN_ADP_OTHER);
                    }
                });
                break;
            case LAST_ADP:
                // Captures the filler view so setPlaceView and getPlaceView can reach it; nowhere
                // else is placeView assigned.
                placeView = holder.place_view_tcp;
                break;
            case FUNCTION_ADP_AD:
                List<BannerEntity> list = (List<BannerEntity>) mDataArrayList.get(position);
                if(StringUtils2.hasItems(list)){
                    holder.banner_course_home.setSource(list,8);
                    // The banner's own position argument is ignored; the listener gets the tapped
                    // banner object with position 0 and the ad action code.
                    holder.banner_course_home.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(Object bean, int position) {
                            if(listener != null){
                                listener.OnItemClick(0,bean,FUNCTION_ADP_AD);
                            }
                        }
                    });
                }
                break;
            case FUNCTION_ADP:

                // Both spare cells start hidden, and each becomes visible only when the entry it
                // stands in for is hidden, so the grid keeps its number of cells. For example,
                // with the question bank off and video on, cell five shows and cell six stays
                // hidden.
                holder.v_replace_five.setVisibility(View.GONE);
                holder.v_replace_six.setVisibility(View.GONE);
                if(!AiClassFrameHelper.getInstance().isShowClassQBank()){
                    //不显示题库入口时换成占位view
                    holder.v_replace_first.setVisibility(View.GONE);
                    holder.v_replace_five.setVisibility(View.VISIBLE);

                    holder.iv_func_tk.setVisibility(View.GONE);
                    holder.tv_func_tk.setVisibility(View.GONE);
                }else{
                    holder.v_replace_first.setVisibility(View.VISIBLE);
                    holder.iv_func_tk.setVisibility(View.VISIBLE);
                    holder.tv_func_tk.setVisibility(View.VISIBLE);
                }

                if(!AiClassFrameHelper.getInstance().isShowClassVideo()){
                    //不显示视频入口时换成占位view
                    holder.v_replace_second.setVisibility(View.GONE);
                    holder.v_replace_six.setVisibility(View.VISIBLE);

                    holder.iv_func_video.setVisibility(View.GONE);
                    holder.tv_func_video.setVisibility(View.GONE);
                }else{
                    holder.v_replace_second.setVisibility(View.VISIBLE);
                    holder.iv_func_video.setVisibility(View.VISIBLE);
                    holder.tv_func_video.setVisibility(View.VISIBLE);
                }

                // Handlers are attached even when a cell is hidden; a GONE view receives no taps,
                // so they only fire while it is shown.
                ClickHelper.setOnClick(holder.v_replace_first, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, FUNCTION_ADP_TK);
                    }
                });
                ClickHelper.setOnClick(holder.v_replace_second, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, FUNCTION_ADP_VIDEO);
                    }
                });
                ClickHelper.setOnClick(holder.v_replace_three, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, FUNCTION_ADP_DY);
                    }
                });
                ClickHelper.setOnClick(holder.v_replace_four, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, FUNCTION_ADP_PDF);
                    }
                });

                // Posted so getHeight runs after layout; the value becomes itemADPHeight for
                // setPlaceView.
                holder.cl_item_adp.post(new Runnable() {
                    @Override
                    public void run() {
                        itemADPHeight = holder.cl_item_adp.getHeight();
                    }
                });
                break;
            case MOCK_ADP:
                // The element must be a MockAndPdfBean holding a non-null MockExamBean, because
                // the exam bean is used below without a null check.
                final MockExamBean mockExamBean = ((MockAndPdfBean)mDataArrayList.get(position)).getMockExamBean();
                final TextDownBean textDownBean = ((MockAndPdfBean)mDataArrayList.get(position)).getTextDownBean();
                // The more link and its tip icon show together and report the same action code.
                if(((MockAndPdfBean)mDataArrayList.get(position)).isShowMore()){
                    holder.tv_mock_more.setVisibility(View.VISIBLE);
                    holder.iv_mock_tip.setVisibility(View.VISIBLE);
                    ClickHelper.setOnClick(holder.tv_mock_more, new BaseView() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0,null, MOCK_ADP_JUMP_MOCK);
                        }
                    });
                    ClickHelper.setOnClick(holder.iv_mock_tip, new BaseView() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0,null, MOCK_ADP_JUMP_MOCK);
                        }
                    });
                }else{
                    holder.tv_mock_more.setVisibility(View.GONE);
                    holder.iv_mock_tip.setVisibility(View.GONE);
                }

                // Read once per bind; every time comparison below, including those inside click
                // handlers, uses this value, so a row reflects the clock as of its last bind.
                long nowTime = TimeHelper.getCurrentTime();


                // An empty exam name falls back to the generic mock exam string.
                if(StringUtils2.isNotEmpty(mockExamBean.getName())){
                    holder.tv_mock_name.setText(mockExamBean.getName());
                }else{
                    holder.tv_mock_name.setText(mContext.getText(R.string.ai_mock_exam));
                }

                //模考成绩
                if(mockExamBean.getClassMockExamRecordBean()!= null && mockExamBean.getClassMockExamRecordBean().getPaperStatus() == 3 && mockExamBean.getClassMockExamRecordBean().getWriteStatus() == 100 && nowTime >= mockExamBean.getExamEndTime()){
                    // The score block appears only for a record with paper status 3 and write
                    // status 100, and only once the exam end time has passed.
                    holder.sdv_mock_score.setVisibility(View.VISIBLE);
                    holder.v_mock_score_line.setVisibility(View.VISIBLE);
                    holder.tv_mock_score_tip.setVisibility(View.VISIBLE);
                    holder.tv_mock_score_num.setVisibility(View.VISIBLE);

                    MockExamRecordBean mockExamResultHomeBean =mockExamBean.getClassMockExamRecordBean();

                    // Formats to one decimal, then shows a whole number when that decimal is 0.
                    // Examples: 85.94 formats to "85.9", so scorePoint is 9 and 85.9 is shown;
                    // 85.96 formats to "86.0", so Math.round shows 86.
                    DecimalFormat df = new DecimalFormat("#.0");
                    String scoreText = df.format(mockExamResultHomeBean.getScore());
                    int scorePoint = 0;
                    // The ".0" test sends formats that end in zero, such as "86.0", to the
                    // whole-number branch.
                    if(scoreText.contains(".") && !(df.format(mockExamResultHomeBean.getScore()).contains(".0"))){
                        scorePoint = Integer.parseInt(scoreText.substring(scoreText.length()-1));
                    }

                    if (scorePoint == 0) {
                        holder.tv_mock_score_num.setText(Math.round(mockExamResultHomeBean.getScore()) + "");
                    } else {
                        // The truncated integer part is joined to the single formatted digit, so
                        // 72.3 is shown as "72" + "." + "3".
                        holder.tv_mock_score_num.setText(((int) mockExamResultHomeBean.getScore()) + "." + (scorePoint));
                    }

                }else{
                    holder.sdv_mock_score.setVisibility(View.GONE);
                    holder.v_mock_score_line.setVisibility(View.GONE);
                    holder.tv_mock_score_tip.setVisibility(View.GONE);
                    holder.tv_mock_score_num.setVisibility(View.GONE);
                }


                // A positive authority user id turns on the live-class half of the card; otherwise
                // every view in that half is hidden in the else branch.
                if(mockExamBean.getAuthorityUserId()>0){
                    holder.v_mock_video_replace.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_title.setVisibility(View.VISIBLE);

                    // The red-packet icon and its click are enabled only when the notice flag is
                    // 1.
                    if(mockExamBean.getRedpackNotice() == 1){
                        holder.iv_mock_red_envelope.setVisibility(View.VISIBLE);
                        ClickHelper.setOnClick(holder.iv_mock_red_envelope, new BaseView() {
                            @Override
                            public void onClick(View view) {
                                listener.OnItemClick(0,null, MOCK_ADP_SHOW_RED_DIALOG);
                            }
                        });
                    }else{
                        holder.iv_mock_red_envelope.setVisibility(View.GONE);
                    }

                    holder.tv_mock_video_time_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_time_2.setVisibility(View.VISIBLE);

                    holder.v_video_line_v.setVisibility(View.VISIBLE);

                    holder.v_mock_video_1.setVisibility(View.VISIBLE);
                    holder.v_mock_video_2.setVisibility(View.VISIBLE);

                    holder.sdv_mock_video_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_1.setVisibility(View.VISIBLE);
                    holder.sdv_mock_video_2.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_2.setVisibility(View.VISIBLE);

                    // The live entry needs a class date, a positive type and both time strings.
                    // Its label, icon and click then follow state 0 (not started, toast), 1 (live)
                    // or 2 (replay).
                    if(mockExamBean.getClassDate()>0
                            && mockExamBean.getType()>0
                            && StringUtils2.isNotEmpty(mockExamBean.getClassStartTime())
                            && StringUtils2.isNotEmpty(mockExamBean.getClassEndTime())){

                        holder.v_mock_video_2.setVisibility(View.VISIBLE);
                        holder.sdv_mock_video_2.setVisibility(View.VISIBLE);
                        holder.tv_mock_video_2.setVisibility(View.VISIBLE);


                        if(mockExamBean.getStates() == 0){
                            holder.tv_mock_video_2.setText(mContext.getText(R.string.ai_living_not_begun));
                            ImageHelper.loadImage(holder.sdv_mock_video_2, Integer.valueOf(R.drawable.ai_service_living_not_begun));
                            ClickHelper.setOnClick(holder.v_mock_video_2,new BaseView() {
                                @Override
                                public void onClick(View view) {
                                    // Passes the message text as the payload under the toast
                                    // action code.
                                    listener.OnItemClick(0,"直播未开始",MOCK_ADP_JUMP_TOAST);
                                }
                            });
                        }else if(mockExamBean.getStates() == 1){
                            holder.tv_mock_video_2.setText(mContext.getText(R.string.ai_living));
                            ImageHelper.loadGif(holder.sdv_mock_video_2, R.drawable.ai_service_living);
                            ClickHelper.setOnClick(holder.v_mock_video_2,new BaseView() {
                                @Override
                                public void onClick(View view) {
                                    // The live and replay actions get the whole exam bean so the
                                    // listener can open the right room or recording.
                                    listener.OnItemClick(0,mockExamBean,MOCK_ADP_JUMP_LIVING);
                                }
                            });
                        }else if(mockExamBean.getStates() == 2){
                            holder.tv_mock_video_2.setText("回放");
                            ImageHelper.loadImage(holder.sdv_mock_video_2, Integer.valueOf(R.drawable.ai_service_living_record));
                            ClickHelper.setOnClick(holder.v_mock_video_2,new BaseView() {
                                @Override
                                public void onClick(View view) {
                                    listener.OnItemClick(0,mockExamBean,MOCK_ADP_JUMP_REPLAY);
                                }
                            });
                        }
                    }else{
                        holder.v_mock_video_2.setVisibility(View.GONE);
                        holder.sdv_mock_video_2.setVisibility(View.GONE);
                        holder.tv_mock_video_2.setVisibility(View.GONE);
                    }
                    // Start and end strings are each combined with the class date before
                    // formatting; this runs even when the live entry above is hidden.
                    holder.tv_mock_video_time_1.setText(DateUtils.formatTime(DateUtils.combineDateTime(mockExamBean.getClassDate(),mockExamBean.getClassStartTime())));
                    holder.tv_mock_video_time_2.setText(DateUtils.formatTime(DateUtils.combineDateTime(mockExamBean.getClassDate(),mockExamBean.getClassEndTime())));

                    // The courseware entry shows only for a URL ending in ".pdf". Its icon follows
                    // the download bean: no bean means not downloaded, state 1 means downloaded,
                    // and any other state shows the downloading animation.
                    if(mockExamBean != null  && StringUtils2.isNotEmpty(mockExamBean.getPptUrl()) && mockExamBean.getPptUrl().endsWith(".pdf")){
                        holder.v_mock_video_1.setVisibility(View.VISIBLE);
                        holder.sdv_mock_video_1.setVisibility(View.VISIBLE);
                        holder.tv_mock_video_1.setVisibility(View.VISIBLE);

                        if(textDownBean!= null){
                            if(textDownBean.getDownloadState() == 1){
                                holder.sdv_mock_video_1.setImageResource(R.drawable.ai_service_courseware_downloaded);
                            }else{
                                ImageHelper.loadGif(holder.sdv_mock_video_1, R.drawable.ai_service_courseware_downloading);
                            }
                        }else{
                            holder.sdv_mock_video_1.setImageResource(R.drawable.ai_service_courseware_undownload);
                        }
                    }else{
                        holder.v_mock_video_1.setVisibility(View.GONE);
                        holder.sdv_mock_video_1.setVisibility(View.GONE);
                        holder.tv_mock_video_1.setVisibility(View.GONE);
                    }
                    // Registered with setOnClickImmediate, unlike the other handlers, and skipped
                    // when the listener is null.
                    ClickHelper.setOnClickImmediate(holder.v_mock_video_1,new BaseView() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.OnItemClick(0,null,MOCK_ADP_JUMP_PDF);
                            }
                        }
                    });

                }else{
                    holder.v_mock_video_replace.setVisibility(View.GONE);
                    holder.tv_mock_video_title.setVisibility(View.GONE);
                    holder.iv_mock_red_envelope.setVisibility(View.GONE);
                    holder.tv_mock_video_time_1.setVisibility(View.GONE);
                    holder.tv_mock_video_time_2.setVisibility(View.GONE);
                    holder.v_video_line_v.setVisibility(View.GONE);
                    holder.v_mock_video_1.setVisibility(View.GONE);
                    holder.v_mock_video_2.setVisibility(View.GONE);
                    holder.sdv_mock_video_1.setVisibility(View.GONE);
                    holder.tv_mock_video_1.setVisibility(View.GONE);
                    holder.sdv_mock_video_2.setVisibility(View.GONE);
                    holder.tv_mock_video_2.setVisibility(View.GONE);
                }

                // A positive paper id turns on the exam half of the card; otherwise all of its
                // views are hidden in the else branch.
                if(mockExamBean.getPaperId()>0){
                    holder.v_mock_exam_replace.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_title.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_time_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_time_2.setVisibility(View.VISIBLE);
                    holder.v_exam_line_v.setVisibility(View.VISIBLE);
                    holder.iv_mock_exam.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                    holder.v_exam_click.setVisibility(View.VISIBLE);

                    // The action button needs both a passed start time and an existing record; if
                    // either is missing the row shows the waiting state.
                    if(nowTime >= mockExamBean.getExamStartTime() && mockExamBean.getClassMockExamRecordBean()!= null){
                        holder.iv_mock_exam.setVisibility(View.VISIBLE);
                        holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                        final MockExamRecordBean mockExamJoined =mockExamBean.getClassMockExamRecordBean();
                        // Write status 100 means the paper is submitted, so the button offers the
                        // report.
                        if(mockExamJoined.getWriteStatus() == 100){
                            holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_see_report));
                            holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_see_report);
                            ClickHelper.setOnClick(holder.v_exam_click,new BaseView() {
                                @Override
                                public void onClick(View view) {
                                    // Uses the bind-time clock: before the report time, the tap
                                    // sends a toast message holding the formatted report time
                                    // instead of opening the report.
                                    if (nowTime >= mockExamBean.getReportTime()) {
                                        //可以看报告
                                        listener.OnItemClick(0,null,MOCK_ADP_JUMP_TK);
                                    } else {//不允许
                                        String reportFormatTime = DateUtils.formatWithPattern(mockExamBean.getReportTime(), "yyyy-MM-dd HH:mm");
                                        listener.OnItemClick(0,mContext.getString(R.string.ai_mock_not_see_report,reportFormatTime),MOCK_ADP_JUMP_TOAST);
                                    }
                                }
                            });
                        }else if(mockExamJoined.getWriteStatus() == 2 || mockExamJoined.getWriteStatus() == 4 || (mockExamJoined.getWriteStatus() == 0 && StringUtils2.isNotEmpty(mockExamJoined.getUserPaperId()))){
                            // Write status 2 or 4, or 0 with a user paper id already set, counts
                            // as an attempt in progress and offers to continue; any other status
                            // offers to begin.
                            holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_continue));
                            holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_go);
                            ClickHelper.setOnClick(holder.v_exam_click,new BaseView() {
                                @Override
                                public void onClick(View view) {
                                    // Continue and begin both show the same short toast before
                                    // reporting MOCK_ADP_JUMP_TK.
                                    ToastHelper.show("全部试题");
                                    listener.OnItemClick(0,null,MOCK_ADP_JUMP_TK);
                                }
                            });
                        }else{
                            holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_begin));
                            holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_go);
                            ClickHelper.setOnClick(holder.v_exam_click,new BaseView() {
                                @Override
                                public void onClick(View view) {
                                    ToastHelper.show("全部试题");
                                    listener.OnItemClick(0,null,MOCK_ADP_JUMP_TK);
                                }
                            });
                        }

                    }else{
                        holder.iv_mock_exam.setVisibility(View.VISIBLE);
                        holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                        // Waiting state: a fixed label and icon, and a tap sends a toast message
                        // under the toast code.
                        holder.tv_mock_exam_bt.setText("等待考试");
                        holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_wait);
                        ClickHelper.setOnClick(holder.v_exam_click,new BaseView() {
                            @Override
                            public void onClick(View view) {
                                listener.OnItemClick(0,"考试尚未开始", MOCK_ADP_JUMP_TOAST);
                            }
                        });
                    }
                    // The exam row shows its start time and its report time as the two ends of its
                    // range.
                    holder.tv_mock_exam_time_1.setText(DateUtils.formatTime(mockExamBean.getExamStartTime()));
                    holder.tv_mock_exam_time_2.setText(DateUtils.formatTime(mockExamBean.getReportTime()));

                }else{
                    holder.v_mock_exam_replace.setVisibility(View.GONE);
                    holder.tv_mock_exam_title.setVisibility(View.GONE);
                    holder.tv_mock_exam_time_1.setVisibility(View.GONE);
                    holder.tv_mock_exam_time_2.setVisibility(View.GONE);
                    holder.v_exam_line_v.setVisibility(View.GONE);
                    holder.iv_mock_exam.setVisibility(View.GONE);
                    holder.tv_mock_exam_bt.setVisibility(View.GONE);
                    holder.v_exam_click.setVisibility(View.GONE);
                }

                // Posted so the mock card's laid-out height becomes itemMOCKHeight for
                // setPlaceView.
                holder.cl_item_mock.post(new Runnable() {
                    @Override
                    public void run() {
                        itemMOCKHeight = holder.cl_item_mock.getHeight();
                    }
                });
                break;
            case ITEM_TITLE_ADP:
                TitleBean titleBean = (TitleBean) mDataArrayList.get(position);
                holder.tv_item_title.setText(titleBean.getTitle());
                // Read at once rather than posted, so a freshly inflated title gives 0 and
                // getItemTitleHeight falls back to 82 dp.
                itemTitleHeight = holder.cl_item_title.getHeight();
                break;
            case SERVICE_ADP:
                List<AbsServiceNew> absServiceNews = (List<AbsServiceNew>) mDataArrayList.get(position);
                // A new horizontal layout manager and nested adapter are created on every bind,
                // replacing the old ones, and the nested adapter gets this adapter's listener so
                // its clicks reach the same receiver.
                LinearLayoutManager gridLayoutManager = new SafeLinearLayoutManager(mContext);
                gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.rlv_service_subject.setLayoutManager(gridLayoutManager);
                holder.rlv_service_subject.setAdapter(new CourseServiceAdapter(mContext,absServiceNews,listener));
                // Read at once, so a service row that is not yet laid out records 0 and
                // getItemServiceHeight uses 102 dp.
                itemServiceHeight = holder.cl_item_service.getHeight();
                break;
            case TCP_ADP:
                List<TcpBean> tcpBeans= (List<TcpBean>) mDataArrayList.get(position);
                // The TCP list also gets a new layout manager and adapter on each bind, sharing
                // this adapter's listener.
                holder.rlv_tcp.setLayoutManager(new SafeLinearLayoutManager(mContext));
                holder.rlv_tcp.setAdapter(new CourseTcpAdapter(mContext,tcpBeans,listener));
                // Measures the nested list itself after layout; setPlaceView subtracts this as
                // itemTCPHeight.
                holder.rlv_tcp.post(new Runnable() {
                    @Override
                    public void run() {
                        itemTCPHeight = holder.rlv_tcp.getHeight();
                    }
                });
                break;
            case TEACHER_DIALOGUE_ADP:
                // The teacher-dialogue bean is captured final so the click handlers below can pass
                // it as payload.
                final TeacherDialogueBean teacherDialogueBean = (TeacherDialogueBean) mDataArrayList.get(position);

                ClickHelper.setOnClick(holder.v_td_more_click, new BaseView() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClick(0,null, TEACHER_DIALOGUE_MORE_ADP);
                    }
                });

                // The red-packet icon shows and reports its action code only when the notice flag
                // is 1.
                if(teacherDialogueBean.getRedpackNotice() == 1){
                    holder.iv_td_red_envelope.setVisibility(View.VISIBLE);
                    ClickHelper.setOnClick(holder.iv_td_red_envelope, new BaseView() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0,null,TEACHER_DIALOGUE_RED_ADP);
                        }
                    });
                }else{
                    holder.iv_td_red_envelope.setVisibility(View.GONE);
                }

                // Passes the drawee's layout-param sizes, so WRAP_CONTENT in both dimensions means
                // loadNetImageByWH loads nothing; the same default face serves as both placeholder
                // and failure image.
                loadNetImageByWH(mContext,holder.dv_td_teacher, Uri.parse(UrlUtils.getFullUrl(teacherDialogueBean.getSmallImg())),holder.dv_td_teacher.getLayoutParams().width,holder.dv_td_teacher.getLayoutParams().height, mContext.getResources().getDrawable(R.drawable.ai_v542_def_course_home_td_face),mContext.getResources().getDrawable(R.drawable.ai_v542_def_course_home_td_face));
                holder.tv_td_course_name.setText(teacherDialogueBean.getName());
                // Leaves out the year when the class date falls in the current year, then appends
                // the start and end strings joined by a dash.
                holder.tv_td_time.setText(DateUtils.formatDate(teacherDialogueBean.getClassDate(),DateUtils.isThisYear(teacherDialogueBean.getClassDate())?"MM.dd":"yyyy.MM.dd") +" "+teacherDialogueBean.getClassStartTime()+"-"+teacherDialogueBean.getClassEndTime());
                holder.tv_td_sub_num.setText(teacherDialogueBean.getSubscribCount()+"预约");

                // Courseware shows only for a ".pdf" URL; PDF state 1 shows the downloading
                // animation, and any other state shows the arrow icon.
                if(StringUtils2.isNotEmpty(teacherDialogueBean.getPptUrl()) && teacherDialogueBean.getPptUrl().endsWith(".pdf")){
                    holder.v_td_course_ware.setVisibility(View.VISIBLE);
                    if(teacherDialogueBean.getStatePdf() != 1){
                        ImageHelper.loadImage(holder.sdv_td_course_ware, Integer.valueOf(R.drawable.ai_v468_item_lesson_arror));
                    }else{
                        ImageHelper.loadGif(holder.sdv_td_course_ware, R.drawable.ai_v468_item_kejian_downing);
                    }
                    ClickHelper.setOnClick(holder.v_td_course_ware, new BaseView() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0,null, TEACHER_DIALOGUE_PDF_ADP);
                        }
                    });
                }else{
                    holder.v_td_course_ware.setVisibility(View.GONE);
                }

                //直播未开始
                if(teacherDialogueBean.getStates() == 0 ){
                    // Not started: subscribe status 1 shows the subscribed icon, anything else
                    // shows the subscribe icon, and a tap passes the bean under the subscribe
                    // action.
                    holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_live);
                    if(teacherDialogueBean.getSubscribeStatus() == 1){
                        ImageHelper.loadImage(holder.iv_td_state,Integer.valueOf(R.drawable.ai_v542_ic_td_subed));
                    }else{
                        ImageHelper.loadImage(holder.iv_td_state,Integer.valueOf(R.drawable.ai_v542_ic_td_sub));
                    }

                    ClickHelper.setOnClick(holder.v_td_content, new BaseView() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0,teacherDialogueBean, TEACHER_DIALOGUE_SUB_ADP);
                        }
                    });
                }else if (teacherDialogueBean.getStates() == 1 ){
                    //直播中
                    holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_live);
                    // Live: an animated state icon, and a tap passes the bean under the living
                    // action.
                    ImageHelper.loadGif(holder.iv_td_state,R.drawable.ai_v542_gif_living);
                    ClickHelper.setOnClick(holder.v_td_content, new BaseView() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0,teacherDialogueBean, TEACHER_DIALOGUE_LIVING_ADP);
                        }
                    });
                }else if (teacherDialogueBean.getStates() == 2 ){
                    //直播回放
                    holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_record);
                    // Replay uses the recording type icon and the replay state icon, with the bean
                    // passed under the replay action.
                    ImageHelper.loadImage(holder.iv_td_state,Integer.valueOf(R.drawable.ai_v542_ic_td_replay));
                    ClickHelper.setOnClick(holder.v_td_content, new BaseView() {
                        @Override
                        public void onClick(View view) {
                            listener.OnItemClick(0,teacherDialogueBean, TEACHER_DIALOGUE_REPLAY_ADP);
                        }
                    });
                }
                // Posted so the teacher card's laid-out height becomes itemTDHeight for
                // setPlaceView.
                holder.cl_item_teacher_dialogue.post(new Runnable() {
                    @Override
                    public void run() {
                        itemTDHeight = holder.cl_item_teacher_dialogue.getHeight();
                    }
                });
                break;
        }
    }

    /**
     * Ids equal positions; they are used only if stable ids are enabled, and this class does not
     * call setHasStableIds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates one layout per known type without attaching it to the parent, as RecyclerView
     * expects, and tags the holder with that type so view lookup and binding agree. Any other type
     * gets no holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //学习中心
        if (viewType == LEARN_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_learn, parent, false),viewType);
        }
        //AD
        if (viewType == FUNCTION_ADP_AD) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_banner, parent, false),viewType);
        }
        //功能
        if (viewType == FUNCTION_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_function, parent, false),viewType);
        }
        //老师
        if (viewType == TEACHER_DIALOGUE_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_teacher_dialogue, parent, false),viewType);
        }
        //模考
        if (viewType == MOCK_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_mock, parent, false),viewType);
        }
        //标题
        if (viewType == ITEM_TITLE_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_title, parent, false),viewType);
        }
        //服务包
        if (viewType == SERVICE_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_service, parent, false),viewType);
        }
        //TCP
        if (viewType == TCP_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_tcp_rlv, parent, false),viewType);
        }
        //占位
        if (viewType == LAST_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_last_replace, parent, false),viewType);
        }
        return null;
    }
    /**
     * Holds only the views of its own type's layout; fields for other types stay null, which is
     * why binding switches on viewType.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        int viewType;
        //学习中心
        View v_main_course_bg;
        View v_zx_bg;
        View v_other_bg;
        View v_homework_bg;

        //功能
        View v_replace_four;
        View v_replace_three;
        View v_replace_first;
        View v_replace_second;
        View v_replace_five;
        View v_replace_six;
        View iv_func_video;
        View tv_func_video;
        View iv_func_tk;
        View tv_func_tk;
        ConstraintLayout cl_item_adp;

        //模考
        ImageView iv_mock_red_envelope;
        TextView tv_mock_name;
        TextView tv_mock_exam_title;
        TextView tv_mock_video_title;
        TextView tv_mock_exam_time_1;
        TextView tv_mock_exam_time_2;
        TextView tv_mock_video_time_1;
        TextView tv_mock_video_time_2;
        TextView tv_mock_video_1;
        TextView tv_mock_video_2;
        View v_exam_click;
        View v_mock_video_1;
        View v_mock_video_2;
        SimpleDraweeView  sdv_mock_video_1;
        SimpleDraweeView  sdv_mock_video_2;
        ImageView iv_mock_exam;
        TextView tv_mock_exam_bt;
        SimpleDraweeView sdv_mock_score;
        View v_mock_score_line;
        TextView tv_mock_score_tip;
        TextView tv_mock_score_num;
        View iv_mock_tip;
        View tv_mock_more;
        ConstraintLayout cl_item_mock;
        View v_mock_exam_replace;
        View v_mock_video_replace;
        View v_exam_line_v;
        View v_video_line_v;

        //老师
        View cl_item_teacher_dialogue;
        View v_td_more_click;
        SimpleDraweeView dv_td_teacher;
        ImageView iv_td_red_envelope;
        ImageView iv_td_course_type;
        TextView tv_td_time;
        TextView tv_td_course_name;
        TextView tv_td_sub_num;
        View v_td_course_ware;
        SimpleDraweeView  sdv_td_course_ware;
        SimpleDraweeView iv_td_state;
        View v_td_content;

        //标题
        TextView tv_item_title;
        ConstraintLayout cl_item_title;

        //服务包
        RecyclerView rlv_service_subject;
        ConstraintLayout cl_item_service;

        //TCP
        RecyclerView rlv_tcp;
        //占位符
        View place_view_tcp;

        //首页banner
        AiCourseHomeBannerView banner_course_home;

        /**
         * Looks up views once per holder so that later binds avoid repeated findViewById calls; an
         * id missing from the inflated layout leaves its field null.
         */
        public ViewHolder(View view, int viewType) {
            super(view);
            this.view = view;
            this.viewType = viewType;

            if(viewType == LEARN_ADP){
                //学习中心
                v_main_course_bg = view.findViewById(R.id.v_main_course_bg);
                v_zx_bg = view.findViewById(R.id.v_zx_bg);
                v_other_bg = view.findViewById(R.id.v_other_bg);
                v_homework_bg = view.findViewById(R.id.v_homework_bg);
            }else if(viewType == FUNCTION_ADP){
                //功能区
                v_replace_four = view.findViewById(R.id.v_replace_four);
                v_replace_three = view.findViewById(R.id.v_replace_three);
                v_replace_first = view.findViewById(R.id.v_replace_first);
                v_replace_second =view.findViewById(R.id.v_replace_second);
                v_replace_five = view.findViewById(R.id.v_replace_five);
                v_replace_six = view.findViewById(R.id.v_replace_six);
                iv_func_video = view.findViewById(R.id.iv_func_video);
                tv_func_video = view.findViewById(R.id.tv_func_video);
                iv_func_tk = view.findViewById(R.id.iv_func_tk);
                tv_func_tk = view.findViewById(R.id.tv_func_tk);
                // The container is kept so the function row's height can be measured after layout.
                cl_item_adp = (ConstraintLayout) view.findViewById(R.id.cl_item_adp);
            }else if(viewType == MOCK_ADP){
                //模考
                iv_mock_red_envelope = (ImageView) view.findViewById(R.id.iv_mock_red_envelope);
                tv_mock_name = (TextView) view.findViewById(R.id.tv_mock_name);
                tv_mock_exam_title = (TextView) view.findViewById(R.id.tv_mock_exam_title);
                tv_mock_video_title = (TextView) view.findViewById(R.id.tv_mock_video_title);
                tv_mock_exam_time_1 = (TextView) view.findViewById(R.id.tv_mock_exam_time_1);
                tv_mock_exam_time_2 = (TextView) view.findViewById(R.id.tv_mock_exam_time_2);
                tv_mock_video_time_1 = (TextView) view.findViewById(R.id.tv_mock_video_time_1);
                tv_mock_video_time_2 = (TextView) view.findViewById(R.id.tv_mock_video_time_2);
                tv_mock_video_1 = (TextView) view.findViewById(R.id.tv_mock_video_1);
                tv_mock_video_2 = (TextView) view.findViewById(R.id.tv_mock_video_2);
                v_exam_click =  view.findViewById(R.id.v_exam_click);
                v_mock_video_1 = view.findViewById(R.id.v_mock_video_1);
                v_mock_video_2 = view.findViewById(R.id.v_mock_video_2);
                sdv_mock_video_1  = (SimpleDraweeView)view.findViewById(R.id.sdv_mock_video_1);
                sdv_mock_video_2  = (SimpleDraweeView)view.findViewById(R.id.sdv_mock_video_2);
                iv_mock_exam = (ImageView) view.findViewById(R.id.iv_mock_exam);
                tv_mock_exam_bt = (TextView) view.findViewById(R.id.tv_mock_exam_bt);
                sdv_mock_score = (SimpleDraweeView) view.findViewById(R.id.sdv_mock_score);
                v_mock_score_line = view.findViewById(R.id.v_mock_score_line);
                tv_mock_score_tip = (TextView) view.findViewById(R.id.tv_mock_score_tip);
                tv_mock_score_num = (TextView) view.findViewById(R.id.tv_mock_score_num);
                iv_mock_tip =  view.findViewById(R.id.iv_mock_tip);
                tv_mock_more = view.findViewById(R.id.tv_mock_more);
                cl_item_mock = (ConstraintLayout) view.findViewById(R.id.cl_item_mock);
                v_mock_exam_replace =  view.findViewById(R.id.v_mock_exam_replace);
                v_mock_video_replace =  view.findViewById(R.id.v_mock_video_replace);
                v_exam_line_v  =  view.findViewById(R.id.v_exam_line_v);
                v_video_line_v =  view.findViewById(R.id.v_video_line_v);

            }else if(viewType == TEACHER_DIALOGUE_ADP){
                //老师
                cl_item_teacher_dialogue = view.findViewById(R.id.cl_item_teacher_dialogue);
                v_td_more_click = view.findViewById(R.id.v_td_more_click);
                dv_td_teacher =(SimpleDraweeView) view.findViewById(R.id.dv_td_teacher);
                iv_td_course_type = (ImageView) view.findViewById(R.id.iv_td_course_type);
                tv_td_time = (TextView) view.findViewById(R.id.tv_td_time);
                tv_td_course_name = (TextView) view.findViewById(R.id.tv_td_course_name);
                tv_td_sub_num = (TextView) view.findViewById(R.id.tv_td_sub_num);
                v_td_course_ware= view.findViewById(R.id.v_td_course_ware);
                sdv_td_course_ware = (SimpleDraweeView)view.findViewById(R.id.sdv_td_course_ware);
                iv_td_state =(SimpleDraweeView) view.findViewById(R.id.iv_td_state);
                v_td_content = view.findViewById(R.id.v_td_content);
                iv_td_red_envelope = (ImageView)view.findViewById(R.id.iv_td_red_envelope);
            }else if(viewType == ITEM_TITLE_ADP){
                //标题
                tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
                // The title container is read for its height during binding.
                cl_item_title = (ConstraintLayout) view.findViewById(R.id.cl_item_title);
            }else if(viewType == SERVICE_ADP){
                //服务包
                rlv_service_subject = (RecyclerView) view.findViewById(R.id.rlv_service_subject);
                // The service container is read for its height during binding, giving
                // itemServiceHeight.
                cl_item_service = (ConstraintLayout) view.findViewById(R.id.cl_item_service);
            }else if(viewType == TCP_ADP){
                //TCP
                rlv_tcp = (RecyclerView) view.findViewById(R.id.rlv_tcp);

            }else if(viewType == LAST_ADP){
                //占位符
                place_view_tcp = view.findViewById(R.id.item_place_view);

            }else if(viewType == FUNCTION_ADP_AD){
                //AD
                banner_course_home = (AiCourseHomeBannerView) view.findViewById(R.id.banner_course_home);
            }
        }
    }
}
