/*
 * Shows locally stored notifications, newest first, in a recycler list. onCreateView opens the
 * notification database and calls getNotification. getNotification reads the first two columns of
 * each row the cursor returns into the static body and date lists, reverses both, wraps each pair
 * in a model and passes the list to an adapter. When there are no rows, a placeholder layout
 * replaces the list.
 */
package com.brironia.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brironia.R;
import com.brironia.models.ListNotifyModel;
import com.brironia.recyclerAdapter.NotificationAdapter;
import com.brironia.utils.notifications.DatabaseNotification;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationFragment extends Fragment {

    private Context context;
    public RecyclerView listView;
    LinearLayout lytnonotification;

    /**
     * These static fields are shared by all instances, and each onCreateView replaces them.
     */
    public static DatabaseNotification databaseOperations;
    public static Cursor c;
    public static ArrayList<String> notificationBody;
    public static ArrayList<String> notificationDate;

    /**
     * Cleared in onCreateView but not in getNotification, so a second call to getNotification
     * appends the rows again.
     */
    ArrayList<ListNotifyModel> notifications = new ArrayList<ListNotifyModel>();

    public NotificationFragment() {
        // empty constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        databaseOperations = new DatabaseNotification(getContext());
        listView = view.findViewById(R.id.dialoglist);
        notificationBody = new ArrayList<>();
        notificationDate = new ArrayList<>();
        lytnonotification = view.findViewById(R.id.lytnonotification);

        notifications.clear();
        getNotification();

        return view;
    }

    public void getNotification() {
        notificationBody.clear();
        notificationDate.clear();

        c = databaseOperations.selectAllData();//sqlite db

        if (c != null) {
            // For an empty cursor isBeforeFirst is true, which skips the read loop.
            c.moveToFirst();
            Log.e("sql", String.valueOf(c.isBeforeFirst()));
            if (!c.isBeforeFirst()) {
                do {
                    Log.e("sql1", String.valueOf(c.getString(0)));
                    // Columns are read by position, with 0 as the body and 1 as the date, so the
                    // query's column order must match.
                    notificationBody.add(c.getString(0));
                    notificationDate.add(c.getString(1));
                } while (c.moveToNext());
            }
            c.close();

            // Reversing both lists together keeps each body paired with its date while putting the
            // last row read first; rows A, B, C show as C, B, A.
            Collections.reverse(notificationBody);
            Collections.reverse(notificationDate);

            // The adapter is rebuilt on every pass and only the last one remains. An empty cursor
            // sets no adapter; the no-notification layout below shows instead.
            for (int z = 0; z < notificationBody.size(); z++) {

                ListNotifyModel listNotifyModel = new ListNotifyModel();
                listNotifyModel.setNotifyMsg(notificationBody.get(z));
                listNotifyModel.setNotifyDate(notificationDate.get(z));
                notifications.add(listNotifyModel);

                Log.e("sql2", String.valueOf(notificationBody.get(z)));
                NotificationAdapter notificationAdapter = new NotificationAdapter(getContext(), notifications);
                listView.setAdapter(notificationAdapter);
                listView.setLayoutManager(new LinearLayoutManager(getContext()));
                listView.setHasFixedSize(true);
            }
        }
        // Only the empty case changes visibility here; nothing in this method sets the list back
        // to VISIBLE.
        if (notifications.isEmpty()) {
            lytnonotification.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

}
