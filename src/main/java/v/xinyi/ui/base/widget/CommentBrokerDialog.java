/*
 * Runs a star-rating dialog in which the user picks 1 to 5 stars, ticks up to four tags that
 * change with the rating, types a comment and submits. getdata turns the constructor's JSONObject
 * into mLists, one tag group per non-empty "ext_paramN" array. initdata copies one group into the
 * four tag TextViews and resets the four ImageView checkboxes and their oneCk..fourCk flags. On
 * submit, getids maps the ticked flags to ids in group seleted_stars-1. The resulting string goes
 * to the subclass's submit, and then the dialog closes. In onCreate, getdata must run before
 * initdata because initdata reads mLists.
 */
package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.BrokerComment;

//经纪人评价
public abstract class CommentBrokerDialog extends Dialog implements View.OnClickListener {
    /**
     * Hosting activity, used for toasts and for reading the display size in setViewLocation.
     */
    private Activity activity;


    /**
     * Parallel lists filled in onCreate in one-to-four order: index i of mTags and of mTags_iv is
     * tag i. That same index is the Commentlist position that getids reads.
     */
    private List<TextView> mTags = new ArrayList<TextView>();
    private List<ImageView> mTags_iv = new ArrayList<ImageView>();


    /**
     * Source JSON read only by getdata, under the keys "ext_param1" to "ext_param5".
     */
    private JSONObject jsonObject;
    //各星级对应的标签 list
    private List<BrokerComment> mLists;


    private BaseRatingBar Starsbar;
    private TextView tvTagOne;
    private TextView tvTagTwo;
    private TextView tvTagThree;
    private TextView tvTagFour;
    private EditText etCommentContent;
    private ImageView ivTagOne;
    private ImageView ivTagTwo;
    private ImageView ivTagThree;
    private ImageView ivTagFour;
    private StateButton btn_submit;


    /**
     * Star count that getids uses to choose a group. It starts at 5 to match the initdata(4) call
     * in onCreate, and the rating listener overwrites it.
     */
    private int seleted_stars = 5;
    private int seleted_tag = 1;

    /**
     * Tick state of the four tag checkboxes. The click listeners toggle these flags, and initdata
     * clears all of them whenever the tags are rebound.
     */
    private boolean oneCk = false;
    private boolean twoCk = false;
    private boolean therrCk = false;
    private boolean fourCk = false;

    public CommentBrokerDialog(Activity activity, JSONObject jsonObject) {
        // 外部样式引用
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
        this.jsonObject = jsonObject;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_comment_dialog);
        Starsbar  = (BaseRatingBar) findViewById(R.id.Starsbar);
        tvTagOne = (TextView) findViewById(R.id.tv_tag_one);
        tvTagTwo = (TextView) findViewById(R.id.tv_tag_two);
        tvTagThree = (TextView) findViewById(R.id.tv_tag_three);
        tvTagFour = (TextView) findViewById(R.id.tv_tag_four);
        etCommentContent = (EditText) findViewById(R.id.et_comment_content);
        ivTagOne = (ImageView) findViewById(R.id.iv_tag_one);
        ivTagTwo = (ImageView) findViewById(R.id.iv_tag_two) ;
        ivTagThree = (ImageView) findViewById(R.id.iv_tag_three);
        ivTagFour = (ImageView) findViewById(R.id.iv_tag_four);
        btn_submit = (StateButton) findViewById(R.id.btn_submit);


        // Each checkbox listener flips its flag and swaps the on/off image, so the flag and the
        // icon stay in step. The other three listeners below follow the same pattern.
        ivTagOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(oneCk){
                    oneCk = false;
                    ivTagOne.setImageResource(R.mipmap.checkbox_off);
                }else{
                    oneCk = true;
                    ivTagOne.setImageResource(R.mipmap.checkbox_on);
                }
            }
        });

        ivTagTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(twoCk){
                    twoCk = false;
                    ivTagTwo.setImageResource(R.mipmap.checkbox_off);
                }else{
                    twoCk = true;
                    ivTagTwo.setImageResource(R.mipmap.checkbox_on);
                }
            }
        });
        ivTagThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(therrCk){
                    therrCk = false;
                    ivTagThree.setImageResource(R.mipmap.checkbox_off);
                }else{
                    therrCk = true;
                    ivTagThree.setImageResource(R.mipmap.checkbox_on);
                }
            }
        });
        ivTagFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fourCk){
                    fourCk = false;
                    ivTagFour.setImageResource(R.mipmap.checkbox_off);
                }else{
                    fourCk = true;
                    ivTagFour.setImageResource(R.mipmap.checkbox_on);
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty comment only shows a toast and leaves the dialog open. Any non-empty
                // text, even spaces, passes this check.
                if(etCommentContent.getText().toString().equals("")){
                    Toast.makeText(activity,"请输入评价内容",Toast.LENGTH_SHORT).show();
                }else {
                    // For example, 4 stars, ticked ids 12 and 15, and the text good produce
                    // {star:4,tids:"12,15",content:"good exactly as concatenated here. submit runs
                    // before temp() closes the dialog.
                    submit("{star:" + seleted_stars + ",tids:\"" + getids() + "\",content:\"" + etCommentContent.getText());
                    temp();
                }
            }
        });



        // Order matters here: initdata walks these lists by index, so they must be filled before
        // the first initdata call below.
        mTags.add(tvTagOne);
        mTags.add(tvTagTwo);
        mTags.add(tvTagThree);
        mTags.add(tvTagFour);

        mTags_iv.add(ivTagOne);
        mTags_iv.add(ivTagTwo);
        mTags_iv.add(ivTagThree);
        mTags_iv.add(ivTagFour);

        // Every rating change rebinds the tags to another group and clears all ticks. Ticks made
        // under a different star count are therefore never submitted.
        Starsbar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float RatingCount) {
                // The cast truncates, so 3.5 becomes 3 stars and tags are rebound from index 2.
                seleted_stars = (int)RatingCount;
                initdata((int)(RatingCount-1) ); //按星级重新绑定标签
            }
        });

        // Builds mLists first, then binds group index 4 (the default five stars), and then
        // positions the window.
        getdata();
        initdata(4);
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Concatenates "id," for each ticked tag, then removes the trailing comma. For example, with
     * boxes one and three ticked and that group's ids 7, 8 and 9, the result is "7,9". With
     * nothing ticked, it returns "".
     */
    private String getids(){
        String anstwo =""; //4个 可能1-4个的id
        if(oneCk){
            anstwo += mLists.get(seleted_stars-1).Commentlist.get(0).id+",";
        }   if(twoCk){
            anstwo += mLists.get(seleted_stars-1).Commentlist.get(1).id+",";
        }   if(therrCk){
            anstwo += mLists.get(seleted_stars-1).Commentlist.get(2).id+",";
        }   if(fourCk){
            anstwo += mLists.get(seleted_stars-1).Commentlist.get(3).id+",";
        }
        if(anstwo.isEmpty()){
            return anstwo;
        }
        return anstwo.substring(0,anstwo.length()-1);
    }

    private void temp(){
        cancel();
    }

    /**
     * Keys whose array is missing or equals "[]" are skipped, so mLists holds only the non-empty
     * groups in key order. Entries that are not JSON objects are dropped, and a missing "id"
     * becomes 0 through optInt.
     */
    private void getdata(){
        mLists = new ArrayList<BrokerComment>();
        String[] keys= {"ext_param1","ext_param2","ext_param3","ext_param4","ext_param5"};
        for(int i =0;i< keys.length;i++){
            JSONArray json = jsonObject.optJSONArray(keys[i]);
            if(json!=null&&!json.toString().equals("[]")){
                List<BrokerComment.Content> datatempList = new ArrayList<BrokerComment.Content>();
                for(int j = 0;j< json.length();j++){
                    JSONObject jsonInfo = json.optJSONObject(j);
                    if(jsonInfo!=null){
                        int id = jsonInfo.optInt("id");
                        String content =  jsonInfo.optString("tag_name");
                        datatempList.add(new BrokerComment.Content(id,content));
                    }
                }
                // One BrokerComment is added per non-empty key, holding that key's tags in array
                // order.
                mLists.add(new BrokerComment(datatempList));
            }
        }
    }


    /**
     * Negative positions are clamped to 0. The first min(size, 4) tags are relabelled; a tag
     * beyond a shorter list is emptied and its box hidden.
     */
    private  void initdata(int position){
        if(position<0){
            position = 0;
        }
        if(mLists != null){
            int leng = mLists.get(position).Commentlist.size();
            for(int i = 0;i<mTags.size();i++){
                mTags.get(i).setText(i<leng?""+mLists.get(position).Commentlist.get(i).content:"");
                mTags_iv.get(i).setImageResource(R.mipmap.checkbox_off);
                mTags_iv.get(i).setVisibility(i<leng?View.VISIBLE:View.GONE);
                oneCk=twoCk=therrCk=fourCk=false;

            }

        }
    }

    /**
     * The variable named statusBarHeight holds the full display height in pixels, and it is used
     * as the window's y. The width is set to span the screen, and the height wraps the content.
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int statusBarHeight = dm.heightPixels;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.x = 0;// 新位置X坐标
        params.y = statusBarHeight; // 新位置Y坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        onWindowAttributesChanged(params);
    }


    /**
     * Receives the built rating string. It is called on the UI thread from the submit click, just
     * before the dialog cancels itself.
     */
    public  abstract void submit(String data);

}
