/*
 * Lists redeemed totals by month, one row per history model, showing the month label, a shortened
 * redeem date and the month's total. Tapping the month label opens MonthlyTaskWiseHistory with the
 * month and the status "R". The month is read from the label's current text, so the handler
 * follows whatever the row was last bound to, with no stored position.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.activities.MonthlyTaskWiseHistory;
import com.brironia.models.RedeemableHistoryModel;

import java.util.ArrayList;

public class RedeemableHistoryAdapter extends RecyclerView.Adapter<RedeemableHistoryAdapter.Holder> {
    Context context;
    ArrayList month = new ArrayList();
    ArrayList transfer_month = new ArrayList();
    /**
     * The empty starting list is replaced by the constructor's argument, which is kept by
     * reference.
     */
    ArrayList<RedeemableHistoryModel> redeemableHistoryModelArrayList = new ArrayList<>();

    public RedeemableHistoryAdapter(Context context, ArrayList<RedeemableHistoryModel> redeemableHistoryModelArrayList) {
        this.redeemableHistoryModelArrayList = redeemableHistoryModelArrayList;
        this.context = context;
    }

    @Override
    public RedeemableHistoryAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_redeemable_history, parent, false);
        return new RedeemableHistoryAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(RedeemableHistoryAdapter.Holder holder, int position) {

        final RedeemableHistoryModel data = redeemableHistoryModelArrayList.get(position);
        holder.month.setText(data.getMonthYear());
        // substring(3) drops the first three characters, e.g. "ab-cdef" shows "cdef"; a date of
        // exactly three characters shows empty text, and a shorter one throws
        // StringIndexOutOfBoundsException.
        holder.transferMonth.setText(data.getRedeemdate().substring(3));
        holder.total.setText(data.getMonthwisetotal());
    }

    @Override
    public int getItemCount() {
        return redeemableHistoryModelArrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView month, total, transferMonth;

        public Holder(View convertView) {
            super(convertView);
            month = convertView.findViewById(R.id.txt_month);
            total = convertView.findViewById(R.id.txt_redeemable_icome_month);
            transferMonth = convertView.findViewById(R.id.txt_transfer_month);

            // Only the month text view takes the click, not the whole row.
            month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MonthlyTaskWiseHistory.class);
                    // The label's text at tap time is the bound month, so recycled holders still
                    // open the right month.
                    intent.putExtra("month", month.getText().toString());
                    intent.putExtra("status", "R");
                    context.startActivity(intent);
                }
            });
        }
    }
}
