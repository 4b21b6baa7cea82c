/*
 * Groups the shapes of the category, search, home-tab and collection answers as nested static
 * classes with private fields, getters and no setters. Nested types reuse each other through
 * inheritance: a collected item row is a search product row, and the collection page gets its
 * paging fields from Records. A key missing from an answer leaves its reference field null and its
 * int field zero, so a caller should check a list for null before iterating it.
 */
package com.selvino.underworld.model;

import java.util.List;

/**
 * Gson models of the server's answers; each field name is the JSON key.
 */
public class ClassifyBean {
    /**
     * The data key holds a flat list of id and name pairs with no nesting.
     */
    public static class CategoryBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The id is a String, so ids must be compared with equals, not ==.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Holds a two-level tree: each ListBean is a named group, and its subCate list holds entries
     * that each have a name and an imgurl string.
     */
    public static class Classify2 {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private List<SubCateBean> subCate;

            public String getName() {
                return name;
            }

            public List<SubCateBean> getSubCate() {
                return subCate;
            }

            public static class SubCateBean {
                private String name;
                private String imgurl;

                public String getName() {
                    return name;
                }

                public String getImgurl() {
                    return imgurl;
                }
            }
        }
    }

    /**
     * The data key wraps one page of products together with three int numbers, totalcount, minid
     * and tbp; each reads as 0 when its key is missing.
     */
    public static class SearchBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<ProductsBean> products;
            private int totalcount;
            private int minid;
            private int tbp;

            public List<ProductsBean> getProducts() {
                return products;
            }

            public int getTotalcount() {
                return totalcount;
            }

            public int getMinid() {
                return minid;
            }

            public int getTbp() {
                return tbp;
            }

            /**
             * Every price, sale and money field is a String, so any arithmetic or comparison needs
             * parsing, which fails on null or non-numeric text. This class is the base of
             * CollectListBean's rows and of GoodsBean's similar products, so a field added here
             * appears in those rows too.
             */
            public static class ProductsBean {
                private String itemid;
                private String itemfrom;
                private String title;
                private String shoptype;
                private String pic;
                private String price;
                private String endprice;
                private String sale;
                private String couponmoney;
                private String tkmoney;

                public String getItemid() {
                    return itemid;
                }

                public String getItemfrom() {
                    return itemfrom;
                }

                public String getTitle() {
                    return title;
                }

                public String getShoptype() {
                    return shoptype;
                }

                public String getPic() {
                    return pic;
                }

                public String getPrice() {
                    return price;
                }

                public String getEndprice() {
                    return endprice;
                }

                public String getSale() {
                    return sale;
                }

                public String getCouponmoney() {
                    return couponmoney;
                }

                public String getTkmoney() {
                    return tkmoney;
                }
            }
        }
    }

    /**
     * Two independent lists, banner and cate; either one is null if its key is absent.
     */
    public static class HomeTabsBean {
        private List<BannerBean> banner;
        private List<CateBean> cate;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public static class BannerBean {
            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class CateBean {
            private String name;
            private String imgurl;

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }

    /**
     * The data key holds one page of collected items.
     */
    public static class CollectListBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * Through the type argument, the inherited getRecords returns List<RecordsBean>, along
         * with total and size.
         */
        public static class DataBean extends Records<DataBean.RecordsBean> {

            /**
             * Adds no fields. It is a separate type with its own name that reads the same keys as
             * a search product.
             */
            public static class RecordsBean extends SearchBean.DataBean.ProductsBean {
            }
        }
    }
}
