/*
 * Holds a configuration response whose Result groups three lists of option items: HouseBuyers,
 * Verification and Registered. Each list's element type declares the same twenty-one fields with
 * the same types and accessors, written out once per class, so the three are unrelated types and
 * code handling all three must be written once per type. The envelope of Status, ServerTime, Msg
 * and Result works like the other response holders here. Nothing in the file filters, sorts or
 * checks items; what F_EnabledMark, F_DeleteMark or F_SortCode mean for display is decided by
 * callers.
 */
package v.xinyi.ui.base.bean;

import java.util.List;

/**
 * Status is a primitive int and reads 0 when unset, the same as the sample value, so a zero alone
 * does not show that a response was filled in.
 */
public class ItemsConfigsBean {
    /**
     * Status : 0
     * ServerTime :
     * Result : {"HouseBuyers":[...],"Verification":[...],"Registered":[...]}
     * Msg :
     */

    private int Status;
    private String ServerTime;
    /**
     * Result stays null until setResult runs, and each of its three lists also stays null until
     * set, so getResult().getHouseBuyers().size() needs two null checks on the way.
     */
    private ResultBean Result;
    private String Msg;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Groups the three item lists; each setter keeps the caller's list object and each getter
     * returns it as is, so edits through a returned list change this bean too.
     */
    public static class ResultBean {
        /**
         * A list that was never set is null, not empty: a loop over getHouseBuyers() throws
         * NullPointerException on null but runs zero times on an empty list, so callers handle the
         * two cases apart.
         */
        private List<HouseBuyersBean> HouseBuyers;
        private List<VerificationBean> Verification;
        private List<RegisteredBean> Registered;

        public List<HouseBuyersBean> getHouseBuyers() {
            return HouseBuyers;
        }

        public void setHouseBuyers(List<HouseBuyersBean> HouseBuyers) {
            this.HouseBuyers = HouseBuyers;
        }

        public List<VerificationBean> getVerification() {
            return Verification;
        }

        public void setVerification(List<VerificationBean> Verification) {
            this.Verification = Verification;
        }

        public List<RegisteredBean> getRegistered() {
            return Registered;
        }

        public void setRegistered(List<RegisteredBean> Registered) {
            this.Registered = Registered;
        }

        /**
         * One item of the HouseBuyers list; its sample has F_ItemId 2, F_EnabledMark false and a
         * filled F_Description, while the samples of the other two lists carry F_ItemId 3 and 4
         * with F_EnabledMark true.
         */
        public static class HouseBuyersBean {
            /**
             * CoordinateLongitude : null
             * CoordinateDimension : null
             * Location : null
             * F_Id : 6
             * F_ItemId : 2
             * F_ParentId : 0
             * F_ItemCode : 凭不动产权证
             * F_ItemName : 3个月
             * F_SimpleSpelling :
             * F_IsDefault : false
             * F_Layers : 0
             * F_SortCode : 0
             * F_DeleteMark : false
             * F_EnabledMark : false
             * F_Description : 测试数据
             * F_CreatorTime :
             * F_CreatorUserId : System
             * F_LastModifyTime :
             * F_LastModifyUserId : 系统管理员
             * F_DeleteTime :
             * F_DeleteUserId :
             */

            private String CoordinateLongitude;
            /**
             * CoordinateLongitude, CoordinateDimension and Location are Strings, null in the
             * sample; numeric use of the two coordinates needs a parse, e.g.
             * Double.parseDouble("114.05") gives 114.05, and parsing null throws
             * NullPointerException.
             */
            private String CoordinateDimension;
            private String Location;
            /**
             * F_Id, F_ItemId and F_ParentId hold numbers as text although the sample shows 6, 2
             * and 0; comparing them as Strings orders by characters, so "12" sorts before "6", and
             * matching ids must use equals, not ==.
             */
            private String F_Id;
            private String F_ItemId;
            private String F_ParentId;
            private String F_ItemCode;
            private String F_ItemName;
            private String F_SimpleSpelling;
            /**
             * F_IsDefault, F_DeleteMark and F_EnabledMark are primitive booleans: an unset field
             * reads false, which cannot be told apart from an explicit false.
             */
            private boolean F_IsDefault;
            /**
             * F_Layers and F_SortCode are primitive ints reading 0 when unset, the same as their
             * sample values; nothing in this class orders items by F_SortCode, so any sorting by
             * it happens in caller code.
             */
            private int F_Layers;
            private int F_SortCode;
            private boolean F_DeleteMark;
            private boolean F_EnabledMark;
            private String F_Description;
            /**
             * Time fields are plain Strings with no parsing here; the sample shows them empty, so
             * callers converting them to dates must handle both empty and null text.
             */
            private String F_CreatorTime;
            private String F_CreatorUserId;
            private String F_LastModifyTime;
            private String F_LastModifyUserId;
            private String F_DeleteTime;
            private String F_DeleteUserId;

            public String getCoordinateLongitude() {
                return CoordinateLongitude;
            }

            public void setCoordinateLongitude(String CoordinateLongitude) {
                this.CoordinateLongitude = CoordinateLongitude;
            }

            public String getCoordinateDimension() {
                return CoordinateDimension;
            }

            public void setCoordinateDimension(String CoordinateDimension) {
                this.CoordinateDimension = CoordinateDimension;
            }

            public String getLocation() {
                return Location;
            }

            public void setLocation(String Location) {
                this.Location = Location;
            }

            public String getF_Id() {
                return F_Id;
            }

            public void setF_Id(String F_Id) {
                this.F_Id = F_Id;
            }

            public String getF_ItemId() {
                return F_ItemId;
            }

            public void setF_ItemId(String F_ItemId) {
                this.F_ItemId = F_ItemId;
            }

            public String getF_ParentId() {
                return F_ParentId;
            }

            public void setF_ParentId(String F_ParentId) {
                this.F_ParentId = F_ParentId;
            }

            public String getF_ItemCode() {
                return F_ItemCode;
            }

            public void setF_ItemCode(String F_ItemCode) {
                this.F_ItemCode = F_ItemCode;
            }

            public String getF_ItemName() {
                return F_ItemName;
            }

            public void setF_ItemName(String F_ItemName) {
                this.F_ItemName = F_ItemName;
            }

            public String getF_SimpleSpelling() {
                return F_SimpleSpelling;
            }

            public void setF_SimpleSpelling(String F_SimpleSpelling) {
                this.F_SimpleSpelling = F_SimpleSpelling;
            }

            /**
             * Boolean getters use the is prefix while the int and String getters use get,
             * following the JavaBeans pattern; renaming one changes the property name seen by any
             * code that finds accessors by that pattern.
             */
            public boolean isF_IsDefault() {
                return F_IsDefault;
            }

            public void setF_IsDefault(boolean F_IsDefault) {
                this.F_IsDefault = F_IsDefault;
            }

            public int getF_Layers() {
                return F_Layers;
            }

            public void setF_Layers(int F_Layers) {
                this.F_Layers = F_Layers;
            }

            public int getF_SortCode() {
                return F_SortCode;
            }

            public void setF_SortCode(int F_SortCode) {
                this.F_SortCode = F_SortCode;
            }

            public boolean isF_DeleteMark() {
                return F_DeleteMark;
            }

            public void setF_DeleteMark(boolean F_DeleteMark) {
                this.F_DeleteMark = F_DeleteMark;
            }

            public boolean isF_EnabledMark() {
                return F_EnabledMark;
            }

            public void setF_EnabledMark(boolean F_EnabledMark) {
                this.F_EnabledMark = F_EnabledMark;
            }

            public String getF_Description() {
                return F_Description;
            }

            public void setF_Description(String F_Description) {
                this.F_Description = F_Description;
            }

            public String getF_CreatorTime() {
                return F_CreatorTime;
            }

            public void setF_CreatorTime(String F_CreatorTime) {
                this.F_CreatorTime = F_CreatorTime;
            }

            public String getF_CreatorUserId() {
                return F_CreatorUserId;
            }

            public void setF_CreatorUserId(String F_CreatorUserId) {
                this.F_CreatorUserId = F_CreatorUserId;
            }

            public String getF_LastModifyTime() {
                return F_LastModifyTime;
            }

            public void setF_LastModifyTime(String F_LastModifyTime) {
                this.F_LastModifyTime = F_LastModifyTime;
            }

            public String getF_LastModifyUserId() {
                return F_LastModifyUserId;
            }

            public void setF_LastModifyUserId(String F_LastModifyUserId) {
                this.F_LastModifyUserId = F_LastModifyUserId;
            }

            public String getF_DeleteTime() {
                return F_DeleteTime;
            }

            public void setF_DeleteTime(String F_DeleteTime) {
                this.F_DeleteTime = F_DeleteTime;
            }

            public String getF_DeleteUserId() {
                return F_DeleteUserId;
            }

            public void setF_DeleteUserId(String F_DeleteUserId) {
                this.F_DeleteUserId = F_DeleteUserId;
            }
        }

        /**
         * One item of the Verification list, with the same fields, types and accessors as
         * HouseBuyersBean but no shared parent type, so a List<HouseBuyersBean> cannot hold these;
         * a change to one field's type must be repeated in all three item classes for them to stay
         * alike.
         */
        public static class VerificationBean {
            /**
             * CoordinateLongitude : null
             * CoordinateDimension : null
             * Location : null
             * F_Id : 12
             * F_ItemId : 3
             * F_ParentId : 0
             * F_ItemCode : 开户行验证次数
             * F_ItemName : 1次
             * F_SimpleSpelling :
             * F_IsDefault : false
             * F_Layers : 0
             * F_SortCode : 0
             * F_DeleteMark : false
             * F_EnabledMark : true
             * F_Description :
             * F_CreatorTime :
             * F_CreatorUserId : 系统管理员
             * F_LastModifyTime :
             * F_LastModifyUserId :
             * F_DeleteTime :
             * F_DeleteUserId :
             */

            private String CoordinateLongitude;
            private String CoordinateDimension;
            private String Location;
            /**
             * Ids as text again: this sample's F_Id 12 and RegisteredBean's 9 compare as Strings
             * with "12" before "9", the reverse of numeric order; Integer.parseInt gives 12 and 9
             * when numeric order is needed, and throws NumberFormatException on empty text.
             */
            private String F_Id;
            private String F_ItemId;
            private String F_ParentId;
            private String F_ItemCode;
            private String F_ItemName;
            private String F_SimpleSpelling;
            /**
             * The sample has F_EnabledMark true here where HouseBuyersBean's sample has false;
             * being primitive, a value that was never set still reads false, so it looks the same
             * as an explicit false.
             */
            private boolean F_IsDefault;
            private int F_Layers;
            /**
             * F_SortCode 0 in the sample equals the unset default, so if every item carries 0, a
             * stable sort such as Collections.sort by this field leaves the items in the order
             * their list already has.
             */
            private int F_SortCode;
            private boolean F_DeleteMark;
            private boolean F_EnabledMark;
            private String F_Description;
            /**
             * F_CreatorUserId and F_LastModifyUserId hold free text in the samples, a name or the
             * word System, and are stored exactly as given with no lookup.
             */
            private String F_CreatorTime;
            private String F_CreatorUserId;
            private String F_LastModifyTime;
            private String F_LastModifyUserId;
            private String F_DeleteTime;
            private String F_DeleteUserId;

            public String getCoordinateLongitude() {
                return CoordinateLongitude;
            }

            public void setCoordinateLongitude(String CoordinateLongitude) {
                this.CoordinateLongitude = CoordinateLongitude;
            }

            public String getCoordinateDimension() {
                return CoordinateDimension;
            }

            public void setCoordinateDimension(String CoordinateDimension) {
                this.CoordinateDimension = CoordinateDimension;
            }

            public String getLocation() {
                return Location;
            }

            public void setLocation(String Location) {
                this.Location = Location;
            }

            public String getF_Id() {
                return F_Id;
            }

            public void setF_Id(String F_Id) {
                this.F_Id = F_Id;
            }

            public String getF_ItemId() {
                return F_ItemId;
            }

            public void setF_ItemId(String F_ItemId) {
                this.F_ItemId = F_ItemId;
            }

            /**
             * Returns the text as stored, so the sample's 0 arrives as "0"; a check against zero
             * must use "0".equals(getF_ParentId()), since an int 0 never equals a String.
             */
            public String getF_ParentId() {
                return F_ParentId;
            }

            public void setF_ParentId(String F_ParentId) {
                this.F_ParentId = F_ParentId;
            }

            public String getF_ItemCode() {
                return F_ItemCode;
            }

            public void setF_ItemCode(String F_ItemCode) {
                this.F_ItemCode = F_ItemCode;
            }

            public String getF_ItemName() {
                return F_ItemName;
            }

            public void setF_ItemName(String F_ItemName) {
                this.F_ItemName = F_ItemName;
            }

            public String getF_SimpleSpelling() {
                return F_SimpleSpelling;
            }

            public void setF_SimpleSpelling(String F_SimpleSpelling) {
                this.F_SimpleSpelling = F_SimpleSpelling;
            }

            public boolean isF_IsDefault() {
                return F_IsDefault;
            }

            public void setF_IsDefault(boolean F_IsDefault) {
                this.F_IsDefault = F_IsDefault;
            }

            public int getF_Layers() {
                return F_Layers;
            }

            public void setF_Layers(int F_Layers) {
                this.F_Layers = F_Layers;
            }

            public int getF_SortCode() {
                return F_SortCode;
            }

            public void setF_SortCode(int F_SortCode) {
                this.F_SortCode = F_SortCode;
            }

            public boolean isF_DeleteMark() {
                return F_DeleteMark;
            }

            public void setF_DeleteMark(boolean F_DeleteMark) {
                this.F_DeleteMark = F_DeleteMark;
            }

            public boolean isF_EnabledMark() {
                return F_EnabledMark;
            }

            public void setF_EnabledMark(boolean F_EnabledMark) {
                this.F_EnabledMark = F_EnabledMark;
            }

            public String getF_Description() {
                return F_Description;
            }

            public void setF_Description(String F_Description) {
                this.F_Description = F_Description;
            }

            public String getF_CreatorTime() {
                return F_CreatorTime;
            }

            public void setF_CreatorTime(String F_CreatorTime) {
                this.F_CreatorTime = F_CreatorTime;
            }

            public String getF_CreatorUserId() {
                return F_CreatorUserId;
            }

            public void setF_CreatorUserId(String F_CreatorUserId) {
                this.F_CreatorUserId = F_CreatorUserId;
            }

            public String getF_LastModifyTime() {
                return F_LastModifyTime;
            }

            public void setF_LastModifyTime(String F_LastModifyTime) {
                this.F_LastModifyTime = F_LastModifyTime;
            }

            public String getF_LastModifyUserId() {
                return F_LastModifyUserId;
            }

            public void setF_LastModifyUserId(String F_LastModifyUserId) {
                this.F_LastModifyUserId = F_LastModifyUserId;
            }

            public String getF_DeleteTime() {
                return F_DeleteTime;
            }

            public void setF_DeleteTime(String F_DeleteTime) {
                this.F_DeleteTime = F_DeleteTime;
            }

            public String getF_DeleteUserId() {
                return F_DeleteUserId;
            }

            public void setF_DeleteUserId(String F_DeleteUserId) {
                this.F_DeleteUserId = F_DeleteUserId;
            }
        }

        /**
         * One item of the Registered list; its fields and accessors match the other two item
         * classes, and its sample carries F_Id 9 and F_ItemId 4.
         */
        public static class RegisteredBean {
            /**
             * CoordinateLongitude : null
             * CoordinateDimension : null
             * Location : null
             * F_Id : 9
             * F_ItemId : 4
             * F_ParentId : 0
             * F_ItemCode : 注册登记次数
             * F_ItemName : 1次
             * F_SimpleSpelling :
             * F_IsDefault : false
             * F_Layers : 0
             * F_SortCode : 0
             * F_DeleteMark : false
             * F_EnabledMark : true
             * F_Description :
             * F_CreatorTime :
             * F_CreatorUserId : 系统管理员
             * F_LastModifyTime :
             * F_LastModifyUserId :
             * F_DeleteTime :
             * F_DeleteUserId :
             */

            private String CoordinateLongitude;
            private String CoordinateDimension;
            private String Location;
            /**
             * F_Id, F_ItemId and F_ParentId accept any text, including empty or null, since the
             * setters store what they receive without checks; code linking items through
             * F_ParentId should expect a parent id that matches no F_Id in the list.
             */
            private String F_Id;
            private String F_ItemId;
            private String F_ParentId;
            private String F_ItemCode;
            private String F_ItemName;
            private String F_SimpleSpelling;
            /**
             * On a fresh RegisteredBean the three booleans read false and F_Layers and F_SortCode
             * read 0, so a partly filled item still returns values, never null, from those five
             * getters.
             */
            private boolean F_IsDefault;
            private int F_Layers;
            private int F_SortCode;
            private boolean F_DeleteMark;
            private boolean F_EnabledMark;
            private String F_Description;
            /**
             * Time and user fields are Strings that read null when unset, unlike the primitives
             * above; the sample shows empty text for the times, so checks should cover both null
             * and empty.
             */
            private String F_CreatorTime;
            private String F_CreatorUserId;
            private String F_LastModifyTime;
            private String F_LastModifyUserId;
            private String F_DeleteTime;
            private String F_DeleteUserId;

            public String getCoordinateLongitude() {
                return CoordinateLongitude;
            }

            public void setCoordinateLongitude(String CoordinateLongitude) {
                this.CoordinateLongitude = CoordinateLongitude;
            }

            public String getCoordinateDimension() {
                return CoordinateDimension;
            }

            public void setCoordinateDimension(String CoordinateDimension) {
                this.CoordinateDimension = CoordinateDimension;
            }

            public String getLocation() {
                return Location;
            }

            public void setLocation(String Location) {
                this.Location = Location;
            }

            public String getF_Id() {
                return F_Id;
            }

            public void setF_Id(String F_Id) {
                this.F_Id = F_Id;
            }

            public String getF_ItemId() {
                return F_ItemId;
            }

            public void setF_ItemId(String F_ItemId) {
                this.F_ItemId = F_ItemId;
            }

            public String getF_ParentId() {
                return F_ParentId;
            }

            public void setF_ParentId(String F_ParentId) {
                this.F_ParentId = F_ParentId;
            }

            public String getF_ItemCode() {
                return F_ItemCode;
            }

            public void setF_ItemCode(String F_ItemCode) {
                this.F_ItemCode = F_ItemCode;
            }

            public String getF_ItemName() {
                return F_ItemName;
            }

            public void setF_ItemName(String F_ItemName) {
                this.F_ItemName = F_ItemName;
            }

            public String getF_SimpleSpelling() {
                return F_SimpleSpelling;
            }

            public void setF_SimpleSpelling(String F_SimpleSpelling) {
                this.F_SimpleSpelling = F_SimpleSpelling;
            }

            public boolean isF_IsDefault() {
                return F_IsDefault;
            }

            public void setF_IsDefault(boolean F_IsDefault) {
                this.F_IsDefault = F_IsDefault;
            }

            public int getF_Layers() {
                return F_Layers;
            }

            public void setF_Layers(int F_Layers) {
                this.F_Layers = F_Layers;
            }

            public int getF_SortCode() {
                return F_SortCode;
            }

            public void setF_SortCode(int F_SortCode) {
                this.F_SortCode = F_SortCode;
            }

            public boolean isF_DeleteMark() {
                return F_DeleteMark;
            }

            public void setF_DeleteMark(boolean F_DeleteMark) {
                this.F_DeleteMark = F_DeleteMark;
            }

            public boolean isF_EnabledMark() {
                return F_EnabledMark;
            }

            public void setF_EnabledMark(boolean F_EnabledMark) {
                this.F_EnabledMark = F_EnabledMark;
            }

            public String getF_Description() {
                return F_Description;
            }

            public void setF_Description(String F_Description) {
                this.F_Description = F_Description;
            }

            public String getF_CreatorTime() {
                return F_CreatorTime;
            }

            public void setF_CreatorTime(String F_CreatorTime) {
                this.F_CreatorTime = F_CreatorTime;
            }

            public String getF_CreatorUserId() {
                return F_CreatorUserId;
            }

            public void setF_CreatorUserId(String F_CreatorUserId) {
                this.F_CreatorUserId = F_CreatorUserId;
            }

            public String getF_LastModifyTime() {
                return F_LastModifyTime;
            }

            public void setF_LastModifyTime(String F_LastModifyTime) {
                this.F_LastModifyTime = F_LastModifyTime;
            }

            public String getF_LastModifyUserId() {
                return F_LastModifyUserId;
            }

            public void setF_LastModifyUserId(String F_LastModifyUserId) {
                this.F_LastModifyUserId = F_LastModifyUserId;
            }

            public String getF_DeleteTime() {
                return F_DeleteTime;
            }

            public void setF_DeleteTime(String F_DeleteTime) {
                this.F_DeleteTime = F_DeleteTime;
            }

            /**
             * Every field of the three item classes has its own getter and setter pair; a field
             * added to one class needs the same pair in the other two for the three shapes to stay
             * the same.
             */
            public String getF_DeleteUserId() {
                return F_DeleteUserId;
            }

            public void setF_DeleteUserId(String F_DeleteUserId) {
                this.F_DeleteUserId = F_DeleteUserId;
            }
        }
    }
}
