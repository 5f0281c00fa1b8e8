/*
 * Feeds notification messages and their dates into a BaseAdapter-driven list, with one row per
 * model in the supplied list. Each getView call inflates a row from list_row, finds its two text
 * views through a new Holder, and fills them from the model at that position.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.models.ListNotifyModel;

import java.util.ArrayList;

public class ListAdaptor extends BaseAdapter {

    /**
     * Static, so it is shared by every instance, and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    Context context ;
    ArrayList<ListNotifyModel> resultArray;
    public ListAdaptor(Context context, ArrayList<ListNotifyModel> resultArray) {

        this.resultArray = resultArray;
        this.context = context;
        // Every instance inflates with the context of the most recently constructed adapter.
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
    }

    String[] dateNotifyresult;

    String[] notifyResult;
    public int getCount() {
        // The row count follows the list's size at the time of the call.
        return resultArray.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        // A position beyond the list's size throws IndexOutOfBoundsException.
        ListNotifyModel data = resultArray.get(position);
        View rowView = inflater.inflate(R.layout.list_row, null);
        holder.notifyMsg = rowView.findViewById(R.id.notifymsg);
        holder.notifyDate = rowView.findViewById(R.id.notify_Date);
        holder.notifyMsg.setText(data.getNotifyMsg());
        holder.notifyDate.setText(data.getNotifyDate());



        return rowView;
    }


    public class Holder
    {
        TextView notifyMsg;
        TextView notifyDate;

    }
}
