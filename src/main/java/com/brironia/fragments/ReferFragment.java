/*
 * Displays referral report records that another component pushes in through
 * MonthlyHistoryInterface.ReferUpdate; the fragment loads none itself. Data must arrive only after
 * onAttach and onCreateView have run, because both callbacks use the context and the views set
 * there. Each delivered list gets a fresh adapter, and either an empty list or a noDataRefer call
 * shows the no-data layout.
 */
package com.brironia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironia.R;
import com.brironia.interfaces.MonthlyHistoryInterface;
import com.brironia.models.ReferReportModel;
import com.brironia.recyclerAdapter.ReferRecordAdapter;

import java.util.ArrayList;

public class ReferFragment extends Fragment implements MonthlyHistoryInterface.ReferUpdate {
    private Context context;
    View rootView;
    public RecyclerView refer_recyclerview;
    public TextView referErnng;
    public LinearLayout refer_nodata;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned arguments are not stored, so they have no effect on this fragment.
        this.getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.referal_task_fragment, container, false);
        refer_recyclerview=rootView.findViewById(R.id.refer_recyclerview);
        referErnng = rootView.findViewById(R.id.total_referBalcAmount);
        refer_nodata = rootView.findViewById(R.id.refer_nodata_layout);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void updateRefer(ArrayList<ReferReportModel> recordlist) {

        try {
            ReferRecordAdapter adapter = new ReferRecordAdapter(context, recordlist);
            refer_recyclerview.setAdapter(adapter);
            refer_recyclerview.setLayoutManager(new LinearLayoutManager(context));
            refer_recyclerview.setHasFixedSize(true);

            // For example, an empty list still installs an adapter, which then shows no rows, and
            // the no-data layout covers that case.
            if (recordlist.size() == 0) {
                Log.e("Monthlywise refer size", "0");
                refer_nodata.setVisibility(View.VISIBLE);
            } else {
                Log.e("Monthlywise refer size", "not 0");
                refer_nodata.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("reffer_farg_excep", e.toString());
        }
    }

    @Override
    public void noDataRefer() {
        // Only reveals the no-data layout; the recycler keeps whatever adapter it last had.
        refer_nodata.setVisibility(View.VISIBLE);
    }

}
