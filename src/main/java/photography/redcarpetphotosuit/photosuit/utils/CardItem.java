/*
 * Immutable holder of two ints, stored as title and text, plus an image path string, all set in
 * the constructor and read back through getters.
 */
package photography.redcarpetphotosuit.photosuit.utils;

public class CardItem {

    private int mTitleResource;
    private int mTextResource;

    private String imagepath;



    public CardItem(int title, int text,String imagePath) {
        mTitleResource = title;
        mTextResource = text;
        imagepath = imagePath;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }

    public String getImage() {
        return imagepath;
    }
}
