/*
 * Shows referral records as rows with a task name, a member name and the member's points, read by
 * position from the list given to the constructor. Holders look up the three text views once and
 * mark them selected. Binding only sets their text.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.models.ReferReportModel;

import java.util.ArrayList;

public class ReferRecordAdapter extends RecyclerView.Adapter<ReferRecordAdapter.ViewHolder> {
    Context context;
    /**
     * Kept by reference; rows reflect the caller's list once the adapter is notified of changes.
     */
    ArrayList<ReferReportModel> referList;

    public ReferRecordAdapter(Context context, ArrayList<ReferReportModel> referList) {
        this.context = context;
        this.referList = referList;
    }


    @NonNull
    @Override
    public ReferRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refer_row_layout, parent, false);
        return new ReferRecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReferRecordAdapter.ViewHolder holder, int position) {
        // A position outside the list throws IndexOutOfBoundsException, so the list must not
        // change without a notify call.
        final ReferReportModel data = referList.get(position);


        holder.txt_refer_designation.setText(data.getTaskName());
        holder.txt_refer_mname.setText(data.getMemberName());
        holder.txt_refer_points.setText(data.getMeberPoints());
    }


    // total number of rows
    @Override
    public int getItemCount() {
        // Read on each layout pass, so it follows the list's current size.
        return referList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_refer_designation, txt_refer_mname, txt_refer_points;

        public ViewHolder(View convertView) {
            super(convertView);

            txt_refer_mname = convertView.findViewById(R.id.txt_refer_mname);
            txt_refer_designation = convertView.findViewById(R.id.txt_refer_designation);
            txt_refer_points = convertView.findViewById(R.id.txt_refer_points);

            // A TextView only runs marquee scrolling while selected, so this lets long text scroll
            // if the layout sets marquee ellipsizing.
            txt_refer_designation.setSelected(true);
            txt_refer_mname.setSelected(true);
            txt_refer_points.setSelected(true);
        }


    }
}
