/*
 * Holds a response envelope with an integer code, a message and a nested payload. The payload
 * carries a bind flag and a detail record of profile, store, location and rating values. All three
 * classes only store values: each setter assigns what it is given and each getter returns the
 * stored value, with no validation, conversion or defaulting. Callers reach the record through
 * getData().getDetail(), and either step yields null when that level was never set, so each level
 * needs a null check before chaining.
 */
package v.xinyi.ui.base.bean;

public class OnlineSigningBean {

    /**
     * Code stays 0 until setCode runs, so an unset code cannot be told apart from an explicit 0.
     */
    private int Code;
    private String Message;
    /**
     * Data is null until setData is called, so getData().getDetail() throws NullPointerException
     * on an envelope with no payload.
     */
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so it can be created without an enclosing OnlineSigningBean instance.
     */
    public static class DataBean {

        /**
         * isBind defaults to false. Its reader follows the is-plus-field-name pattern, which gives
         * isIsBind because the field name already starts with is.
         */
        private boolean isBind;
        /**
         * detail is set independently of isBind; nothing here ties a true isBind to a non-null
         * detail.
         */
        private DetailBean detail;

        public boolean isIsBind() {
            return isBind;
        }

        public void setIsBind(boolean isBind) {
            this.isBind = isBind;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Flat record whose snake_case field names are appended unchanged after get and set, so
         * store_id is read through getStore_id; renaming a field without its accessors breaks that
         * pairing.
         */
        public static class DetailBean {

            /**
             * Numeric ids default to 0 when never set, so 0 cannot distinguish an absent id from a
             * real id of 0.
             */
            private int id;
            private int store_id;
            private int city_id;
            private int district_id;
            private int service_id;
            /**
             * Text fields default to null rather than empty strings, so code that displays them
             * must handle null.
             */
            private String job;
            private String email;
            /**
             * mobile, voip_no and ext_no are Strings, so leading zeros and symbols are kept
             * exactly as given.
             */
            private String mobile;
            private String name;
            private String credential_no;
            private String agent_sn;
            /**
             * status is a bare int with no range check; any meaning of its values is applied by
             * callers.
             */
            private int status;
            private int total_stars;
            /**
             * avg_stars is an int, so a fractional average such as 4.5 must be rounded or
             * truncated before setAvg_stars.
             */
            private int avg_stars;
            private int deal_num;
            private int plate_id;
            private int praise_num;
            /**
             * photo is a plain String; nothing here checks that it refers to a usable image.
             */
            private String photo;
            /**
             * praise_rate is the only double field, so unlike the int counters it can hold a
             * fraction such as 0.95; this class does not fix whether it is a fraction or a
             * percentage.
             */
            private double praise_rate;
            /**
             * tag_ids is kept as one String rather than a list, so splitting it into separate ids
             * is left to callers.
             */
            private String tag_ids;
            private String im_uuid;
            private String area_name;
            private String buildings_name;
            /**
             * add_time, modified, sync_time and join_time are stored as raw Strings and never
             * parsed, so their format is whatever the setter received.
             */
            private String add_time;
            private String modified;
            private int total_score;
            private String sync_time;
            private int close_order_num;
            private int comment_num;
            private String voip_no;
            /**
             * major_plate_ids, like tag_ids, holds several ids in a single String.
             */
            private String major_plate_ids;
            private String education;
            private String join_time;
            private String intro;
            private int province_id;
            private int faculty_type;
            private String agent_code;
            private String store_name;
            private String city_name;
            private String agent_name;
            private String ext_no;
            private String office;
            /**
             * has_pic is an int rather than a boolean, so any value can be stored; no mapping to
             * true or false happens here.
             */
            private int has_pic;
            /**
             * ext_param1 to ext_param10 are typed Object, so they accept any value, and callers
             * must cast what the getters return. Each is null until set.
             */
            private Object ext_param1;
            private Object ext_param2;
            private Object ext_param3;
            private Object ext_param4;
            private Object ext_param5;
            private Object ext_param6;
            private Object ext_param7;
            private Object ext_param8;
            private Object ext_param9;
            private Object ext_param10;

            /**
             * Accessors appear in a different order from the fields; each pair is independent, so
             * their order has no effect.
             */
            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getAgent_name() {
                return agent_name;
            }

            public void setAgent_name(String agent_name) {
                this.agent_name = agent_name;
            }

            /**
             * faculty_type is an unchecked int, like status.
             */
            public int getFaculty_type() {
                return faculty_type;
            }

            public void setFaculty_type(int faculty_type) {
                this.faculty_type = faculty_type;
            }

            public String getAgent_code() {
                return agent_code;
            }

            public void setAgent_code(String agent_code) {
                this.agent_code = agent_code;
            }

            public String getVoip_no() {
                return voip_no;
            }

            public void setVoip_no(String voip_no) {
                this.voip_no = voip_no;
            }

            public String getExt_no() {
                return ext_no;
            }

            public void setExt_no(String ext_no) {
                this.ext_no = ext_no;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getJoin_time() {
                return join_time;
            }

            public void setJoin_time(String join_time) {
                this.join_time = join_time;
            }

            public String getMajor_plate_ids() {
                return major_plate_ids;
            }

            public void setMajor_plate_ids(String major_plate_ids) {
                this.major_plate_ids = major_plate_ids;
            }

            public int getTotal_score() {
                return total_score;
            }

            public void setTotal_score(int total_score) {
                this.total_score = total_score;
            }

            public int getComment_num() {
                return comment_num;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public String getCredential_no() {
                return credential_no;
            }

            public void setCredential_no(String credential_no) {
                this.credential_no = credential_no;
            }

            /**
             * Returns the raw double with no rounding or formatting.
             */
            public double getPraise_rate() {
                return praise_rate;
            }

            public void setPraise_rate(double praise_rate) {
                this.praise_rate = praise_rate;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getIm_uuid() {
                return im_uuid;
            }

            public void setIm_uuid(String im_uuid) {
                this.im_uuid = im_uuid;
            }

            public String getTag_ids() {
                return tag_ids;
            }

            public void setTag_ids(String tag_ids) {
                this.tag_ids = tag_ids;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public int getProvince_id() {
                return province_id;
            }

            public void setProvince_id(int province_id) {
                this.province_id = province_id;
            }

            public String getOffice() {
                return office;
            }

            public void setOffice(String office) {
                this.office = office;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public int getClose_order_num() {
                return close_order_num;
            }

            public void setClose_order_num(int close_order_num) {
                this.close_order_num = close_order_num;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getModified() {
                return modified;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            public String getSync_time() {
                return sync_time;
            }

            public void setSync_time(String sync_time) {
                this.sync_time = sync_time;
            }

            public int getStore_id() {
                return store_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public int getDistrict_id() {
                return district_id;
            }

            public void setDistrict_id(int district_id) {
                this.district_id = district_id;
            }

            public int getService_id() {
                return service_id;
            }

            public void setService_id(int service_id) {
                this.service_id = service_id;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAgent_sn() {
                return agent_sn;
            }

            public void setAgent_sn(String agent_sn) {
                this.agent_sn = agent_sn;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTotal_stars() {
                return total_stars;
            }

            public void setTotal_stars(int total_stars) {
                this.total_stars = total_stars;
            }

            public int getAvg_stars() {
                return avg_stars;
            }

            public void setAvg_stars(int avg_stars) {
                this.avg_stars = avg_stars;
            }

            public int getDeal_num() {
                return deal_num;
            }

            public void setDeal_num(int deal_num) {
                this.deal_num = deal_num;
            }

            public int getPlate_id() {
                return plate_id;
            }

            public void setPlate_id(int plate_id) {
                this.plate_id = plate_id;
            }

            public int getPraise_num() {
                return praise_num;
            }

            public void setPraise_num(int praise_num) {
                this.praise_num = praise_num;
            }

            public String getBuildings_name() {
                return buildings_name;
            }

            public void setBuildings_name(String buildings_name) {
                this.buildings_name = buildings_name;
            }

            public int getHas_pic() {
                return has_pic;
            }

            public void setHas_pic(int has_pic) {
                this.has_pic = has_pic;
            }

            /**
             * Returns the same reference that was passed to setExt_param1, so changes to a mutable
             * value are visible through both.
             */
            public Object getExt_param1() {
                return ext_param1;
            }

            public void setExt_param1(Object ext_param1) {
                this.ext_param1 = ext_param1;
            }

            public Object getExt_param2() {
                return ext_param2;
            }

            public void setExt_param2(Object ext_param2) {
                this.ext_param2 = ext_param2;
            }

            public Object getExt_param3() {
                return ext_param3;
            }

            public void setExt_param3(Object ext_param3) {
                this.ext_param3 = ext_param3;
            }

            public Object getExt_param4() {
                return ext_param4;
            }

            public void setExt_param4(Object ext_param4) {
                this.ext_param4 = ext_param4;
            }

            public Object getExt_param5() {
                return ext_param5;
            }

            public void setExt_param5(Object ext_param5) {
                this.ext_param5 = ext_param5;
            }

            public Object getExt_param6() {
                return ext_param6;
            }

            public void setExt_param6(Object ext_param6) {
                this.ext_param6 = ext_param6;
            }

            public Object getExt_param7() {
                return ext_param7;
            }

            public void setExt_param7(Object ext_param7) {
                this.ext_param7 = ext_param7;
            }

            public Object getExt_param8() {
                return ext_param8;
            }

            public void setExt_param8(Object ext_param8) {
                this.ext_param8 = ext_param8;
            }

            public Object getExt_param9() {
                return ext_param9;
            }

            public void setExt_param9(Object ext_param9) {
                this.ext_param9 = ext_param9;
            }

            public Object getExt_param10() {
                return ext_param10;
            }

            public void setExt_param10(Object ext_param10) {
                this.ext_param10 = ext_param10;
            }
        }
    }
}
