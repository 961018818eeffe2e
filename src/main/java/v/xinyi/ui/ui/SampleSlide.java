/*
 * Provides one intro slide whose layout is chosen by a resource id stored in its arguments.
 * newInstance puts the id in a Bundle, onCreate reads it back into layoutResId, and onCreateView
 * inflates it. Only the test4_layout slide gets extra behaviour: an exit control.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import v.xinyi.ui.LaunchFragment;
import v.xinyi.ui.R;

public class SampleSlide extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    private int layoutResId;

    /**
     * The framework recreates fragments through the empty constructor, and the layout id then
     * comes back from the saved arguments.
     */
    public SampleSlide() {

    }

    public static SampleSlide newInstance(int layoutResId) {
        SampleSlide sampleSlide = new SampleSlide();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument, layoutResId keeps its default of 0.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID))
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(layoutResId, container, false);
        // Only the final test4_layout slide has tv_out. Tapping it sets the static
        // LaunchFragment.status flag to true before finishing the host activity, so the flag is
        // already set when that activity closes.
        if (layoutResId==R.layout.test4_layout){
            ((TextView)view.findViewById(R.id.tv_out)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LaunchFragment.status=true;
                    getActivity().finish();
                }
            });
        }

        return view;
    }
}
