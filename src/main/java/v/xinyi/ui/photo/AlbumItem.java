package v.xinyi.ui.photo;

/**
 * One album folder of the picture picker: its path, how many pictures it holds and the picture
 * shown as its cover.
 */
public class AlbumItem {

    private final String pathName;
    private final int fileCount;
    private final String firstImagePath;

    public AlbumItem(String pathName, int fileCount, String firstImagePath) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.firstImagePath = firstImagePath;
    }

    public String getPathName() {
        return pathName;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }
}
