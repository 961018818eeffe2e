/*
 * Shows one editable text row per mData item, each with a delete control on every row except the
 * first. A tap on a delete control passes the row's position and holder to the registered
 * ItemClickListener, then tells RecyclerView to refresh. Each holder carries one TextSwitcher
 * watcher. After every edit, that watcher reads the row's position from the EditText tag and hands
 * the new text to the Context, which is cast to SaveEditListener.
 */
package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;

public class OnlineSigningProcess1UIi02Jtcy01Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String Tag = "网签流程 上传资料  ";
    private Context mContext;
    /**
     * Row items. Each is shown through toString, and the list's size is the row count.
     */
    List mData;
    ItemClickListener listener;
    public OnlineSigningProcess1UIi02Jtcy01Adapter(Context context, List mData) {
        this.mContext = context;
        this.mData = mData;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dialog_osp1_ui02_jtcy01, parent, false));
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            // Keeps the most recently bound holder in a shared field. The click and text callbacks
            // use their own captured holders instead.
            viewHolder = (ViewHolder) holder;
            // The comparison is by reference: only an item that is the same object as the
            // empty-string literal clears the field, and any other item is shown through toString.
            if (mData.get(position) != "") {
                viewHolder.Osp1_ui02_et_jtcy01.setText(mData.get(position).toString());
            } else {
                viewHolder.Osp1_ui02_et_jtcy01.setText("");
            }
            if (position == 0) {
                viewHolder.Osp1_ui02_tv_jtcy01.setVisibility(View.GONE);
            } else {
                viewHolder.Osp1_ui02_tv_jtcy01.setVisibility(View.VISIBLE);
            }
            viewHolder.Osp1_ui02_tv_jtcy01.setTag(position);
            viewHolder.Osp1_ui02_tv_jtcy01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setClickListenner must be called before any delete tap. This adapter does
                    // not change mData here; after the listener runs, it signals the removal and
                    // redraws all rows so that they rebind with fresh positions.
                    listener.itemSjbjClick(position, (ViewHolder) holder, mContext);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                }
            });
            // The watcher is attached once per holder, and only after the first setText, so
            // filling a fresh row does not trigger SaveEdit.
            if (viewHolder.mWatcher == null) {
                viewHolder.mWatcher = new TextSwitcher(viewHolder);
                viewHolder.Osp1_ui02_et_jtcy01.addTextChangedListener(viewHolder.mWatcher);
            }
            // The tag is set on every bind so the watcher reports the row's current position. For
            // example, tag 2 leads to SaveEdit(2, text).
            viewHolder.Osp1_ui02_et_jtcy01.setTag(position);
        }
    }
    ViewHolder viewHolder;
    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The adapter's Context must implement SaveEditListener, or this cast throws on the
            // first edit.
            SaveEditListener mContext = (SaveEditListener) OnlineSigningProcess1UIi02Jtcy01Adapter.this.mContext;
            if (editable != null) {
                mContext.SaveEdit(Integer.parseInt(mHolder.Osp1_ui02_et_jtcy01.getTag().toString()), editable.toString());
            } else {
                mContext.SaveEdit(Integer.parseInt(mHolder.Osp1_ui02_et_jtcy01.getTag().toString()), "");
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public EditText Osp1_ui02_et_jtcy01;
        public TextView Osp1_ui02_tv_jtcy01;
        TextSwitcher mWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            Osp1_ui02_et_jtcy01 = (EditText) itemView.findViewById(R.id.Osp1_ui02_et_jtcy01);
            Osp1_ui02_tv_jtcy01 = (TextView) itemView.findViewById(R.id.Osp1_ui02_tv_jtcy01);
        }
    }

    public void setClickListenner(ItemClickListener clickListenner) {
        listener = clickListenner;
    }
    public interface ItemClickListener {
        void itemSjbjClick(int position, ViewHolder holder, Context context);
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for that same
        // position.
        return position;
    }
    public interface SaveEditListener {
        void SaveEdit(int position, String text);
    }
}
