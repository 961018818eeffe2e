/*
 * Shows a document inside a Tencent TBS reader view, downloading it to external storage first when
 * no local copy exists. onCreate checks that TBS is ready and asks for storage permission.
 * initTbsFile then reads the intent, builds the local path and attaches the reader. A worker
 * thread downloads the file and posts the result back through handler to the main thread. There,
 * showTbsView opens the file by its extension. The fields url, urlName, id, path, fileName and
 * file are shared between these steps, and initTbsFile must run before showTbsView because it
 * creates tbsView.
 */
package v.xinyi.ui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.util.DownloadFile;
import v.xinyi.ui.utils.PermissionCallback;
import v.xinyi.ui.utils.RunTimePermissionUtils;

/**
 * 使用TBS展示文档
 */
public class TBSFileActivity extends BaseActivity {

    @BindView(R.id.fay_tbs)
    FrameLayout ray_tbs;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;

    private File file;
    private String fileName = "";
    private String url;
    private String urlName = "";
    private String id;
    private String path;
    private TbsReaderView tbsView = null;

    /**
     * Puts the document address under "url", the display file name under "UrlName" and the header
     * text under "Title". No "id" is set here, so id stays null for callers using this method.
     */
    public static void start(Activity context, String path, String urlName, String title) {
        Intent intent = new Intent(context, TBSFileActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("UrlName", urlName);
        intent.putExtra("Title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_file_layout);
        ButterKnife.bind(this);

        // When TBS is not ready, the activity only starts TBS initialisation and asks the user to
        // reload; no file is loaded on this visit.
        if (XinYiApp.getInstance().getTbs()) {
            // Storage permission is required because the document is written to and read from
            // external storage; if it is denied, only a toast is shown.
            RunTimePermissionUtils.onStorage(this, new PermissionCallback() {
                @Override
                public void onPermissionSucess() {
                    initTbsFile();
                }

                @Override
                public void onPermissionFailure() {
                    Toast.makeText(TBSFileActivity.this, "加载失败，您已拒绝存储权限", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            XinYiApp.getInstance().initTbs();
            Toast.makeText(this, "TBS初始化失败，请重新加载", Toast.LENGTH_SHORT).show();
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_info_title.setText(getTitleText());

    }

    /**
     * Derives the local file name. For example, with url ending in /report.pdf, no UrlName and id
     * "42", urlName becomes "report.pdf" and then "42-report.pdf", and fileName becomes <external
     * storage>/xinyi/42-report.pdf. With id null, the prefix step is skipped.
     */
    private void initTbsFile() {
        initViewInChild();
        // The File is built from the url string only to take its last path segment as a fallback
        // name.
        file = new File(url);
        if (urlName == null || "".equals(urlName)) {
            urlName = file.getName();
        }
        path = Environment.getExternalStorageDirectory().getPath() + "/xinyi/";
        fileName = path + urlName;
        if (id != null) {
            urlName = id + "-" + urlName;
            fileName = path + urlName;
        }
        File docDir = new File(path);
        // The xinyi folder must exist before the download writes into it.
        if (!docDir.exists())
            docDir.mkdirs();
        tbsView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
            }
        });
        ray_tbs.addView(tbsView);
        // The download is network and disk I/O, so it runs off the main thread. Every outcome,
        // including exceptions, is posted back to the UI thread through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    file = new File(fileName);
                    Log.e("TBS", "fileName: " + fileName);
                    Log.e("TBS", "url: " + url);
                    // An existing file with the same name is reused as a cache, so each name is
                    // downloaded only once.
                    if (!file.exists()) {
                        file = DownloadFile.downloadSmall(url, path, urlName);
                    }
                    if (file != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTbsView(file, path);
                            }
                        }, 500);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TBSFileActivity.this, "文件加载失败", Toast.LENGTH_SHORT).show();
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TBSFileActivity.this, "文件加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }, 500);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * preOpen is checked with the extension taken from the file path, and the file opens only if
     * that check passes. The download folder is passed as the reader's temporary path.
     */
    private void showTbsView(File file, String path) {
        Bundle bs = new Bundle();
        bs.putString("filePath", file.toString());
        bs.putString("tempPath", path);
        boolean result = tbsView.preOpen(getFileType(file.toString()), false);
        if (result) {
            tbsView.openFile(bs);
        } else {
            Toast.makeText(this, "文件类型不支持", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the text after the last dot; with no dot, lastIndexOf returns -1, so the whole name
     * is returned.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * This handler is created while the activity is constructed on the main thread, so runnables
     * posted to it from the worker run on the UI thread. No message types are handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * Null or empty input returns "", and a name without a dot also returns "". For example,
     * "a/b.docx" yields "docx".
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }

        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }

        str = paramString.substring(i + 1);
        return str;
    }

    @Override
    protected Fragment getFragment() {
        return null;
    }

    private String getTitleText() {
        // When no "Title" extra is present, the header falls back to "附件".
        if (getIntent().getStringExtra("Title") == null) {
            return "附件";
        }
        return getIntent().getStringExtra("Title");
    }

    /**
     * 从Intent中读取文件地址、id和文件名
     */
    private void initViewInChild() {
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        urlName = getIntent().getStringExtra("UrlName");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // tbsView stays null when TBS was not ready or permission was refused, so it is only
        // stopped if it was created.
        if (tbsView != null) {
            tbsView.onStop();
        }
        super.onDestroy();
    }
}
