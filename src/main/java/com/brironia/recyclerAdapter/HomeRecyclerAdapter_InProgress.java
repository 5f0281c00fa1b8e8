/*
 * Shows tasks as cards with name, credit amount and icon, and opens EarnOffers with the task's
 * details when a card is tapped. onBindViewHolder copies model values into the holder's String
 * fields, and the click listener, set once in the holder constructor, reads those fields at tap
 * time, so a tap always sends the data of the most recent bind. The holder constructor replaces
 * the adapter's context with the item view's context, and Picasso and startActivity both use that
 * shared field.
 */
package com.brironia.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.activities.EarnOffers;
import com.brironia.models.TodayTaskModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

public class HomeRecyclerAdapter_InProgress extends RecyclerView.Adapter<HomeRecyclerAdapter_InProgress.Holder> {

    private Context context;
    private ArrayList<TodayTaskModel> list;
    private Date current_time, init_time;

    public HomeRecyclerAdapter_InProgress(Context context, ArrayList<TodayTaskModel> mWorkList) {
        this.list = mWorkList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_inprogress_task, parent, false);
        return new Holder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Besides filling the two visible text views, each model value is stored on the holder
        // because the click listener builds its bundle from these holder fields, not from the
        // model.
        final TodayTaskModel model = list.get(position);
        holder.txt_Amz.setText(model.getPackage_Name());
        holder.str_txt_Amz = model.getPackage_Name();
        holder.work_url = model.getWork_url();
        holder.package_id = model.getPackage_id();
        holder.url_webView = model.getWebUrl();
        holder.txt_amt_crdt.setText(model.getAmount_Credit());
        holder.str_txt_credit_amt = model.getAmount_Credit();
        holder.url_icons = model.getIcon();
        holder.full_desc = model.getAppDesc();
        holder.workStatus = model.getWorkStatus();
        // button_text also takes the package name; it is what the listener sends under the txt_Amz
        // key.
        holder.button_text = model.getPackage_Name();
        holder.ClickBLabel = model.getClickBLabel();
        holder.short_desc = model.getAppSdesc();
        holder.pause = model.getPause();
        holder.full_desc_hindi = model.getAppDesc_hindi();
        holder.short_desc_hindi = model.getAppSdesc_hindi();
        holder.work_url_hindi = model.getWebUrl_hindi();

        // An empty icon value loads the bundled placeholder as the image itself. Otherwise the
        // icon is fetched, with the placeholder shown while it loads and left in place if the load
        // fails.
        if (holder.url_icons.isEmpty()) {
            Picasso.with(context)
                    .load(R.drawable.icon_placeholder)
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .into(holder.image);
        } else {
            // Reads the icon from the list again; it is the same value just stored in url_icons.
            Picasso.with(context)
                    .load(list.get(position).getIcon())
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        RelativeLayout txt_complet;
        RelativeLayout executeTask;
        CardView home_card;
        ImageView image;
        TextView txt_Amz, txt_FullDesc, txt_amt_crdt;
        TextView txt_Rate;
        ImageView starImageView;
        /**
         * Per-row values written by each bind and read by the card click listener; they hold the
         * last bound task until the holder is bound again.
         */
        String work_url, url_webView, package_id, str_txt_credit_amt, url_icons, full_desc, workStatus, str_txt_Amz,
                button_text, ClickBLabel, short_desc, full_desc_hindi, short_desc_hindi, work_url_hindi, pause;


        public Holder(View itemView) {
            super(itemView);

            executeTask = itemView.findViewById(R.id.executetask_home_recycler);
            image = itemView.findViewById(R.id.home_rec_image);
            // Overwrites the adapter's shared context field from inside the inner class, so each
            // holder created resets it to its own item view's context.
            context = itemView.getContext();
            starImageView = itemView.findViewById(R.id.img_star);

            txt_Amz = itemView.findViewById(R.id.home_rec_button_text);
            txt_complet = itemView.findViewById(R.id.home_rec_text);
            txt_FullDesc = itemView.findViewById(R.id.txt_FullText);
            txt_amt_crdt = itemView.findViewById(R.id.txt_Credit);
            home_card = itemView.findViewById(R.id.home_card);

            // Attached once per holder; it bundles the stored fields into an Intent for
            // EarnOffers, and the receiving activity has to read them under these same key names.
            home_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, EarnOffers.class);

                    bundle.putString("txt_Amz", button_text);
                    bundle.putString("url_webView", url_webView);
                    bundle.putString("package_id", package_id);
                    bundle.putString("work_url", work_url);
                    bundle.putString("icon", url_icons);
                    bundle.putString("txt_Credit", str_txt_credit_amt);
                    bundle.putString("full_desc", full_desc);
                    bundle.putString("short_desc", short_desc);
                    bundle.putString("full_desc_hindi", full_desc_hindi);
                    bundle.putString("short_desc_hindi", short_desc_hindi);
                    bundle.putString("work_url_hindi", work_url_hindi);
                    // The label sent is always the literal In Progress, not the model's
                    // ClickBLabel that is held on the holder.
                    bundle.putString("ClickBLabel", "In Progress");
                    bundle.putString("pause", pause);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
        }

    }


}
