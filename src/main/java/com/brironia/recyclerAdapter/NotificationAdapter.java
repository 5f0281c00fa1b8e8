/*
 * RecyclerView version of the notification list: each row from list_row shows a message and its
 * date, taken from the model at that position. ViewHolders find the two text views once when they
 * are created. Binding sets their text and writes a debug line tagged with the position.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.models.ListNotifyModel;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private ArrayList<ListNotifyModel> listNotifyModels;
    /**
     * Reset by every new ViewHolder to that row view's context.
     */
    private Context context;

    public NotificationAdapter(Context context, ArrayList<ListNotifyModel> listNotifyModels) {
        this.listNotifyModels = listNotifyModels;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        final ListNotifyModel data = listNotifyModels.get(position);
        viewHolder.notifyMsg.setText(data.getNotifyMsg());
        viewHolder.notifyDate.setText(data.getNotifyDate());
        // Logged at error level with the position in the tag, for example "notif 3";
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.e("notif " + position, String.valueOf(data.getNotifyMsg()));

    }

    @Override
    public int getItemCount() {
        // Kept by reference, so the count follows the caller's list.
        return listNotifyModels.size();
    }





    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView notifyMsg;
        TextView notifyDate;



        public ViewHolder(View convertView) {
            super(convertView);
            context = convertView.getContext();


            notifyMsg = convertView.findViewById(R.id.notifymsg);
            notifyDate = convertView.findViewById(R.id.notify_Date);

        }
    }

}
