/*
 * Shows one row per monthly history entry, filling four text views from the model at each
 * position. Tapping a row's month text opens MonthlyTaskWiseHistory, passing the month as
 * displayed plus a fixed status, so the shown month label also serves as the key for the detail
 * screen. The adapter keeps the list it was given rather than a copy, so the caller has to notify
 * the adapter after changing that list.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.activities.MonthlyTaskWiseHistory;
import com.brironia.models.ApprovedMonthlyHistoryModel;

import java.util.ArrayList;

public class ApprovedMonthlyHistoryAdapter extends RecyclerView.Adapter<ApprovedMonthlyHistoryAdapter.Holder> {
    private ArrayList<ApprovedMonthlyHistoryModel> approvedMonthlyHistoryModelArrayList;
    Context context;

    public ApprovedMonthlyHistoryAdapter(Context context, ArrayList<ApprovedMonthlyHistoryModel> apphismodel) {
        this.approvedMonthlyHistoryModelArrayList = apphismodel;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_approved_monthly_history, parent, false);
        Log.e("monthly adapder", "called");
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ApprovedMonthlyHistoryModel model = approvedMonthlyHistoryModelArrayList.get(position);
        holder.month.setText(model.getMonthYear());
        holder.self.setText(model.getSelfincome());
        holder.total.setText(model.getMonthwisetotal());
        holder.refer.setText(model.getIncomebychild());

        Log.e("monthly ader bindholder", String.valueOf(position));
        // Marks this holder as not recyclable, so RecyclerView keeps it rather than reusing it for
        // another position.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // Logs on every call; RecyclerView asks for the count many times, for example during
        // layout passes.
        Log.e("monthly adater size", String.valueOf(approvedMonthlyHistoryModelArrayList.size()));
        return approvedMonthlyHistoryModelArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView month, self, total, refer;

        public Holder(View view) {
            super(view);
            month = view.findViewById(R.id.txt_month);
            self = view.findViewById(R.id.txt_self_work_month);
            total = view.findViewById(R.id.txt_total_work_month);
            refer = view.findViewById(R.id.txt_refer_income);
            // The listener is attached once per holder and reads the month text at click time, so
            // it sends whatever month the holder was last bound to; a row showing a given month
            // passes that exact string as the month extra.
            month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, MonthlyTaskWiseHistory.class);
                    in.putExtra("month", month.getText().toString());
                    in.putExtra("status", "P");
                    context.startActivity(in);
                }
            });
        }
    }
}
