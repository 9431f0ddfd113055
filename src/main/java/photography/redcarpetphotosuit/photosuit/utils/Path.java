package photography.redcarpetphotosuit.photosuit.utils;

/**
 * A saved picture on the home screen, by its file path.
 */
public class Path {
    private String path;

    public Path(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
