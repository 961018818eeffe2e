/*
 * Reads every phone-number row from the contacts provider. It strips "+86" and spaces, and keeps
 * only numbers that are then 11 characters long and start with "1", pairing each with the
 * contact's display name.
 */
package v.xinyi.ui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.model.PhoneConstantBean;

public class PhoneConstantsUtil {

    // 联系人显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;
    // 头像ID
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    // 联系人的ID
    private static final int PHONES_CONTACT_ID_INDEX = 3;


    // 得到手机通讯录联系人信息
    public static List<PhoneConstantBean> getPhoneContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // 获取手机联系人
        List<PhoneConstantBean> dataList = new ArrayList<>();
        // The index constants above must match the order of this array; reordering it breaks every
        // getString/getLong call.
        String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Photo.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
        // Queries phone rows rather than contacts, so a contact with two numbers yields two
        // entries, and duplicates are not removed.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null,
                null);

        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                PhoneConstantBean usersBean = new PhoneConstantBean();

                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                //过滤
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                //得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

                //得到联系人头像ID
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

                // replace removes every "+86" occurrence, not just a leading one. For example,
                // "+86 138 0013 8000" becomes "13800138000" after the space removal below.
                if (phoneNumber.contains("+86")) {
                    phoneNumber = phoneNumber.replace("+86", "");
                }

                // Only spaces are removed, so a number like "138-0013-8000" stays 13 characters
                // long and is dropped.
                String newPhoneNumber = phoneNumber.replaceAll(" ", "");

                // The empty branches discard rows of the wrong length or with a leading digit
                // other than 1.
                if (newPhoneNumber.length() != 11) {

                } else if (!newPhoneNumber.startsWith("1")) {

                }else {

                    usersBean.setPhoneNum(newPhoneNumber);
                    usersBean.setUserName(contactName);
                    dataList.add(usersBean);
                }
            }

            phoneCursor.close();
        }

        // Empty when the query returned no cursor or no row passed the filter.
        return dataList;
    }
}
