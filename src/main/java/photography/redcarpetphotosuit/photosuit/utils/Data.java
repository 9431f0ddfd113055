package photography.redcarpetphotosuit.photosuit.utils;

/**
 * One app of the More apps feed, as Gson reads it.
 */
public class Data {
    private String app_id;
    private String app_name;
    private String app_desc;
    private String app_logo;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public String getApp_logo() {
        return app_logo;
    }
}
