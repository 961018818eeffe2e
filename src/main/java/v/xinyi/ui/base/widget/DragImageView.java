package v.xinyi.ui.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slider check: a picture with a gap, the piece that fits the gap, and a slider under them.
 * Dragging the slider moves the piece sideways; on release the piece's left edge is reported to
 * the DragListenner as a share of the picture width (0 to 1) and the slider is locked until the
 * check fails (fail) and everything goes back to the start.
 */
public class DragImageView extends LinearLayout {

    private static final int SLIDER_MAX = 1000;

    private FrameLayout imageLayout;
    private ImageView coverView;
    private ImageView blockView;
    private TextView tipView;
    private SeekBar seekBar;

    private Bitmap cover;
    private Bitmap block;
    private double blockY;
    private DragListenner dragListenner;

    public interface DragListenner {
        /**
         * @param coordinate left edge of the piece as a share of the picture width
         */
        void onDrag(float coordinate);
    }

    public DragImageView(Context context) {
        super(context);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        imageLayout = new FrameLayout(context);
        coverView = new ImageView(context);
        coverView.setAdjustViewBounds(true);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLayout.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        blockView = new ImageView(context);
        blockView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLayout.addView(blockView, new FrameLayout.LayoutParams(0, 0));

        tipView = new TextView(context);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(0xCCE64340);
        tipView.setVisibility(GONE);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.BOTTOM;
        imageLayout.addView(tipView, tipParams);
        addView(imageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(SLIDER_MAX);
        LayoutParams seekParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekParams.topMargin = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        addView(seekBar, seekParams);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blockView.setTranslationX(blockLeft(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tipView.setVisibility(GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setEnabled(false);
                if (dragListenner != null && coverView.getWidth() > 0) {
                    dragListenner.onDrag(blockLeft(seekBar.getProgress()) / coverView.getWidth());
                }
            }
        });
    }

    /**
     * @param cover picture with the gap
     * @param block the piece
     * @param y     top of the piece as a share of the picture height
     */
    public void setUp(Bitmap cover, Bitmap block, double y) {
        this.cover = cover;
        this.block = block;
        this.blockY = y;
        coverView.setImageBitmap(cover);
        blockView.setImageBitmap(block);
        reset();
        // The piece is sized and placed once the picture has its on-screen size.
        coverView.post(new Runnable() {
            @Override
            public void run() {
                placeBlock();
            }
        });
    }

    public void setDragListenner(DragListenner dragListenner) {
        this.dragListenner = dragListenner;
    }

    /**
     * Shows why the check failed and puts the piece and the slider back to the start.
     */
    public void fail(String msg) {
        tipView.setText(msg);
        tipView.setVisibility(msg == null || msg.length() == 0 ? GONE : VISIBLE);
        reset();
    }

    private void reset() {
        seekBar.setProgress(0);
        seekBar.setEnabled(true);
        blockView.setTranslationX(0);
    }

    private void placeBlock() {
        if (cover == null || block == null || cover.getWidth() == 0) {
            return;
        }
        float scale = (float) coverView.getWidth() / cover.getWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) blockView.getLayoutParams();
        params.width = Math.round(block.getWidth() * scale);
        params.height = Math.round(block.getHeight() * scale);
        params.topMargin = (int) (blockY * coverView.getHeight());
        blockView.setLayoutParams(params);
    }

    /**
     * Left edge of the piece in pixels for a slider position: the slider's range covers the
     * picture width minus the piece width.
     */
    private float blockLeft(int progress) {
        int range = coverView.getWidth() - blockView.getWidth();
        return range <= 0 ? 0 : (float) progress / SLIDER_MAX * range;
    }
}
