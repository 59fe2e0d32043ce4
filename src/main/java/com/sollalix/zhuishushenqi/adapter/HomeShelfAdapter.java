package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookShelf;

/** The shelf's rows: each book's title and author (an advert row has no book). */
public class HomeShelfAdapter extends ArrayAdapter<BookShelf> {

    /** Set by a pull to refresh: the next shelf load fetches the shelf ads anew. */
    public static boolean needsRefresh;

    public HomeShelfAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        BookReadRecord record = getItem(position).getBookRecord();
        ((TextView) view.findViewById(android.R.id.text1)).setText(record == null ? "" : record.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(record == null ? "" : record.getAuthor());
        return view;
    }
}
