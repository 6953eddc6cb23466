/*
 * Handles clicks in the answer screen's options popup. Only the collect item acts: it flips the
 * current title's collected state and closes the popup.
 */
package com.example.duia.olqbank.ui;

import android.view.View;
import android.widget.Toast;

import com.example.app.R;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.view.ToastHelper;

/** The options popup: collects the title shown, or takes it out of the collection. */
public class OptionsPopupListener implements View.OnClickListener {

    private final OlqbankAnswerActivity activity;

    public OptionsPopupListener(OlqbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views in the popup fall through and leave it open.
        if (v.getId() == R.id.olqbank_option_collect) {
            // The title shown is the one at currentIndex in the activity's titles list.
            Title title = activity.titles.get(activity.currentIndex);
            // If there is no collect record, the title is saved with its paper and title type.
            // Otherwise the record is deleted by title, so each tap flips the state.
            if (activity.getUserTitleCollect() == null) {
                activity.userTitleCollectDao().saveCollect_byTitle(title, activity.paper, activity.titleType);
                ToastHelper.show(activity, "收藏成功", Toast.LENGTH_SHORT);
            } else {
                activity.userTitleCollectDao().dele_byTitle_ID(title);
                ToastHelper.show(activity, "已取消收藏", Toast.LENGTH_SHORT);
            }
            activity.optionsPopup.dismiss();
        }
    }
}
