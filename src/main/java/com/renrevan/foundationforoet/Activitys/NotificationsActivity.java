/*
 * Shows the server's notification list for the user id passed in the "userid" extra, in a window
 * that blocks screenshots. onCreate wires the views, empties the local notification table, then
 * calls notifications(). Its callback hides the progress view and either shows the empty state or
 * fills the list through NotificationAdapter. The home and back controls both just leave the
 * screen.
 */
package com.renrevan.foundationforoet.Activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrevan.foundationforoet.Adapters.NotificationAdapter;
import com.renrevan.foundationforoet.Database.Notific_DB;
import com.renrevan.foundationforoet.Models.NotificationModel;
import com.renrevan.foundationforoet.Models.Notifications.NotifiResponse;
import com.renrevan.foundationforoet.Network.APIService;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends AppCompatActivity {
    RecyclerView notififrecview;
    NotificationAdapter notificationAdapter;
    List<NotificationModel> notificationModelList;
    Button homebutton;
    ImageView back;
    LinearLayout nonotification;
    Notific_DB notific_db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off displays that are not secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_notifications);
        notififrecview=findViewById(R.id.notifi_recview);
        nonotification=findViewById(R.id.nonotfi);
        // The empty-state view starts hidden and is shown only when the server returns an empty
        // list.
        nonotification.setVisibility(View.GONE);
        homebutton=findViewById(R.id.homepage);
        back=findViewById(R.id.back);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        notififrecview.setLayoutManager(linearLayoutManager);
        notififrecview.setItemAnimator(new DefaultItemAnimator());
        notificationModelList=new ArrayList<>();
        notific_db=new Notific_DB(this);
        // Empties the local notification table each time this screen opens, so items saved by
        // MainActivity's push handler are dropped here, and the list shown comes only from the
        // server.
        notific_db.deleteItems();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // MainActivity passes its stored user_id here, which is "0" when no id is stored.
        notifications(getIntent().getStringExtra("userid"));

        homebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // finish returns to whichever activity opened this screen.
                    finish();
            }
        });

    }

    private void notifications(String user_id) {
        Log.e("userid", user_id);

        APIService apiService = NetworkUtils.getApiService();
        Call<NotifiResponse> call = apiService.notifications(user_id);
        call.enqueue(new Callback<NotifiResponse>() {
            @Override
            public void onResponse(Call<NotifiResponse> call, Response<NotifiResponse> response) {
                // The progress view is hidden in both callbacks, so it never stays on screen once
                // the call ends.
                findViewById(R.id.notifiprogress).setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String json = new Gson().toJson(response.body());
                    Log.e("NotifiResponse", json);

                    if (response.body() != null) {
                        // Only a "true" status updates the views; any other status leaves the list
                        // visible but empty and the empty state hidden.
                        if (response.body().getStatus().equals("true")) {
                            if (response.body().getData().isEmpty()){
                                nonotification.setVisibility(View.VISIBLE);
                                notififrecview.setVisibility(View.GONE);
                            }else {
                                nonotification.setVisibility(View.GONE);
                            // A new adapter is built from the response list on each call.
                            notificationAdapter = new NotificationAdapter(response.body().getData(), getApplicationContext());
                             notififrecview.setAdapter(notificationAdapter);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<NotifiResponse> call, Throwable t) {
                // Failures only report the cause in a toast and the log; the list stays empty and
                // the empty state stays hidden.
                findViewById(R.id.notifiprogress).setVisibility(View.GONE);

                SplashActivity.backgroundThreadShortToast(getApplicationContext(), "notifications_NCF " + t.getCause());
                Log.e("notifications_api_NCF", "" + t.getCause());
            }
        });

    }
}
