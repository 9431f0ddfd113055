package photography.redcarpetphotosuit.photosuit.utils;

import java.util.ArrayList;

/**
 * One page of the More apps feed, as Gson reads it; page_no is the next page, or "-1" after the last.
 */
public class MoreUs {
    private String limit;
    private String page_no;
    private ArrayList<Data> app_list;

    public String getLimit() {
        return limit;
    }

    public String getPage_no() {
        return page_no;
    }

    public ArrayList<Data> getApp_list() {
        return app_list;
    }
}
