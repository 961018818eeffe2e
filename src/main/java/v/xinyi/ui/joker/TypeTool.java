package v.xinyi.ui.joker;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import v.xinyi.ui.R;

/**
 * Loads a person's photo (agent, consultant, user) into an ImageView, with the default head
 * picture while loading, on failure and for an empty address.
 */
public class TypeTool {

    public static void peopleImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.no_login_head);
            return;
        }
        Picasso.with(context).load(url).placeholder(R.mipmap.no_login_head)
                .error(R.mipmap.no_login_head).into(imageView);
    }
}
