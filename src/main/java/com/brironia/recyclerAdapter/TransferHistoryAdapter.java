/*
 * Lists transfer history entries, each row showing an entry date and the paid amount. A status of
 * "P" adds a "(Pending For Transfer)" note to the date, and "Y" shows the date alone, both matched
 * ignoring case. The constructor takes the caller's list as the data.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.models.TransferHistoryModel;

import java.util.ArrayList;

public class TransferHistoryAdapter extends RecyclerView.Adapter<TransferHistoryAdapter.Holder> {


    ArrayList<TransferHistoryModel> transfereHistoryModelArrayList = new ArrayList<>();
    ArrayList month = new ArrayList();
    ArrayList transfer_month = new ArrayList();
    Context context;
    public  TransferHistoryAdapter( Context context,ArrayList<TransferHistoryModel> transfereHistoryModelArrayList) {
        // Replaces the initial empty list with the caller's list, which is then read directly on
        // every bind.
        this.transfereHistoryModelArrayList = transfereHistoryModelArrayList;
        this.context=context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_transfer_amount, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        TransferHistoryModel model=transfereHistoryModelArrayList.get(position);

        // The status must be non-null; any value other than "P" or "Y", such as "N", leaves the
        // month text as it was.
        if (model.getStatus().equalsIgnoreCase("P")){
            // For example, an entry date D with status "p" is shown as "D (Pending For Transfer)".
            holder.month.setText(model.getEntrydate()+" (Pending For Transfer)");
        }
        else if (model.getStatus().equalsIgnoreCase("Y")){
            holder.month.setText(model.getEntrydate());
        }

        // Set for every status, unlike the month text above.
        holder.transferMonth.setText(model.getPaid_amt());

    }

    @Override
    public int getItemCount() {
       return transfereHistoryModelArrayList.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        TextView month,  total, transferMonth;
         String status;
        Holder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.txt_month);
            total = itemView.findViewById(R.id.txt_redeemable_icome_month);
            transferMonth = itemView.findViewById(R.id.txt_transfer_month);
            // If the layout gives this view marquee ellipsizing, being selected is what lets a
            // long amount scroll.
            transferMonth.setSelected(true);
        }
    }
}
