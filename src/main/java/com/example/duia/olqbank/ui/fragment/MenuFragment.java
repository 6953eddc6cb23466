/*
 * Lists the drawer's rows from NAMES and opens the matching screen from SCREENS on a tap. The two
 * arrays are parallel: index k of NAMES labels the screen at index k of SCREENS. screen(context,
 * position) turns a position into an intent, sending the questions row to login when nobody is
 * signed in. DiscoveryFragment reuses the first five entries through NAMES and screen. refresh
 * does nothing, since the rows are fixed.
 */
package com.example.duia.olqbank.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.Cream_ToplistActivity;
import com.example.duia.olqbank.ui.HomeFragment;
import com.example.duia.olqbank.ui.OlqbankMessageListActivity;
import com.example.duia.olqbank.ui.OlqbankUpDateActivity_;
import com.example.duia.olqbank.ui.find.OlqbankCollectActivity;
import com.example.duia.olqbank.ui.find.OlqbankErrorJLActivity;
import com.example.duia.olqbank.ui.find.OlqbankMyQuesActivity;
import com.example.duia.olqbank.ui.find.OlqbankNoFinishActivity;
import com.example.duia.olqbank.ui.find.OlqbankScroeYuCeActivity;
import com.example.duia.olqbank.ui.user_centre.OlqbankAboutActivity;
import com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivity_;
import com.example.duia.olqbank.utils.LoginChecker;

/** The home's drawer: the user's records and the bank's other pages, one row each. */
public class MenuFragment extends HomeFragment {

    /**
     * Adding, removing or reordering a name needs the same change in SCREENS. Reordering the first
     * five also changes the discovery page.
     */
    static final String[] NAMES = {"未完成", "我的收藏", "错题记录", "我的提问", "成绩预测", "精华榜", "重要通知", "题库更新", "关于我们"};
    static final Class<?>[] SCREENS = {OlqbankNoFinishActivity.class, OlqbankCollectActivity.class,
            OlqbankErrorJLActivity.class, OlqbankMyQuesActivity.class, OlqbankScroeYuCeActivity.class,
            Cream_ToplistActivity.class, OlqbankMessageListActivity.class, OlqbankUpDateActivity_.class,
            OlqbankAboutActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.olqbank_fragment_menu, container, false);
        ListView items = view.findViewById(R.id.lv_olqbank_menu);
        items.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, NAMES));
        items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The tapped position indexes SCREENS directly; this holds because the adapter is
                // built from NAMES, which has the same order and length.
                startActivity(screen(getActivity(), position));
            }
        });
        return view;
    }

    /** The row's screen; 我的提问 is the signed-in user's own, so a logged-out user logs in first. */
    static Intent screen(Context context, int position) {
        // Only the row whose screen is OlqbankMyQuesActivity checks the login state; every other
        // row opens its screen directly. A position outside the array throws.
        boolean toLogin = SCREENS[position] == OlqbankMyQuesActivity.class && !LoginChecker.isLogin(context);
        return new Intent(context, toLogin ? OlqbankLoginActivity_.class : SCREENS[position]);
    }

    @Override
    public void refresh() {
    }
}
