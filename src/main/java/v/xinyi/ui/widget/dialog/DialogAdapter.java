/*
 * Turns a list of strings into rows built from the platform simple_list_item_1 layout with centred
 * text. getViewHolder supplies a StringViewHolder, which inflates and caches one row view, and
 * setItem binds the string at a position into that row's text view.
 */
package v.xinyi.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.base.BaseListAdapter;
import v.xinyi.ui.base.BaseViewHolder;

public class DialogAdapter extends BaseListAdapter<String> {
    public DialogAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new StringViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder baseViewHolder, int position) {
        // Binds nothing when the holder or the string at that position is null.
        if (baseViewHolder != null && getItem(position) != null) {
            ((StringViewHolder) baseViewHolder).bindData(getItem(position));
        }
    }

    /**
     * Inflates its row lazily on the first getView call and keeps it, so later calls return the
     * same view; both getView variants return null while context is null.
     */
    private class StringViewHolder extends BaseViewHolder {
        TextView textView;

        @Override
        public View getView() {
            if (view == null) {
                if (context != null)
                    view = mInflater.inflate(android.R.layout.simple_list_item_1, null);

            }
            return view;
        }

        @Override
        public View getView(ViewGroup parent) {
            if (view == null) {
                if (context != null) {
                    // Inflating against parent gives the row layout params suited to that parent,
                    // while attachToRoot false leaves attaching to the list.
                    view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }
            }
            return view;
        }

        public TextView getTextView() {
            // Looks up text1 again only when isNeedNew says so; centring is applied at that lookup
            // and stays on the cached view.
            if (isNeedNew(textView)) {
                textView = (TextView) findViewById(android.R.id.text1);
                textView.setGravity(Gravity.CENTER);
            }
            return textView;
        }

        void bindData(String t) {
            setTextView(getTextView(), t);
        }
    }
}
