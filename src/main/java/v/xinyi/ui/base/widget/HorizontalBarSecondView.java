/*
 * Draws a horizontal bar chart of second-hand house average prices, with one bar per listing and
 * the first bar marked as "mine". setHouseData copies the beans into three parallel lists (area,
 * average price, total price), recomputes the maximum price and bar count, then asks for a new
 * layout and a redraw. onMeasure sizes the height from the bar count, onLayout derives the right
 * edge of the bar area and the vertical gap, and onDraw scales each bar's length to its price
 * against the maximum. Until setHouseData has run, onDraw draws only a "no data" placeholder.
 */
package v.xinyi.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.utils.LogUtils;

/**
 * Description 自定义横向多柱状二手房价格横向柱状图
 */

public class HorizontalBarSecondView extends View {

    private float downX, downY;
    private int deltaX, deltaY;//矩形柱之间的垂直间距(竖直方向的)
    private int verticalLineNum;//垂直虚线的条数
    private int leftMargin;//在X轴上左边距
    private int currentVerticalLineProgress;//当前垂直虚线绘制的高度
    private int startY;//起始Y处坐标
    private int startX;//起始X处坐标
    /**
     * Holds the right limit of the bar area, which onLayout sets. A bar whose price equals max
     * reaches exactly this x, and the total-price text is drawn to its right.
     */
    private int stopX;//终点X轴的位置(为整个view控件的宽度减去rightBarMagin)
    private int barWidth;//矩形二手房数据柱子的宽度
    private int barHeight;//矩形二手房数据柱子的高度
    private int totalBarNum;//二手房数据的总柱子数
    private int measuredWidth;
    private int measuredHeight;
    private int barCount;//柱子的总数
    private int bgColor;//背景色
    private int limitLineType; //虚线的样式
    private int rightBarMargin;//图表右边原最大数值之间
    private int intervalValue;//图表右边两个竖虚线之间的值
    private int currentHorizentalLineProgress;//当前水平虚线的位置
    private Float currentBarProgress[];//当前柱子的高度值
    private String unit;//单位
    private Paint mBarPaint,mFirstBarPaint;//柱状paint
    private SpannableString m2;
    private Paint mCirclePaint;//画圆
    private Paint mDashLinePaint;//二手房数据纵向虚线paint
    private Paint m13pxTextPaint,m10pxTextPaint,m9pxTextPaint;//二手房数据柱状图内文字paint
    private Paint mNumPaint;
    private Paint roundRectPaint;//第一根柱子数据的信息框
    private Paint roundRectTxtPaint;
    private Paint roundRectTxt2Paint;
    private Paint linePaint;
    /**
     * Holds the largest average price; onDraw divides each price by it, so it must be set before
     * the chart is drawn.
     */
    private float max;
    private String colors[];//二手房数据柱子背景色
    private int first_color;
    private Context mContext;
    private OnInsideTouchListener listener;

    private List<Integer> averagePrice=new ArrayList<>();
    private List<String> totalPrice=new ArrayList<>();
    private List<String> houseArea=new ArrayList<>();
    private String neighbourhood;//小区名
    private String houseType="";//房子类型
    private Paint roundBarRectPaint;

    private boolean inside;//当前柱子是否被点中
    private boolean selected;//是否选中
    private int selectPosition;//选中的下标
    /**
     * Stays false until setHouseData runs, which keeps onDraw on the placeholder while the lists
     * are empty and get(i) would fail.
     */
    private boolean isNotify=false;

    public interface OnInsideTouchListener {
        //被点中
        public void show();
        //未被点中
        public void dismiss();
    }

    public HorizontalBarSecondView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalBarSecondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalBarSecondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        barWidth = 100;
        startX = 0;
        startY = dp2px(50);
        totalBarNum = 5;
        barCount=1;
        barHeight=dp2px(50);
        bgColor = Color.GREEN;
        limitLineType = 0;
        intervalValue = 2;
        leftMargin = 0;
        // This value is in dp; onLayout converts it with dp2px before subtracting it from the
        // width.
        rightBarMargin = 80;


        colors= new String[]{"#23AA61", "#DCFF91"};
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint.setColor(Color.parseColor(colors[1]));
        mBarPaint.setStyle(Paint.Style.FILL);

        first_color=0x772A88;
        mFirstBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFirstBarPaint.setColor(Color.parseColor(colors[0]));
        mFirstBarPaint.setStyle(Paint.Style.FILL);

        mCirclePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor(colors[0]));

        mDashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashLinePaint.setStyle(Paint.Style.STROKE);
        mDashLinePaint.setColor(Color.parseColor(colors[0]));
        mDashLinePaint.setStrokeWidth(dp2px(1));
        mDashLinePaint.setPathEffect(new DashPathEffect(new float[]{dp2px(2), dp2px(2)}, 0));


        m13pxTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m13pxTextPaint.setTextSize(dp2px(13));
        m13pxTextPaint.setStrokeWidth(1);
        m13pxTextPaint.setColor(Color.BLACK);

        m10pxTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m10pxTextPaint.setTextSize(dp2px(10));
        m10pxTextPaint.setStrokeWidth(1);
        m10pxTextPaint.setColor(Color.BLACK);

        m9pxTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m9pxTextPaint.setTextSize(dp2px(9));
        m9pxTextPaint.setStrokeWidth(1);
        m9pxTextPaint.setColor(Color.BLACK);

        //第一根柱子数据的信息框
        roundRectPaint = new Paint();
        roundRectPaint.setAntiAlias(false);
        roundRectPaint.setStrokeWidth(1);
        roundRectPaint.setStyle(Paint.Style.STROKE);
        roundRectPaint.setColor(Color.parseColor(colors[0]));

        //画第一根二手房数据柱状图信息框的边框
        roundBarRectPaint = new Paint();
        roundBarRectPaint.setAntiAlias(false);
        roundBarRectPaint.setStrokeWidth(2);
        roundBarRectPaint.setStyle(Paint.Style.STROKE);
        roundBarRectPaint.setColor(Color.BLACK);

        //信息框内文字paint
        roundRectTxtPaint = new Paint();
        roundRectTxtPaint.setAntiAlias(false);
        roundRectTxtPaint.setStrokeWidth(1);
        roundRectTxtPaint.setTextSize(dp2px(10));
        roundRectTxtPaint.setStyle(Paint.Style.FILL);
        roundRectTxtPaint.setColor(Color.parseColor(colors[0]));
        //信息框内下方数字
        roundRectTxt2Paint = new Paint();
        roundRectTxt2Paint.setAntiAlias(false);
        roundRectTxt2Paint.setStrokeWidth(1);
        roundRectTxt2Paint.setTextSize(dp2px(9));
        roundRectTxt2Paint.setStyle(Paint.Style.FILL);
        roundRectTxt2Paint.setColor(Color.parseColor(colors[0]));

        mNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNumPaint.setTextSize(dp2px(14));
        mNumPaint.setStrokeWidth(1);
        mNumPaint.setColor(Color.RED);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#60BC1A"));
        linePaint.setStrokeWidth(2);

        // Switches the view to a software layer, so everything in onDraw, including the dash
        // effect and the rounded boxes, is drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Builds "m2" with the "2" shrunk to 0.3 size and raised as a superscript, giving a
        // square-metre unit label.
        m2=new SpannableString("m2");
        m2.setSpan(new RelativeSizeSpan(0.3F), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        m2.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        //高度按宽度大小以AT_MOST模式计算
        int heightSpec = MeasureSpec.makeMeasureSpec(specSizeW, MeasureSpec.AT_MOST);
        int specModeH = MeasureSpec.getMode(heightSpec);
        int specSizeH = MeasureSpec.getSize(heightSpec);

        if (specModeW == MeasureSpec.AT_MOST && specModeH == MeasureSpec.AT_MOST) {
            // Height is the top offset plus 10 plus one bar and 40 px per bar. For example, with
            // density 2 (startY 100, barHeight 100) and 5 bars: 100 + 10 + 5 × 140 = 810 px.
            setMeasuredDimension(specSizeW, startY + 10 + totalBarNum *(barHeight + 40));
        } else if (specModeW == MeasureSpec.AT_MOST) {
            setMeasuredDimension(specSizeW, specSizeH);
        } else if (specModeH == MeasureSpec.AT_MOST) {
            setMeasuredDimension(specSizeW, startY + 10 + totalBarNum *(barHeight + 40));
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        stopX = measuredWidth - dp2px(rightBarMargin);
        // Spreads the leftover height evenly above the bars, using integer division. With the 810
        // px example: (810 − 100 − 500) / 5 / 2 = 21 px gap. It divides by totalBarNum, so that
        // count must be at least 1 here.
        deltaY =(measuredHeight - startY -barHeight *totalBarNum)/totalBarNum/2;

        currentHorizentalLineProgress = stopX;

    }

    @Override
    public void setOnCreateContextMenuListener(OnCreateContextMenuListener l) {
        super.setOnCreateContextMenuListener(l);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isNotify)
        {
            canvas.drawText("没有数据", measuredWidth / 2, measuredHeight / 2, m10pxTextPaint);
            return;
        }
        //绘制每一根二手房数据柱状图
        for (int i = 0; i < totalBarNum; i++) {
            // This local shadows the barWidth field. The bar's right edge is price / max × stopX;
            // for example, 25000 / 50000 × 600 = 300 px. Bars start at the left edge, and the
            // highest price fills up to stopX.
            float barWidth = (float) averagePrice.get(i)/max*stopX;
            if (i==0)
            {
                // The first bar uses the darker paint to set the user's own listing apart. Its top
                // is the i = 0 case of the row formula used below.
                canvas.drawRect(startX+leftMargin, startY + deltaY , barWidth, startY + deltaY +barHeight, mFirstBarPaint);
            }else {
                canvas.drawRect(startX + leftMargin, startY + deltaY + (deltaY + barHeight) * i, barWidth, startY + deltaY + (deltaY + barHeight) * i + barHeight, mBarPaint);
            }
            // Total price sits 19dp right of the bar area. Its baseline is three quarters of the
            // way down the bar row, which lines it up inside that row.
            canvas.drawText(""+totalPrice.get(i), stopX+dp2px(19), startY+deltaY + (deltaY +barHeight)*i+ barHeight*3/4, mNumPaint);

            // Every row repeats the same neighbourhood name, because setHouseData takes it from
            // the first bean only.
            canvas.drawText(neighbourhood, startX+dp2px(21), dp2px(23)+startY+deltaY+(deltaY + barHeight)*i, m13pxTextPaint);
            canvas.drawText(houseType+"，", startX+dp2px(21), dp2px(36)+startY+deltaY+(deltaY + barHeight)*i, m9pxTextPaint);
            // Resets the colour on the shared 10px paint before the area text. The same paint also
            // draws the placeholder and the "我的" label.
            m10pxTextPaint.setColor(Color.BLACK);
            //第二区域 面积
            canvas.drawText(houseArea.get(i), startX+dp2px(21)+(houseType.length()+1)*dp2px(9), dp2px(36)+startY+deltaY+(deltaY + barHeight)*i, m10pxTextPaint);
            if (i==0)//画第一根数据柱子上方信息框
            {
                // Draws a bordered tag at a fixed 135–165dp x range on the first row only. Its
                // price text is then shifted to 170dp instead of the 160dp used on other rows.
                RectF rect = new RectF();
                rect.left = startX+dp2px(135f);
                rect.top = dp2px(13) +startY+deltaY;
                rect.right = startX+dp2px(165);
                rect.bottom =dp2px(37)+startY+deltaY ;
                canvas.drawRoundRect(rect,dp2px(5), dp2px(5), roundBarRectPaint);
                canvas.drawText("我的", startX+dp2px(140), dp2px(28)+startY+deltaY , m10pxTextPaint);
                canvas.drawText(String.valueOf(averagePrice.get(i))+"元/㎡", startX+dp2px(170), dp2px(28)+startY+deltaY +(deltaY + barHeight)*i, m9pxTextPaint);
            }else {
                canvas.drawText(String.valueOf(averagePrice.get(i))+"元/㎡", startX+dp2px(160), dp2px(28)+startY+deltaY +(deltaY + barHeight)*i, m9pxTextPaint);
            }
        }

        //画垂直虚线的过渡动画
        for (int i = 0; i < verticalLineNum; i++) {
            if (currentVerticalLineProgress < measuredHeight) {
                currentVerticalLineProgress += 60;
                postInvalidateDelayed(10);
            }
        }
        //柱子最顶部画小圆点
        float pointLastX=(float) averagePrice.get(0)/max*stopX;
        canvas.drawCircle(pointLastX,startY-dp2px(40),dp2px(5),mCirclePaint);
        canvas.drawLine(pointLastX,startY-dp2px(35),pointLastX,measuredHeight,mDashLinePaint);
        //第一个数据上方的小框框。
        RectF rect = new RectF();
        // The callout box spans 7dp to 70dp right of the marker and 44dp to 6dp above startY, so
        // it sits in the space startY leaves above the first row.
        rect.left = dp2px(7)+pointLastX;
        rect.top = startY-dp2px(44);
        rect.right = dp2px(70)+pointLastX;
        rect.bottom =startY-dp2px(6) ;
        canvas.drawRoundRect(rect, dp2px(5), dp2px(5), roundRectPaint);
        canvas.drawText("我的单价", dp2px(18)+pointLastX, startY-dp2px(30), roundRectTxtPaint);
        canvas.drawText(String.valueOf(averagePrice.get(0))+"元/㎡",pointLastX+ dp2px(18), startY-dp2px(15), roundRectTxt2Paint);



    }

    public void setHouseData(List<SecondhandBean> listhouseType){
        // The pattern gives at least one integer digit and exactly two decimals; for example, 89.5
        // becomes "89.50", and then "平" is appended.
        DecimalFormat df=new DecimalFormat("######0.00");
        // House type and neighbourhood are read from element 0, so the list must be non-empty or
        // get(0) throws.
        houseType=listhouseType.get(0).getHouse_type();
        neighbourhood=listhouseType.get(0).getNeighbourhood();
        houseArea.clear();
        averagePrice.clear();
        totalPrice.clear();
        for (int i=0;i<listhouseType.size();i++)
        {
            SecondhandBean secondhandBean=listhouseType.get(i);
            houseArea.add(df.format(secondhandBean.getHousing_area())+"平");
            // Goes through Integer.valueOf, so each average price must convert to an int. The
            // three lists stay the same length, one entry per bean, in input order.
            averagePrice.add(Integer.valueOf(secondhandBean.getAverage_price()));
            totalPrice.add(secondhandBean.getTotal_price()+"万");
        }

        // The max and the bar count must be updated before the layout request, because onMeasure
        // and onLayout read the bar count and onDraw reads both.
        setMax();
        setTotalBarNum();
        isNotify=true;
        // A layout pass is needed because the measured height and deltaY depend on the new bar
        // count. Invalidate alone would keep the old row spacing.
        requestLayout();
        invalidate();
        LogUtils.w("houseType = " + houseType);
        LogUtils.w("neighbourhood = " + neighbourhood);
        LogUtils.w("houseArea = " + houseArea.toString());
        LogUtils.w("averagePrice = " + averagePrice.toString());
        LogUtils.w("totalPrice = " + totalPrice.toString());
    }

    /**
     * 设置二手房数据矩形柱自身的宽度
     *
     * @param barWidth 矩形柱的宽度
     */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }


    /**
     * 设置最大值,即二手房数据均价中的最大值
     */
    public void setMax() {
        // Starts from 0, so an empty list, or one with no positive price, leaves max at 0, which
        // onDraw then divides by.
        int max=0;
        if (averagePrice!=null)
        {
            for (Integer a:averagePrice){
                if (a>max)
                    max=a;
            }
        }
        this.max = max;
        LogUtils.w("this.max = " + this.max);
    }

    public void setTotalBarNum(){
        if (houseArea!=null)
        {
            // Takes the bar count from the number of area entries, which is one per bean in
            // setHouseData. It then resets every per-bar progress value to 0.
            totalBarNum=houseArea.size();
        }
        currentBarProgress=new Float[totalBarNum];
        for (int i=0;i<totalBarNum;i++)
        {
            currentBarProgress[i]=(float)0;
        }
        LogUtils.w("this.totalBarNum = " + this.totalBarNum);
    }
    /**
     * 设置量的单位
     *
     * @param unit 量的单位
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     * @param verticalLineNum 垂直虚线的条数
     */
    public void setVerticalLineNum(int verticalLineNum) {
        this.verticalLineNum = verticalLineNum;
    }

    /**
     * Hit-tests a touch against each bar row, using the barWidth field (100 px by default) as the
     * row thickness. Any x at or past barWidth × 7/5 counts, with 5 px of slack above and below
     * the row. The first matching row becomes selectPosition, and a redraw is requested.
     */
    private boolean isInside(float x, float y) {
        for (int i = 0; i < totalBarNum; i++) {
            float rectTop = startX+barWidth*7/5;
            float rectLeft = startY+deltaY + (deltaY +barWidth)*i;
            float rectRight =currentBarProgress[i];
            float rectBottom = startY+deltaY + (deltaY +barWidth)*i + barWidth;
            if (x >= rectTop && y >= rectLeft-5 && y <= rectBottom+5) {
                selectPosition = i;
                selected = true;
                invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * Stricter than isInside. It has no vertical slack, and x must also lie at or before
     * currentBarProgress[i], the stored progress for that bar.
     */
    private boolean isInsideRight(float x, float y) {
        //柱子中
        for (int i = 0; i < totalBarNum; i++) {
            float rectTop = startX+barWidth*7/5;
            float rectLeft = startY+deltaY + (deltaY +barWidth)*i;
            float rectRight =currentBarProgress[i];
            float rectBottom = startY+deltaY + (deltaY +barWidth)*i + barWidth;
            if (x >= rectTop && x <= rectRight && y >= rectLeft && y <= rectBottom) {
                selectPosition = i;
                selected = true;
                invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * 设置事件监听器
     *
     * @param listener 事件监听器
     */
    public void setOnTouchListener(OnInsideTouchListener listener) {
        this.listener=listener;
    }

    /**
     * 获取选中显示的方柱的下标索引位置
     */
    public int getSelectPosition() {
        // The value is only updated by the hit-test methods; until one of them matches, it is 0.
        return selectPosition;
    }

    public int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 13dp at density
        // 2.75 gives 35.75 + 0.5 = 36.25, which becomes 36 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
