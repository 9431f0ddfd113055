/*
 * Shows a paged list of other apps fetched from a server, leaves out those already installed, and
 * gives each row an install button that opens the app's store page. onCreate sets up the toolbar
 * and a footer spinner, and when a Wi-Fi or mobile network is active it calls getData for the
 * first page; a scroll listener calls getData again when the end of the list is reached.
 * MoreAppsResponseHandler parses each reply, takes the next page_no from it and appends rows to
 * the data list that AppListAdapter reads. The scroll listener and the handler share
 * mIsLoadingMore and page_no, which decide whether another request may start, with "-1" marking
 * the last page.
 */
package photography.redcarpetphotosuit.photosuit.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import photography.redcarpetphotosuit.photosuit.R;
import photography.redcarpetphotosuit.photosuit.utils.Constant;
import photography.redcarpetphotosuit.photosuit.utils.Data;
import photography.redcarpetphotosuit.photosuit.utils.MoreUs;
import photography.redcarpetphotosuit.photosuit.utils.ProgressWheel;

public class MoreActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Rows for the list. AppListAdapter holds this same list rather than a copy, so rows appended
     * by later pages show after notifyDataSetChanged.
     */
    ArrayList<Data> data=new ArrayList<>();
    private ProgressWheel footerSpinner;
    private View footer;
    private String count = "0";
    private TextView message;
    private ProgressWheel loadingSpinner;
    /**
     * page_no is sent with each request and replaced by the value in each successful reply; it
     * starts at the first page.
     */
    private String limit = "10", page_no = "1";
    private ListView listView;
    private boolean flag_loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreus);
        isConnectingToInternet();

        toolbar=(Toolbar) findViewById(R.id.more_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        message=(TextView) findViewById(R.id.textview);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface lightFont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/montserratlight.otf");
        mTitle.setTypeface(lightFont);
        listView=(ListView) findViewById(R.id.more_listview);
        // The footer spinner shows while a further page loads; loadingSpinner below is the
        // full-screen spinner for the first load.
        footer = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_layout, null);
        footerSpinner = (ProgressWheel) footer.findViewById(R.id.pw_spinner);
        footerSpinner.setVisibility(View.INVISIBLE);
        listView.addFooterView(footer);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


       loadingSpinner=(ProgressWheel) findViewById(R.id.morepw_spinner);
       loadingSpinner.incrementProgress(38);
       loadingSpinner.startSpinning();
       // With no network no request is made: the spinner is hidden and the message view takes the
       // list's place.
       if (isConnectingToInternet()) {
           listView.setVisibility(View.VISIBLE);
           message.setVisibility(View.GONE);
            getData();
            }
       else
            {
                loadingSpinner.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);

            }
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Rows are redrawn once scrolling stops.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        view.invalidateViews();
                    }
                    // Kept for onScroll, which loads more only while the user is scrolling.
                    mCurrentScrollState = scrollState;

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    Log.e("lastItem1", String.valueOf(firstVisibleItem + visibleItemCount));
                    Log.e("lastItem", String.valueOf(totalItemCount));

                    // True once the last visible row reaches the end. For example,
                    // firstVisibleItem 4 and visibleItemCount 6 with totalItemCount 10 give 10 >=
                    // 10.
                    boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

                    // mCurrentScrollState starts at 0, which is SCROLL_STATE_IDLE, so onScroll
                    // calls made while the list only lays out do not start a load. mIsLoadingMore
                    // stops a second request from starting while one is pending.
                    if (!mIsLoadingMore && loadMore && mCurrentScrollState != SCROLL_STATE_IDLE) {

                        // a page number of "-1" means there are no more pages
                        if (!page_no.equalsIgnoreCase("-1")) {
                            footerSpinner.setVisibility(View.VISIBLE);
                            footerSpinner.startSpinning();
                            mIsLoadingMore = true;


                            getData();

                        }
                        Log.e("after25date", "after25data");
                    }
                }
            });
    }

//    loadmore variable

    /**
     * Cleared when a reply arrives, also after a failure or a parse error, so the next scroll asks
     * for the page again.
     */
    private boolean mIsLoadingMore = false;
    private int mCurrentScrollState;
    private AppListAdapter appListAdapter;


    /**
     * After a failed request or an unreadable reply: rows already loaded stay, and the message
     * shows only when there are none.
     */
    private void showLoadFailure() {
        mIsLoadingMore = false;
        footerSpinner.setVisibility(View.INVISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        if (data.isEmpty()) {
            listView.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }
    }

//    for checking net connection availabl or not
    public boolean isConnectingToInternet()
    {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false; other network types, such as Ethernet, also count as not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isConnected = activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);

        return isConnected;

    }

    //    for getting more us data
    public void getData()
    {
        // Each call builds a new client and posts only page_no as a form field, with a 60 000 ms
        // timeout; the reply goes to a new MoreAppsResponseHandler.
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        params.put("page_no", page_no);
        client.post(Constant.URL,params,new MoreAppsResponseHandler());
    }
//    checks whether a package is installed
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is how absence is detected.
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

//  handles the more-apps response and fills the list
  class MoreAppsResponseHandler extends AsyncHttpResponseHandler {
        private Gson gson = new Gson();
        @Override
        public void onStart() {
            super.onStart();
            Log.d("TAG", "onStart: "+mIsLoadingMore);
            // Only the first load shows the full-screen spinner; scroll-triggered loads have
            // already set mIsLoadingMore and shown the footer spinner.
            if(!mIsLoadingMore)
                loadingSpinner.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            Log.d("TAG", "onSuccesscategory: " + new String(bytes));
            boolean isInstalled = false;
            try {
                MoreUs moreUs = gson.fromJson(new String(bytes), MoreUs.class);

                mIsLoadingMore = false;
                limit = moreUs.getLimit();
                // The server's page_no becomes the next request's page number; a "-1" here stops
                // the scroll listener from asking again.
                page_no = moreUs.getPage_no();
                count = String.valueOf(moreUs.getApp_list().size());

                PackageManager pm = getPackageManager();
                // only list apps that are not installed yet
                for(int j=0;j<moreUs.getApp_list().size();j++) {
                    isInstalled = isPackageInstalled((moreUs.getApp_list().get(j).getApp_id()), pm);
                    if (!isInstalled)
                    {
                        data.add(moreUs.getApp_list().get(j));
                    }
                }
                Log.d("TAG", "onSuccess: "+data.size());

                // The adapter is set once and shares data, so later pages keep the scroll position.
                if (appListAdapter == null) {
                    appListAdapter=new AppListAdapter(getApplicationContext(),data);
                    listView.setAdapter(appListAdapter);
                } else {
                    appListAdapter.notifyDataSetChanged();
                }
                listView.setVisibility(View.VISIBLE);
                message.setVisibility(View.GONE);
                loadingSpinner.setVisibility(View.GONE);

                // On the last page the footer spinner is hidden for good; otherwise until the next
                // scroll.
                if (moreUs.getPage_no().equalsIgnoreCase("-1")) {
                    footerSpinner.setVisibility(View.GONE);
                } else {
                    footerSpinner.setVisibility(View.INVISIBLE);
                }

            }catch (Exception e)
            {
                Log.d("TAG", "onSuccess: "+e.toString());

                showLoadFailure();
            }
        }


        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Rows from earlier pages stay, and page_no is unchanged, so the next scroll asks for
            // the same page again.
            showLoadFailure();
            Log.d("TAG", "onFailure: ");

        }
    }

//    for set adapter
    public class AppListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;

        ArrayList<Data> apps = new ArrayList<>();

        public AppListAdapter(Context context, ArrayList<Data> apps) {
            // Clears its own initial empty list and then replaces it with the caller's list, so
            // apps and the activity's data are the same object.
            this.apps.clear();
            this.context=context;
            this.apps = apps;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from apps by position inside getView, so getItem is not used to supply
            // them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View myView = convertView;
            final ViewHolder holder;
            // A null convertView means a new row: its views are found once and kept in the tag,
            // and recycled rows reuse them from there.
            if (convertView == null) {
                myView = inflater.inflate(R.layout.row_moreus, parent, false);
                holder = new ViewHolder();

                holder.logo = (ImageView) myView.findViewById(R.id.app_icon);
                holder.install = (Button) myView.findViewById(R.id.install);
                holder.txt_name= (TextView) myView.findViewById(R.id.txt_name);
                holder.txt_desc=(TextView) myView.findViewById(R.id.txt_desc);
                myView.setTag(holder);
            } else {
                holder = (ViewHolder) myView.getTag();
            }

            // Both typefaces are created from assets on every getView call, for new and recycled
            // rows alike.
            Typeface lightFont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/montserratlight.otf");
            holder.txt_desc.setTypeface(lightFont);
            Typeface regularFont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/montserratregular.otf");
            holder.txt_name.setTypeface(regularFont);
            holder.install.setTypeface(regularFont);

            try{
            Glide.with(context).load(apps.get(position).getApp_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.logo);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The listener is replaced on every bind, so a recycled row's button uses the position
            // it is now showing.
            holder.install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String appPackageName = apps.get(position).getApp_id();
                    try {
                        // The market: scheme opens the store app; when no activity handles it,
                        // ActivityNotFoundException leads to the web store URL for the same
                        // package, started from the activity.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                }
            });

            holder.txt_name.setText(apps.get(position).getApp_name());
            holder.txt_desc.setText(apps.get(position).getApp_desc());
            return myView;
        }

        /**
         * Holds one row's views so that getView skips findViewById for recycled rows.
         */
        private class ViewHolder {
            TextView txt_desc;
            ImageView logo;
            TextView txt_name;
            Button install;
        }
    }

}
