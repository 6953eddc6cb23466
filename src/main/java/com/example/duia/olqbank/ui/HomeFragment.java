package com.example.duia.olqbank.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.duia.olqbank.R;

import java.util.List;

/**
 * A page of the older bank's home: a line on top and its rows, filled by refresh; the home
 * refreshes the shown one when it comes back.
 */
public abstract class HomeFragment extends Fragment {

    protected TextView summary;
    protected ListView rows;

    public abstract void refresh();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.olqbank_fragment_home_page, container, false);
        summary = view.findViewById(R.id.tv_olqbank_page_summary);
        rows = view.findViewById(R.id.lv_olqbank_page);
        refresh();
        return view;
    }

    /** Lists the rows' names; a tapped row starts the screen of the same place. */
    protected void showRows(List<String> names, final List<Intent> screens) {
        rows.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        rows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                startActivity(screens.get(position));
            }
        });
    }

    /** The answer screen on a paper of the bank, as the other screens open it. */
    protected Intent answer(int paperId, String titleType) {
        return new Intent(getActivity(), OlqbankAnswerActivity.class)
                .putExtra("paperid", paperId).putExtra("title_type", titleType);
    }
}
