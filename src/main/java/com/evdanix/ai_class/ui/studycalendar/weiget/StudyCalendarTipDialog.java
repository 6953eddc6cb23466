/*
 * Builds a dialog body from a single TextView that shows the calendar tip string, black on white.
 * Tapping anywhere on the text dismisses the dialog through BaseDialogHelper.
 */
package com.evdanix.ai_class.ui.studycalendar.weiget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** Says how the study calendar counts sign-in days; a tap closes it. */
public class StudyCalendarTipDialog extends BaseDialogHelper {

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        TextView tip = new TextView(context);
        // Converts 20 dp to pixels. For example, a density of 2.75 gives 55 px after the cast
        // truncates.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setBackgroundColor(Color.WHITE);
        tip.setTextColor(Color.BLACK);
        tip.setText(R.string.ai_calendar_tip);
        // The whole text is the click target, so any tap on the tip closes it.
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The returned view is the dialog's entire content.
        return tip;
    }
}
