/*
 * Bottom sheet for rating and commenting on one feedback item. It shows the item's two timestamps
 * and two texts, a star rating with a text label, and a comment area that opens
 * ComplaintInputDialog when tapped. The caller creates it with getInstance and must call
 * bindFeedback before the view is created, because onActivityCreated reads feedback only once. The
 * touch watcher and the comment click handler share hasDragged, so scrolling the comment does not
 * also open the editor. Either action button reports the feedback id, a status code, the star
 * count and the comment, then dismisses.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.view.RatingBarView;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;

public class ComplaintDialog extends BaseDialogHelper {

    FeedbackBean feedback;
    EvaluationListener evaluationListener;
    TextView contentView;
    /**
     * Vertical positions used to detect a drag on the comment. A value of 0 means no start point
     * has been recorded yet, and finger-up resets both to 0.
     */
    float touchStartY = 0;
    float touchCurrentY = 0;
    /**
     * Set by the movement method when a move goes past 5 pixels. The comment click handler reads
     * and clears it, so a scroll gesture is not treated as a tap.
     */
    private boolean hasDragged = false;


    /**
     * Builds a full-width, bottom-aligned dialog that the back key can cancel but an outside tap
     * cannot.
     */
    public static ComplaintDialog getInstance() {
        ComplaintDialog dialog = new ComplaintDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(1f);
        dialog.setAnimations(R.style.complaintDialogAnim);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_complaint_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();


        TextView lengthView = view.findViewById(R.id.tv_length);
        contentView = view.findViewById(R.id.tv_complaint_content);

        // ScrollingMovementMethod lets a long comment scroll inside the TextView. The override
        // only watches the gesture and still hands every event to super, so scrolling keeps
        // working.
        contentView.setMovementMethod(new ScrollingMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hasDragged = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The start point is taken on the first MOVE, not on DOWN. For example, a
                        // start of 100 and a move to 107 give a difference of 7, which is over 5,
                        // so the gesture counts as a drag.
                        if (touchStartY == 0) {
                            touchStartY = event.getY();
                        }

                        touchCurrentY = event.getY();
                        if (Math.abs(touchStartY - touchCurrentY) > 5) {
                            hasDragged = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clearing both values here lets the next gesture record a fresh start
                        // point.
                        touchStartY = 0;
                        touchCurrentY = 0;
                        break;
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        ClickHelper.bindClick(contentView, new BaseView() {
            @Override
            public void onClick(View v) {
                // A tap that ends a drag is swallowed and only clears the flag, so the next real
                // tap opens the editor.
                if (!hasDragged) {
                    ComplaintInputDialog inputDialog = ComplaintInputDialog.getInstance();
                    // The placeholder hint is not passed to the editor as existing content, so the
                    // editor starts empty until the user has typed something.
                    if (!contentView.getText().toString().equals("请填写服务感受…")) {
                        inputDialog.setContent(contentView.getText().toString());
                    }
                    inputDialog.setOnInputListener(new ComplaintInputDialog.OnInputListener() {
                        @Override
                        public void onInput(String content) {
                            // Input longer than 500 characters is cut to its first 500, and the
                            // counter shows the kept length. For example, 620 characters become
                            // 500 and the counter reads "500/500". Empty input restores the
                            // placeholder and "0/500".
                            if (StringUtils2.isNotEmpty(content)) {
                                if (content.length() > 500) {
                                    content = content.substring(0, 500);
                                }
                                contentView.setText(content);
                                lengthView.setText(content.length() + "/500");
                            } else {
                                contentView.setText("请填写服务感受…");
                                lengthView.setText("0/500");
                            }
                        }
                    });
                    inputDialog.show(getChildFragmentManager(), "");
                } else {
                    hasDragged = false;
                }
            }
        });

        RatingBarView ratingView = view.findViewById(R.id.rating_view);
        TextView levelView = view.findViewById(R.id.tv_complaint_level);
        ratingView.setOnStarChangeListener(new RatingBarView.OnStarChangeListener() {
            @Override
            public void onStarChange(float starNums, int selectedNum) {
                // Each selectedNum from 0 to 4 maps to one satisfaction label; any other value
                // leaves the label unchanged.
                if (selectedNum == 0) {
                    levelView.setText("非常失望");
                } else if (selectedNum == 1) {
                    levelView.setText("失望");
                } else if (selectedNum == 2) {
                    levelView.setText("一般");
                } else if (selectedNum == 3) {
                    levelView.setText("满意");
                } else if (selectedNum == 4) {
                    levelView.setText("非常满意");
                }
            }
        });

        view.findViewById(R.id.tv_no_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A report is sent only when both the listener and the feedback are set, but the
                // dialog dismisses either way. The placeholder is sent as an empty comment. This
                // button sends status 3, while the evaluation button sends status 1.
                if (evaluationListener != null && feedback != null) {
                    String str = "";
                    if(!contentView.getText().toString().equals("请填写服务感受…")){
                        str = contentView.getText().toString();
                    }
                    evaluationListener.evaluationClick(feedback.getId(),3,(int)ratingView.getmSelectedNumber(),str);
                }
                dismiss();
            }
        });

        // Reports the same way as the button above, with status 1, but is bound through
        // ClickHelper.bindClick instead of a plain listener.
        ClickHelper.bindClick(view.findViewById(R.id.tv_evaluation), new BaseView() {
            @Override
            public void onClick(View v) {
                if (evaluationListener != null && feedback != null) {
                    String str = "";
                    if(!contentView.getText().toString().equals("请填写服务感受…")){
                        str = contentView.getText().toString();
                    }
                    evaluationListener.evaluationClick(feedback.getId(),1,(int)ratingView.getmSelectedNumber(),str);
                }
                dismiss();
            }
        });

        TextView date1View = view.findViewById(R.id.tv_date1);
        TextView date2View = view.findViewById(R.id.tv_date2);
        TextView content1View = view.findViewById(R.id.tv_content1);
        TextView content2View = view.findViewById(R.id.tv_content2);
        // Without bound feedback these fields keep their layout text. Both timestamps use the same
        // full date-time pattern.
        if (feedback != null) {
            date1View.setText(DateUtils.formatDate(feedback.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            date2View.setText(DateUtils.formatDate(feedback.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
            content1View.setText(feedback.getContent());
            content2View.setText(feedback.getFeedback());
        }
    }


    /**
     * Must be called before the view is created, since onActivityCreated reads these fields once.
     * Returns this so it can be chained with show.
     */
    public ComplaintDialog bindFeedback(FeedbackBean feedback, EvaluationListener evaluationListener) {
        this.feedback = feedback;
        this.evaluationListener = evaluationListener;
        return this;
    }

    /**
     * Receives the feedback id, a status code set by the button (3 or 1), the selected star count
     * cast to int, and the comment or an empty string.
     */
    public interface EvaluationListener {
        void evaluationClick(int feedbackId, int status, int star, String degreeSatisfaction);
    }
}
