/*
 * Supplies one list row per Lang item, showing the item's Desc in a TextView. It inflates one of
 * two row layouts depending on the platform version, and reuses any recycled view the list passes
 * back.
 */
package com.zalvevex.chris.atoz.Adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvevex.chris.atoz.Model.Lang;
import com.zalvevex.chris.atoz.R;

import java.util.ArrayList;

public class LangAdapter extends ArrayAdapter<Lang> {
    public LangAdapter(Context context, ArrayList<Lang> languages) {
        // The resource id 0 goes unused because getView inflates its own layouts.
        super(context, 0, languages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Lang lang = getItem(position);

        // A row is inflated only when no recycled view is offered, since a recycled row already
        // holds the layout.
        if (convertView == null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_lang, parent, false);
            else
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_lang_v16, parent, false);
        }

        TextView tvName = convertView.findViewById(R.id.tVLangDesc);
        tvName.setText(lang.Desc);

        return convertView;
    }
}
