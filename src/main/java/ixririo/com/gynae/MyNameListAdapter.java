/*
 * Binds Name items to the list_item_name row layout, reusing a row the list hands back and
 * inflating a new one otherwise; every row's three texts are rewritten each time.
 */
package ixririo.com.gynae;

import Model.Name;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A row a name: the English name, the Urdu name and its Urdu meaning.
 */
public class MyNameListAdapter extends ArrayAdapter<Name> {

    public MyNameListAdapter(Context context, List<Name> nameList) {
        super(context, R.layout.list_item_name, nameList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the list's layout
        // parameters while leaving it to the list to add the row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_name, parent, false);
        Name name = getItem(position);
        ((TextView) view.findViewById(R.id.txt_eng_name)).setText(name.getEngName());
        ((TextView) view.findViewById(R.id.txt_ur_name)).setText(name.getUrName());
        ((TextView) view.findViewById(R.id.txt_ur_meaning)).setText(name.getUrMeaning());
        return view;
    }
}
