/*
 * Models a list of score-flow records as plain mutable objects. The outer class only wraps a list
 * of DataBean. Each DataBean carries one record's string, int and long fields plus its own list of
 * CustomdataBean, and each CustomdataBean holds a single accountflowid. No constructors are
 * declared, so every class here has a public no-argument constructor, and each field starts at
 * null, 0 or 0L until a setter runs. The nested classes are static, so they can be created without
 * an enclosing instance.
 */
package mellavan.com.pointsexchange.bean;

import java.util.List;

public class ScoreDetailInfo {

    /**
     * Stays null until setData is called, so code that iterates getData() must handle null as well
     * as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, not a copy. Later changes to that list show through
     * getData, and both null and an empty list are accepted and returned as given.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record with 26 fields, each with its own getter and setter. The accessors follow a
     * different order from the declarations, but each one reads or writes only its own field.
     */
    public static class DataBean {
        /**
         * This accountflowid and the one in CustomdataBean are separate fields, and nothing here
         * keeps them equal.
         */
        private int accountflowid;
        private String stncode;
        private String channeltype;
        private String businesstype;
        private String activitytype;
        private String accountid;
        private String activitytypedesc;
        private String transtype;
        private String transtypedesc;
        /**
         * score is a plain int with no range check. A negative value is stored and returned as is.
         */
        private int score;
        /**
         * createdate and updatetime are longs, unlike the string codes around them. This class
         * does not fix their unit or convert them.
         */
        private long createdate;
        private String orderno;
        private String cardnumber;
        private String stnname;
        /**
         * dynamictype and productamount default to 0, so an unset value cannot be told apart from
         * an explicit 0.
         */
        private int dynamictype;
        private int productamount;
        private String channeltypedesc;
        private String productcode;
        private String productname;
        private String reserver01;
        /**
         * Starts null and holds whatever list reference setCustomdata receives.
         */
        private List<CustomdataBean> customdata;
        private String syssource;
        private String reserver04;
        private String productsource;
        private String productclscode;
        private long updatetime;

        public String getTranstype() {
            return transtype;
        }

        public void setTranstype(String transtype) {
            this.transtype = transtype;
        }

        public String getReserver04() {
            return reserver04;
        }

        public void setReserver04(String reserver04) {
            this.reserver04 = reserver04;
        }

        public int getDynamictype() {
            return dynamictype;
        }

        public void setDynamictype(int dynamictype) {
            this.dynamictype = dynamictype;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getActivitytypedesc() {
            return activitytypedesc;
        }

        public void setActivitytypedesc(String activitytypedesc) {
            this.activitytypedesc = activitytypedesc;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        /**
         * No clamping happens here; for example, setScore(-50) followed by getScore() returns -50.
         */
        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getCardnumber() {
            return cardnumber;
        }

        public void setCardnumber(String cardnumber) {
            this.cardnumber = cardnumber;
        }

        public String getStncode() {
            return stncode;
        }

        public void setStncode(String stncode) {
            this.stncode = stncode;
        }

        public String getProductclscode() {
            return productclscode;
        }

        public void setProductclscode(String productclscode) {
            this.productclscode = productclscode;
        }

        public String getChanneltypedesc() {
            return channeltypedesc;
        }

        public void setChanneltypedesc(String channeltypedesc) {
            this.channeltypedesc = channeltypedesc;
        }

        public String getProductsource() {
            return productsource;
        }

        public void setProductsource(String productsource) {
            this.productsource = productsource;
        }

        public int getAccountflowid() {
            return accountflowid;
        }

        public void setAccountflowid(int accountflowid) {
            this.accountflowid = accountflowid;
        }

        public String getChanneltype() {
            return channeltype;
        }

        public void setChanneltype(String channeltype) {
            this.channeltype = channeltype;
        }

        public String getActivitytype() {
            return activitytype;
        }

        public void setActivitytype(String activitytype) {
            this.activitytype = activitytype;
        }

        public String getStnname() {
            return stnname;
        }

        public void setStnname(String stnname) {
            this.stnname = stnname;
        }

        public String getSyssource() {
            return syssource;
        }

        public void setSyssource(String syssource) {
            this.syssource = syssource;
        }

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public String getTranstypedesc() {
            return transtypedesc;
        }

        public void setTranstypedesc(String transtypedesc) {
            this.transtypedesc = transtypedesc;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public int getProductamount() {
            return productamount;
        }

        public void setProductamount(int productamount) {
            this.productamount = productamount;
        }

        public String getReserver01() {
            return reserver01;
        }

        public void setReserver01(String reserver01) {
            this.reserver01 = reserver01;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * record's customdata.
         */
        public List<CustomdataBean> getCustomdata() {
            return customdata;
        }

        public void setCustomdata(List<CustomdataBean> customdata) {
            this.customdata = customdata;
        }

        /**
         * Static and nested in DataBean, so it is referred to as
         * ScoreDetailInfo.DataBean.CustomdataBean. Its only state is accountflowid, which defaults
         * to 0.
         */
        public static class CustomdataBean {
            private int accountflowid;

            public int getAccountflowid() {
                return accountflowid;
            }

            public void setAccountflowid(int accountflowid) {
                this.accountflowid = accountflowid;
            }
        }
    }
}
