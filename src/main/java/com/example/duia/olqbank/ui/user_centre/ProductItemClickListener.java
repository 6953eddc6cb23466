package com.example.duia.olqbank.ui.user_centre;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/** A recommended app tapped: the app store looks it up by its name. */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

    private final Olqbank_productActivity activity;

    ProductItemClickListener(Olqbank_productActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uri.encode escapes spaces and symbols in the title so it stays one query value; for
        // example, a space becomes %20.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=" + Uri.encode(activity.titles[position])));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
