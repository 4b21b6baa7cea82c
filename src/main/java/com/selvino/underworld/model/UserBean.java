/*
 * Holds the shapes of the answers about the signed-in user: a profile with an earnings summary, a
 * profit breakdown, a payout account, fans, gold history, messages, a list of entries, orders and
 * withdrawal records. Most paged answers extend Records under a data key. Fans and withdrawal
 * records instead carry a plain list in data, and the profile and profit answers put their parts
 * at the top level. Amounts use mixed types, Strings in some classes and doubles or ints in
 * others, so the same quantity may need parsing in one class and not in another.
 */
package com.selvino.underworld.model;

import java.util.List;

/**
 * Gson models of the server's answers; each field name is the JSON key.
 */
public class UserBean {
    /**
     * code and reminder sit next to data at the top level. code is an int and reads as 0 when its
     * key is missing.
     */
    public static class UserInfoBean {
        private int code;
        private String reminder;
        private DataBean data;
        private TodayBean today;
        private CmonthBean cmonth;
        private LmonthBean lmonth;
        private LostBean lost;

        public int getCode() {
            return code;
        }

        public String getReminder() {
            return reminder;
        }

        public DataBean getData() {
            return data;
        }

        public TodayBean getToday() {
            return today;
        }

        public CmonthBean getCmonth() {
            return cmonth;
        }

        public LmonthBean getLmonth() {
            return lmonth;
        }

        public LostBean getLost() {
            return lost;
        }

        /**
         * Counts and gold values are Strings here, so arithmetic on them needs parsing.
         */
        public static class DataBean {
            private String name;
            private String avatar;
            private String invite_code;
            private String collect_count;
            private String invite_count;
            private String order_count;
            private String gold;
            private String goldRest;
            /**
             * Both flags are primitive booleans and read false when their keys are missing.
             */
            private boolean is_vip;
            private boolean is_assistant;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public String getCollect_count() {
                return collect_count;
            }

            public String getInvite_count() {
                return invite_count;
            }

            public String getOrder_count() {
                return order_count;
            }

            public String getGold() {
                return gold;
            }

            public String getGoldRest() {
                return goldRest;
            }

            public boolean isIs_vip() {
                return is_vip;
            }

            public boolean isIs_assistant() {
                return is_assistant;
            }
        }

        /**
         * Holds orderExpectGold and other as doubles, while UserProfitBean.TodayBean holds the
         * same names as Strings. The two classes share no type, so neither can be passed where the
         * other is expected.
         */
        public static class TodayBean {
            private double orderExpectGold;
            private double other;

            public double getOrderExpectGold() {
                return orderExpectGold;
            }

            public double getOther() {
                return other;
            }
        }

        /**
         * Holds a single expectGold String. UserProfitBean.CmonthBean extends this class, so both
         * answers parse this key from one definition.
         */
        public static class CmonthBean {
            private String expectGold;

            public String getExpectGold() {
                return expectGold;
            }
        }

        /**
         * gold and expectGold are Strings. UserProfitBean.LmonthBean inherits both.
         */
        public static class LmonthBean {
            private String gold;
            private String expectGold;

            public String getGold() {
                return gold;
            }

            public String getExpectGold() {
                return expectGold;
            }
        }

        /**
         * Holds a single gold String.
         */
        public static class LostBean {
            private String gold;

            public String getGold() {
                return gold;
            }
        }
    }

    /**
     * Every part of this answer is its own object at the top level, with no data wrapper.
     */
    public static class UserProfitBean {
        private ProfitBean profit;
        private TodayBean today;
        private YesterdayBean yesterday;
        private CmonthBean cmonth;
        private LmonthBean lmonth;

        public ProfitBean getProfit() {
            return profit;
        }

        public TodayBean getToday() {
            return today;
        }

        public YesterdayBean getYesterday() {
            return yesterday;
        }

        public CmonthBean getCmonth() {
            return cmonth;
        }

        public LmonthBean getLmonth() {
            return lmonth;
        }

        /**
         * gold and goldUnused are Strings.
         */
        public static class ProfitBean {
            private String gold;
            private String goldUnused;

            public String getGold() {
                return gold;
            }

            public String getGoldUnused() {
                return goldUnused;
            }
        }

        /**
         * orderCount is an int and reads as 0 when missing. The two money fields are Strings.
         */
        public static class TodayBean {
            private int orderCount;
            private String orderExpectGold;
            private String other;

            public int getOrderCount() {
                return orderCount;
            }

            public String getOrderExpectGold() {
                return orderExpectGold;
            }

            public String getOther() {
                return other;
            }
        }

        /**
         * Adds no fields, so yesterday parses the same keys as today.
         */
        public static class YesterdayBean extends TodayBean {
        }

        /**
         * Inside UserProfitBean the simple name CmonthBean means this nested class, so the
         * superclass has to be qualified as UserInfoBean.CmonthBean. Without the qualifier the
         * class would name itself as its superclass, which is a cyclic inheritance error.
         */
        public static class CmonthBean extends UserInfoBean.CmonthBean {
        }

        /**
         * Like CmonthBean above, this class must name its superclass through UserInfoBean to avoid
         * naming itself.
         */
        public static class LmonthBean extends UserInfoBean.LmonthBean {
        }
    }

    /**
     * The data key holds the Alipay account and the holder name as two Strings.
     */
    public static class AlipayInfoBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String account;
            private String name;

            public String getAccount() {
                return account;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * data is a plain list with no total or size, so the whole fan list arrives in one answer.
     */
    public static class FansBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String avatar;
            private String mobile;
            private String createTime;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }

    /**
     * The data key holds one page of gold changes in the Records layout.
     */
    public static class GoldHistoryBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Records<DataBean.RecordsBean> {

            /**
             * Each row carries its yearmonth, its displaymonth and a monthAmount next to its own
             * goldAmount, so month totals come from the answer and are not summed here.
             */
            public static class RecordsBean {
                private String title;
                private String createTime;
                private String yearmonth;
                private String displaymonth;
                /**
                 * Both amounts are doubles and read as 0.0 when their keys are missing.
                 */
                private double goldAmount;
                private double monthAmount;

                public String getTitle() {
                    return title;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getYearmonth() {
                    return yearmonth;
                }

                public String getDisplaymonth() {
                    return displaymonth;
                }

                public double getGoldAmount() {
                    return goldAmount;
                }

                public double getMonthAmount() {
                    return monthAmount;
                }
            }
        }
    }

    /**
     * The data key holds one page of messages, each with only a title and a createDate string.
     */
    public static class MessageBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Records<DataBean.RecordsBean> {

            public static class RecordsBean {
                private String title;
                private String createDate;

                public String getTitle() {
                    return title;
                }

                public String getCreateDate() {
                    return createDate;
                }
            }
        }
    }

    /**
     * The data key holds one page of entries in the Records layout.
     */
    public static class MineListBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Records<DataBean.RecordsBean> {

            /**
             * Each entry has a title, a thumb, a url and a createdate, all Strings; createdate is
             * all lower case here.
             */
            public static class RecordsBean {
                private String title;
                private String thumb;
                private String url;
                private String createdate;

                public String getTitle() {
                    return title;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getUrl() {
                    return url;
                }

                public String getCreatedate() {
                    return createdate;
                }
            }
        }
    }

    /**
     * The data key holds one page of orders in the Records layout.
     */
    public static class OrderBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Records<DataBean.RecordsBean> {

            /**
             * orderAmount is a String, while goldAmount and monthamount are doubles. The key
             * monthamount is all lower case here, unlike monthAmount in the gold history, and
             * because field names are JSON keys both spellings must stay as they are.
             */
            public static class RecordsBean {
                private String title;
                private String itemPic;
                private String orderNo;
                private String orderAmount;
                private String createTime;
                private String freeTime;
                private String yearmonth;
                private double monthamount;
                private double goldAmount;

                public String getTitle() {
                    return title;
                }

                public String getItemPic() {
                    return itemPic;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public String getOrderAmount() {
                    return orderAmount;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getFreeTime() {
                    return freeTime;
                }

                public String getYearmonth() {
                    return yearmonth;
                }

                public double getMonthamount() {
                    return monthamount;
                }

                public double getGoldAmount() {
                    return goldAmount;
                }
            }
        }
    }

    /**
     * data is a plain list, not a Records page.
     */
    public static class WithdrawalRecordBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * amount is a String, but monthSum is a double repeated on each row together with its
         * yearmonth.
         */
        public static class DataBean {
            private String amount;
            private String statusName;
            private String createDate;
            private String yearmonth;
            private double monthSum;

            public String getAmount() {
                return amount;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getYearmonth() {
                return yearmonth;
            }

            public double getMonthSum() {
                return monthSum;
            }
        }
    }
}
