/*
 * Shows the user's own approved tasks as rows with a package name, an approval date and points,
 * each bound from the model at that position. Holders find the three text views once and mark them
 * selected. Every bind also logs the points value.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.models.SelfRecodModel;

import java.util.ArrayList;

public class SelfRecordAdapter extends RecyclerView.Adapter<SelfRecordAdapter.ViewHolder> {
    Context context;
    /**
     * Kept by reference from the constructor, so it is the same list the caller holds.
     */
    ArrayList<SelfRecodModel> selfReportList;

    public SelfRecordAdapter(Context context, ArrayList<SelfRecodModel> selfReportList) {
        this.context = context;
        this.selfReportList = selfReportList;
    }


    @Override
    public SelfRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.self_row_layout, parent, false);
        return new SelfRecordAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SelfRecordAdapter.ViewHolder viewHolder, int position) {
        // A position beyond the list's size throws IndexOutOfBoundsException.
        final SelfRecodModel data = selfReportList.get(position);
        viewHolder.packageName.setText(data.getSelfTasks());
        viewHolder.date.setText(data.getApprovDate());
        viewHolder.points.setText(data.getApprovPoints());
        // Logged at error level on every bind, so scrolling produces one line per row shown.
        Log.e("points recycler", data.getApprovPoints());
    }

    // store and recycle views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView packageName, points, date;

        public ViewHolder(View convertView) {
            super(convertView);
            packageName = convertView.findViewById(R.id.txt_packageName);
            points = convertView.findViewById(R.id.txt_point);
            date = convertView.findViewById(R.id.txt_date);

            // Selection lets marquee scrolling run on long text if the row layout enables it.
            packageName.setSelected(true);
            points.setSelected(true);
            date.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the list's current size, so changes appear after the adapter is notified.
        return selfReportList.size();
    }
}
