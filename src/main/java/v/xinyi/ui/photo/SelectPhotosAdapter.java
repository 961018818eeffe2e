/*
 * Binds a grid of image paths to square cells, each with a checkbox that adds or removes its path
 * from a selection list held by reference, so the caller sees the same list change. The entry
 * "one" becomes a camera cell whose click goes to OnOpenCameraListener. Checking is capped by
 * SELECT_IMG_NUM, and every add or remove reports the new count to OnAlbumItemSelectListener.
 * Tapping a photo only toggles its checkbox, so every change to the list passes through the
 * checkbox listener.
 */
package v.xinyi.ui.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseListAdapter;
import v.xinyi.ui.base.BaseViewHolder;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.utils.LoadImgUtils;
import v.xinyi.ui.widget.toast.XYToast;

/**
 * 用于展示相册中图片
 */
public class SelectPhotosAdapter extends BaseListAdapter<String> {
    private Context context;
    private OnOpenCameraListener onOpenCameraListener;
    /**
     * Upper limit on selected paths; the constructor replaces this default of 9 with its
     * selectImgNum argument.
     */
    private int SELECT_IMG_NUM = 9;
    /**
     * Cell size in pixels; both are a third of the screen width, e.g. 1080 / 3 = 360, which gives
     * square cells in a three-column grid.
     */
    private int width, height;
    //格式是图片绝对地址
    private List<String> selectList;
    private OnAlbumItemSelectListener onAlbumItemSelectListener;

    public SelectPhotosAdapter(Context context, List<String> list, List<String> selectedList, int selectImgNum) {
        super(context, list);
        this.context = context;
        // The list is stored, not copied, so additions and removals made here also change the
        // caller's list.
        this.selectList = selectedList;
        width = Constant.SCREEN_WIDTH / 3;
        height = width;
        SELECT_IMG_NUM = selectImgNum;
    }

    public void setOnAlbumItemSelectListener(OnAlbumItemSelectListener onAlbumItemSelectListener) {
        this.onAlbumItemSelectListener = onAlbumItemSelectListener;
    }

    /**
     * Swaps in another selection list and redraws, so each checkbox is restored from the new list.
     */
    public void setSelectList(ArrayList<String> list) {
        selectList = list;
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder baseViewHolder, int i) {
        final String item = getItem(i);
        if (baseViewHolder != null && baseViewHolder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) baseViewHolder;
            //判断 如果地址是"one", 表示这一个要显示成摄像头
            if (item.equals("one")) {
                //显示为摄像头
                Picasso.with(context).load(R.drawable.ic_launcher).into(vh.getImg());
                vh.getCheckBox().setVisibility(View.GONE);//不用显示
                vh.getImg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOpenCameraListener != null) {
                            onOpenCameraListener.open();
                        }
                    }
                });
            } else {
                final CheckBox checkBox = vh.getCheckBox();
                if (checkBox != null) {
                    vh.getCheckBox().setVisibility(View.VISIBLE);//相应的checkbox显示
                    //item的监听
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {//选中  判断是否可以选中
                                // Example: with a limit of 9 and 9 paths held, checking a tenth
                                // shows a warning built from two string resources around the limit
                                // and unchecks the box again.
                                if (SELECT_IMG_NUM == getSelectSize()) {//已经选择到最大数量
                                    XYToast.showWarningToast(context.getResources().getString((R.string.base_has_select)) + SELECT_IMG_NUM + context.getResources().getString(R.string.base_unit_zhang));
                                    checkBox.setChecked(false);
                                } else if (!contains(item)) {
                                    addItem(item);
                                }
                            } else {
                                // Unchecking removes the path; removing a path that is not in the
                                // list leaves it unchanged but still reports the count.
                                removeItem(item);
                            }
                        }
                    });
                    //初始化状态
                    if (contains(item)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    //点击图片 checkBox 改变状态
                    setOnClickListener(vh.getImg(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                            } else {
                                if (SELECT_IMG_NUM == getSelectSize()) {//已经选择到最大数量
                                    XYToast.showWarningToast(context.getResources().getString((R.string.base_has_select)) + SELECT_IMG_NUM + context.getResources().getString(R.string.base_unit_zhang));
                                    checkBox.setChecked(false);
                                } else {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    });
                }
                LoadImgUtils.loadImage(vh.getImg(), item);
            }
        }
    }

    //得到选择的数量, 未设置选择列表时返回0
    private int getSelectSize() {
        if (selectList != null) {
            return selectList.size();
        } else {
            return 0;
        }
    }

    //判断当前图片 是否被选择
    private boolean contains(String img) {
        if (img != null && selectList != null) {
            return selectList.contains(img);
        }
        return false;
    }

    //添加选中的图片,并且更新title
    private void addItem(String img) {
        // With no selection list, the pick is not recorded and no count is reported.
        if (selectList != null) {
            selectList.add(img);
            if (onAlbumItemSelectListener != null) {
                onAlbumItemSelectListener.onSelect(selectList.size());
            }
        }
    }

    //去除选中的图片
    private void removeItem(String img) {
        if (selectList != null) {
            if (img != null) {
                selectList.remove(img);
                if (onAlbumItemSelectListener != null) {
                    onAlbumItemSelectListener.onSelect(selectList.size());
                }
            }
        }
    }

    //返回值是选中图片的数量
    public interface OnAlbumItemSelectListener {
        void onSelect(int size);
    }

    /**
     * Looks up its child views lazily from the inflated view; both getters return null until
     * getView has inflated it.
     */
    private class ViewHolder extends BaseViewHolder {
        private ImageView img;
        private CheckBox checkBox;

        @Override
        public View getView() {
            if (view == null) {
                if (context != null) {
                    // Inflated without a parent, and only when the adapter has a context.
                    view = LayoutInflater.from(context).inflate(R.layout.album_list_item, null);
                }
            }
            return view;
        }

        public ImageView getImg() {
            if (img == null) {
                if (view != null) {
                    img = (ImageView) view.findViewById(R.id.album_list_item_img);
                    // The square size is applied once, on the first lookup, since later calls
                    // return the cached view.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    img.setLayoutParams(layoutParams);
                }
            }
            return img;
        }

        public CheckBox getCheckBox() {
            if (checkBox == null) {
                if (view != null) {
                    checkBox = (CheckBox) view.findViewById(R.id.album_list_item_checkBox);
                }
            }
            return checkBox;
        }
    }

    public void setOnOpenCameraListener(OnOpenCameraListener onOpenCameraListener) {
        this.onOpenCameraListener = onOpenCameraListener;
    }

    public interface OnOpenCameraListener {
        void open();
    }
}
