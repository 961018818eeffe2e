/*
 * Lists the device's photo folders so the user can pick one to browse. On creation it queries
 * MediaStore for JPEG and PNG images, groups them by parent folder with the newest first, and puts
 * a recent-photos entry built from the arguments at the top. Choosing a row opens
 * SelectPhotosActivity with the folder path and the current selection, then calls finishAll. The
 * cancel button finishes the fragment, returns to the activity class given in the arguments, or
 * calls finishAll.
 */
package v.xinyi.ui.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;

public class PhotosCatalogueFragment extends BaseFragment {
    private ListView listView;
    private List<AlbumItem> list;
    private PhotosCatalogueAdapter adapter;
    /**
     * Selection passed on to the picker. It is read from the arguments and replaced by
     * setSelectList when the host activity receives a new intent.
     */
    private ArrayList<String> selectList;
    /**
     * Activity to return to on cancel, read from the "key-other" argument; null when that key is
     * absent.
     */
    private Class<Activity> cls;
    private boolean keySelectPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = getAllImgByContentProvider();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("key-other"))
                cls = (Class<Activity>) bundle.getSerializable("key-other");
            selectList = bundle.getStringArrayList("key-list");
            keySelectPhoto = getArguments().getBoolean("select_photo");
            // The query gives null when no image matches or no resolver is available, so an empty
            // list is made here. Without arguments the list can stay null.
            if (list == null)
                list = new ArrayList<>();
            // The recent entry goes first, with its count and cover path taken from the "key-int"
            // and "key-string" arguments.
            list.add(0, new AlbumItem("最近照片", bundle.getInt("key-int"), bundle.getString("key-string")));
        }
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        if (topBanner != null) {
            topBanner.setVisibility(View.VISIBLE);
            topBanner.setCentre(null, "最近照片", null);
            topBanner.setRight(null, getStringByRes(R.string.base_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no return class, cancel calls finishAll. With one, select_photo mode
                    // just finishes the fragment; otherwise the return activity is brought back
                    // with CLEAR_TOP and SINGLE_TOP, which removes activities above it and reuses
                    // its instance.
                    if (cls != null) {
                        if (keySelectPhoto) {
                            finishFragment();
                        } else {
                            Intent intent = new Intent(mActivity, cls);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mActivity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    } else {
                        finishAll();
                    }
                }
            });
            setCenterTextColor(getResources().getColor(R.color.black3));
            setRightTextColor(getResources().getColor(R.color.black3));
            setToolBarBg(getResources().getColor(R.color.gray_fafafa));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new PhotosCatalogueAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row id must be a valid index with a non-null item. The picker below shows the
                // chosen folder (SelectPhotosActivity.onNewIntent reads "key-title").
                if (l > -1 && list != null && list.size() > l && list.get((int) l) != null) {
                    Intent intent = new Intent(mActivity, SelectPhotosActivity.class);
                    // REORDER_TO_FRONT brings an existing picker forward, which then gets this
                    // intent through its onNewIntent instead of being created again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("key-title", list.get((int) l).getPathName());
                    intent.putStringArrayListExtra("key-list", selectList);
                    mActivity.startActivity(intent);
                    finishAll();
                }
            }
        });
    }

    /**
     * Returns one AlbumItem per distinct parent folder. It returns null when the resolver or
     * cursor is unavailable or no image matches.
     */
    private List<AlbumItem> getAllImgByContentProvider() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getActivity().getContentResolver();
        if (contentResolver != null) {
            // Only the file path column is read, filtered to three MIME types and sorted by
            // modification time in ascending order.
            Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            if (cursor != null) {
                try {
                    // Walking back from the last row visits the newest images first, so a folder
                    // changed today comes before one last changed a week ago.
                    if (cursor.moveToLast()) {
                        Set<String> tempPathSet = new HashSet<>();
                        List<AlbumItem> folders = new ArrayList<>();
                        do {
                            String path = cursor.getString(0);
                            File parentFile = new File(path).getParentFile();
                            String pathName = parentFile.getAbsolutePath();
                            // A folder already seen is skipped. In a do-while, continue still
                            // evaluates moveToPrevious, so the walk goes on.
                            if (tempPathSet.contains(pathName)) continue;
                            // Count and cover come from scanning the folder on disk, not from the
                            // query, so they may differ from what the query returned.
                            folders.add(new AlbumItem(pathName, getImgCount(parentFile), getFirstImgPath(parentFile)));
                            tempPathSet.add(pathName);
                        } while (cursor.moveToPrevious());
                        return folders;
                    }
                } finally {
                    // The cursor is closed in finally, including when the method returns from
                    // inside the try.
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Counts the image entries that listFiles returns. A missing or unreadable folder gives 0.
     */
    private int getImgCount(File parentFile) {
        if (parentFile == null) return 0;
        File[] files = parentFile.listFiles();
        int count = 0;
        if (files == null || files.length <= 0) return 0;
        for (File file : files) {
            if (isImgByName(file)) count++;
        }
        return count;
    }

    private String getFirstImgPath(File parentFile) {
        // Scans listFiles from its end and returns the first image found there. It returns null
        // for a null, missing, unreadable or image-less folder.
        if (parentFile == null) return null;
        File[] files = parentFile.listFiles();
        if (files == null || files.length <= 0) return null;
        int count = files.length;
        for (int i = count - 1; i > -1; i--) {
            if (isImgByName(files[i])) {
                return files[i].getAbsolutePath();
            }
        }
        return null;
    }

    private boolean isImgByName(File file) {
        // Null files and empty names count as not images.
        if (file != null) {
            String name = file.getName();
            if (!TextUtils.isEmpty(name)) {
                // The suffix check ignores case, so names ending in "JPG" or "PNG" also match.
                name = name.toLowerCase(Locale.ROOT);
                return name.endsWith("jpg") || name.endsWith("png") || name.endsWith("jpeg");
            }
        }
        return false;
    }

    /**
     * Replaces the selection sent with the next folder pick; the host activity calls it from
     * onNewIntent.
     */
    public void setSelectList(ArrayList<String> selectList) {
        this.selectList = selectList;
    }
}
