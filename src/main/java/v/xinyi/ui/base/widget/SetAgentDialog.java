/*
 * Shows a cancelable list dialog of agents in a RecyclerView, seeded in onCreate with one
 * AgentBean built from true. Tapping an entry that is not yet selected clears the flag on the
 * entry at the adapter's getPrePos() index, sets it on the tapped entry and redraws the list.
 * Every tap then closes the dialog.
 */
package v.xinyi.ui.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.AgentAdapter;
import v.xinyi.ui.base.bean.AgentBean;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class SetAgentDialog extends Dialog {
    private RecyclerView list;
    private AgentAdapter mAgentAdapter;
    /**
     * Backing list handed to AgentAdapter; onCreate appends the only entry before the adapter is
     * built.
     */
    private List<AgentBean> aData = new ArrayList<>();

    public SetAgentDialog(@NonNull Context context) {
        super(context);
    }

    public SetAgentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_set_agent);
        setCancelable(true);
        list = (RecyclerView) findViewById(R.id.list);
        // A layout manager must be set before the adapter, or the RecyclerView lays out nothing.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        aData.add(new AgentBean(true));
        mAgentAdapter = new AgentAdapter(getContext(), aData);
        mAgentAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AgentBean>() {
            @Override
            public void onClick(int position, AgentBean data) {

                // move the selection to the clicked item
                if (!mAgentAdapter.getList().get(position).isSelected()) {
                    // Clearing before setting keeps the previous entry from staying flagged
                    // alongside the new one.
                    mAgentAdapter.getList().get(mAgentAdapter.getPrePos()).setSelected(false);
                    mAgentAdapter.getList().get(position).setSelected(true);
                    // Redraws every row, since two rows change state.
                    mAgentAdapter.notifyDataSetChanged();
                }
                // Runs for every tap, including a tap on the entry that is already selected.
                dismiss();
            }
        });
        list.setAdapter(mAgentAdapter);
    }
}
