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

/**
 * Lists apps from a paged server feed, hiding any that are already installed, and requests the
 * next page when the list is scrolled to the bottom.
 */
public class MoreActivity extends AppCompatActivity {
    private Toolbar toolbar;
    ArrayList<Data> data=new ArrayList<>();
    private ProgressWheel progressBar;
    private View footer;
    /**
     * Set to the size of the last page received.
     */
    private String count = "0";
    private TextView textview;
    private ProgressWheel progressbar;
    /**
     * page_no is sent with each request and replaced by the one in the reply; "-1" ends paging.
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


        textview=(TextView) findViewById(R.id.textview);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface khandBold = Typeface.createFromAsset(getApplication().getAssets(), "fonts/montserratlight.otf");
        mTitle.setTypeface(khandBold);
        listView=(ListView) findViewById(R.id.more_listview);
        // The footer spinner shows while a further page loads; progressbar below is the
        // full-screen spinner for the first load.
        footer = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_layout, null);
        progressBar = (ProgressWheel) footer.findViewById(R.id.pw_spinner);
        progressBar.setVisibility(View.INVISIBLE);
        listView.addFooterView(footer);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


       progressbar=(ProgressWheel) findViewById(R.id.morepw_spinner);
       progressbar.incrementProgress(38);
       progressbar.startSpinning();
       // With no network the list is hidden and the message text is shown, and no request is made.
       if (isConnectingToInternet()) {
           listView.setVisibility(View.VISIBLE);
           textview.setVisibility(View.GONE);
            getData1();
            }
       else
            {
                progressbar.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                textview.setVisibility(View.VISIBLE);

            }
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // 0 is SCROLL_STATE_IDLE; rows are redrawn once scrolling stops.
                    if (scrollState == 0) {
                        view.invalidateViews();
                    }
                    mCurrentScrollState = scrollState;

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    Log.e("lastItem1", String.valueOf(firstVisibleItem + visibleItemCount));
                    Log.e("lastItem", String.valueOf(totalItemCount));

                    // True once the last row, footer included, is on screen; with 10 rows plus the
                    // footer, 8 visible from index 3 gives 11 >= 11.
                    boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

                    // mIsLoadingMore blocks repeat requests while one is pending, and the
                    // scroll-state check stops the first layout pass from counting as a scroll.
                    if (!mIsLoadingMore && loadMore && mCurrentScrollState != SCROLL_STATE_IDLE) {

                        // a page number of "-1" means there are no more pages
                        if (!page_no.equalsIgnoreCase("-1")) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.startSpinning();
                            mIsLoadingMore = true;


                            getData1();

                        }
                        Log.e("after25date", "after25data");
                    }
                }
            });
    }

//    loadmore variable

    private boolean mIsLoadingMore = false;
    /**
     * Cleared when a reply arrives, also after a failure or a parse error, so the next scroll asks
     * for the page again.
     */
    private int mCurrentScrollState;
    private sliding_adpter sliding_adpter1;


//    for checking net connection availabl or not
    public boolean isConnectingToInternet()
    {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Only Wi-Fi and mobile count as connected; any other network type returns false.
        boolean isConnected = activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);

        return isConnected;

    }

    //    for getting more us data
    public void getData1()
    {
        // Sends only page_no; the reply brings the next page_no back.
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds: 60 * 1000 is 60 seconds.
        client.setTimeout(60 * 1000);
        params.put("page_no", page_no);
        client.post(Constant.URL,params,new MoreActivity.AsynchronouseCategoryData());
    }
//    checks whether a package is installed
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // NameNotFoundException is the only signal for "not installed"; any other exception
            // passes up to the caller.
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

//  handles the more-apps response and fills the list
  class AsynchronouseCategoryData extends AsyncHttpResponseHandler {
        private Gson gson = new Gson();
        @Override
        public void onStart() {
            super.onStart();
            Log.d("TAG", "onStart: "+mIsLoadingMore);
            // The full-screen spinner shows only for the first load; later pages use the footer
            // spinner.
            if(!mIsLoadingMore)
                progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            Log.d("TAG", "onSuccesscategory: " + new String(bytes));
            boolean isInstalled = false;
            try {
                MoreUs category = gson.fromJson(new String(bytes), MoreUs.class);

                mIsLoadingMore = false;
                limit = category.getLimit();
                page_no = category.getPage_no();
                // Counts apps received, installed ones included.
                count = String.valueOf(category.getApp_list().size());

                PackageManager pm = getPackageManager();
                // only list apps that are not installed yet
                for(int j=0;j<category.getApp_list().size();j++) {
                    isInstalled = isPackageInstalled((category.getApp_list().get(j).getApp_id()), pm);
                    if (!isInstalled)
                    {
                        // Appends to data, so every page adds rows to the same list.
                        data.add(category.getApp_list().get(j));
                    }
                }
                Log.d("TAG", "onSuccess: "+data.size());

                // The adapter is set once and shares data, so later pages keep the scroll position.
                if (sliding_adpter1 == null) {
                    sliding_adpter1=new sliding_adpter(getApplicationContext(),data);
                    listView.setAdapter(sliding_adpter1);
                } else {
                    sliding_adpter1.notifyDataSetChanged();
                }
                listView.setVisibility(View.VISIBLE);
                textview.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);

                // On the last page the footer spinner is hidden for good; otherwise until the next
                // scroll.
                if (category.getPage_no().equalsIgnoreCase("-1")) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }catch (Exception e)
            {
                Log.d("TAG", "onSuccess: "+e.toString());

                mIsLoadingMore = false;
                progressBar.setVisibility(View.INVISIBLE);
                progressbar.setVisibility(View.GONE);
                if (data.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    textview.setVisibility(View.VISIBLE);
                }
            }
        }


        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Rows already loaded stay; the message shows only when there are none.
            mIsLoadingMore = false;
            progressBar.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            if (data.isEmpty()) {
                listView.setVisibility(View.GONE);
                textview.setVisibility(View.VISIBLE);
            }
            Log.d("TAG", "onFailure: ");

        }
    }

//    for set adapter
    public class sliding_adpter extends BaseAdapter {
        LayoutInflater inflator;
        Context context;

        ArrayList<Data> MenuTitles = new ArrayList<>();

        public sliding_adpter(Context context, ArrayList<Data> MenuTitles) {
            // Clears the field's initial empty list, which is then replaced by the caller's list;
            // the adapter shares that list rather than copying it.
            this.MenuTitles.clear();
            this.context=context;
            this.MenuTitles = MenuTitles;
            inflator = (LayoutInflater) LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return MenuTitles.size();
        }

        @Override
        public Object getItem(int position) {
            // Always returns null, so callers must use the list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View myView = convertView;
            final MoreActivity.sliding_adpter.ViewHolder holder;
            if (convertView == null) {
                myView = inflator.inflate(R.layout.row_moreus, parent, false);
                holder = new MoreActivity.sliding_adpter.ViewHolder();

                holder.logo = (ImageView) myView.findViewById(R.id.app_icon);
                holder.install = (Button) myView.findViewById(R.id.install);
                holder.txt_name= (TextView) myView.findViewById(R.id.txt_name);
                holder.txt_desc=(TextView) myView.findViewById(R.id.txt_desc);
                myView.setTag(holder);
            } else {
                holder = (MoreActivity.sliding_adpter.ViewHolder) myView.getTag();
            }

            // The fonts are loaded from assets again for every row.
            Typeface khandBold = Typeface.createFromAsset(getApplication().getAssets(), "fonts/montserratlight.otf");
            holder.txt_desc.setTypeface(khandBold);
            Typeface Bold = Typeface.createFromAsset(getApplication().getAssets(), "fonts/montserratregular.otf");
            holder.txt_name.setTypeface(Bold);
            holder.install.setTypeface(Bold);

            try{
            Glide.with(context).load(MenuTitles.get(position).getApp_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.logo);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            holder.install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String appPackageName = MenuTitles.get(position).getApp_id();
                    try {
                        // Opens the store app; if none can handle market links, the web page is
                        // opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                }
            });

            holder.txt_name.setText(MenuTitles.get(position).getApp_name());
            holder.txt_desc.setText(MenuTitles.get(position).getApp_desc());
            return myView;
        }

        private class ViewHolder {
            TextView txt_desc;
            ImageView logo;
            TextView txt_name;
            Button install;
        }
    }

}
