/*
 * Application object that holds in-memory state shared between activities and starts OneSignal
 * push notifications when the process starts. Activities reach it by casting
 * getApplicationContext(), as LoginActivity does. They read or replace the cached values through
 * plain getters and setters that do no checks. The values live only as long as the process, so
 * after a restart they stay null until a screen sets them again.
 */
package com.renrevan.foundationforoet;

import android.app.Application;
import android.content.Context;

import com.renrevan.foundationforoet.Models.GameCategoryModels.TitleItem;
import com.onesignal.OneSignal;

import java.util.List;

public class App extends Application {

    TitleItem apptitleItem;
    List<TitleItem> titleItemList;
    /**
     * LoginActivity fills allcourses and banners with the JSON text of the course and banner
     * responses after a successful login.
     */
    String data,mycourses,banners,video_main_url,allcourses;
    Context context;
    boolean refresh_list;

    @Override
    public void onCreate() {
        super.onCreate();

        context=getApplicationContext();
        refresh_list=false;
        // Pushes that arrive while the app is in front are still shown as tray notifications, and
        // the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

    }

    public List<TitleItem> getTitleItemList() {
        return titleItemList;
    }

    public void setTitleItemList(List<TitleItem> titleItemList) {
        this.titleItemList = titleItemList;
    }

    public TitleItem getApptitleItem() {
        return apptitleItem;
    }

    public void setApptitleItem(TitleItem apptitleItem) {
        this.apptitleItem = apptitleItem;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAllcourses() {
        return allcourses;
    }

    public void setAllcourses(String allcourses) {
        this.allcourses = allcourses;
    }

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public String getVideo_main_url() {
        return video_main_url;
    }

    public void setVideo_main_url(String video_main_url) {
        this.video_main_url = video_main_url;
    }

    public String getMycourses() {
        return mycourses;
    }

    public void setMycourses(String mycourses) {
        this.mycourses = mycourses;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isRefresh_list() {
        return refresh_list;
    }

    public void setRefresh_list(boolean refresh_list) {
        this.refresh_list = refresh_list;
    }
}
