/*
 * Binds a list of TodayTaskModel items to cell_today_task rows and turns a tap on a row into a
 * start of EarnOffers. onCreateViewHolder inflates a row, and the Holder constructor looks up its
 * views once and installs the click listener. onBindViewHolder then fills those views from the
 * item at the bound position. The binding and the click handler both read the same list the caller
 * passed in, so changes to that list appear only after the caller notifies the adapter.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.activities.EarnOffers;
import com.brironia.models.TodayTaskModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists today's tasks with name, short text, credit, icon and button label. Tapping a row opens
 * EarnOffers with that task's details and its button label.
 */
public class HomeRecyclerAdapter_TodayTasks extends RecyclerView.Adapter<HomeRecyclerAdapter_TodayTasks.Holder> {

    private Context context;
    private ArrayList<TodayTaskModel> list;

    public HomeRecyclerAdapter_TodayTasks(Context context, ArrayList<TodayTaskModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while
        // passing the parent still resolves the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_today_task, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TodayTaskModel model = list.get(position);
        // The package name goes to the view home_rec_button_text and the button label goes to
        // home_rec_text, as wired in Holder.
        holder.txt_name.setText(model.getPackage_Name());
        holder.txt_short_desc.setText(model.getAppSdesc());
        holder.txt_credit.setText(model.getAmount_Credit());
        holder.txt_label.setText(model.getClickBLabel());
        // An empty icon URL loads the placeholder drawable, as the other task lists do.
        if (model.getIcon().isEmpty()) {
            Picasso.with(context).load(R.drawable.icon_placeholder).into(holder.image);
        } else {
            // Picasso shows the placeholder while the URL loads and again if the load fails, so a
            // recycled row does not keep showing the previous item's icon.
            Picasso.with(context).load(model.getIcon()).placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView txt_name, txt_short_desc, txt_credit, txt_label;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_rec_image);
            txt_name = itemView.findViewById(R.id.home_rec_button_text);
            txt_short_desc = itemView.findViewById(R.id.txt_FullText);
            txt_credit = itemView.findViewById(R.id.txt_Credit);
            txt_label = itemView.findViewById(R.id.home_rec_text);

            itemView.findViewById(R.id.home_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time with getAdapterPosition rather than
                    // captured at bind time, so a recycled holder opens the item it currently
                    // shows.
                    TodayTaskModel model = list.get(getAdapterPosition());
                    Bundle bundle = new Bundle();
                    // These keys are what EarnOffers is handed, so renaming one changes what that
                    // screen receives. Note that txt_Amz carries the package name and
                    // work_url_hindi carries the Hindi web URL.
                    bundle.putString("txt_Amz", model.getPackage_Name());
                    bundle.putString("url_webView", model.getWebUrl());
                    bundle.putString("package_id", model.getPackage_id());
                    bundle.putString("work_url", model.getWork_url());
                    bundle.putString("icon", model.getIcon());
                    bundle.putString("txt_Credit", model.getAmount_Credit());
                    bundle.putString("full_desc", model.getAppDesc());
                    bundle.putString("short_desc", model.getAppSdesc());
                    bundle.putString("full_desc_hindi", model.getAppDesc_hindi());
                    bundle.putString("short_desc_hindi", model.getAppSdesc_hindi());
                    bundle.putString("work_url_hindi", model.getWebUrl_hindi());
                    bundle.putString("ClickBLabel", model.getClickBLabel());
                    bundle.putString("pause", model.getPause());
                    Intent intent = new Intent(context, EarnOffers.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
