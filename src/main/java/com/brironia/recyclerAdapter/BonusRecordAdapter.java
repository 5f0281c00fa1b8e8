/*
 * Shows one row per SelfRecodModel, putting its task text, approval date and approval points into
 * three text views. The list passed in is kept by reference, so the row count follows its current
 * size and the caller has to notify the adapter after changing it.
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

public class BonusRecordAdapter extends RecyclerView.Adapter<BonusRecordAdapter.ViewHolder> {
    Context context;
    ArrayList<SelfRecodModel> selfReportList;

    public BonusRecordAdapter(Context context, ArrayList<SelfRecodModel> selfRecodModels) {
        this.context = context;
        selfReportList = selfRecodModels;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_row_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reads the model fresh from the list, so the row reflects the entry at that
        // position at the time of binding.
        final SelfRecodModel model = selfReportList.get(position);
        holder.packageName.setText(model.getSelfTasks());
        holder.date.setText(model.getApprovDate());
        holder.points.setText(model.getApprovPoints());
        // Logs the points of each row as it is bound.
        Log.e("points recycler", model.getApprovPoints());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return selfReportList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView packageName;
        TextView points;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            packageName = itemView.findViewById(R.id.txt_packageName);
            points = itemView.findViewById(R.id.txt_point);
            date = itemView.findViewById(R.id.txt_date);
        }


    }

}
