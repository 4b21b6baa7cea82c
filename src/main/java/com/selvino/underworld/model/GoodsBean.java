/*
 * Holds the shapes of the product detail answer and of the search-tag answer. In the detail,
 * similar products inherit ClassifyBean's search product fields, so they share one row layout with
 * search results.
 */
package com.selvino.underworld.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson models of the server's answers; each field name is the JSON key.
 */
public class GoodsBean {
    public static class GoodDetails {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * The detail fields sit directly under data. Their prices and coupon values are Strings
         * and need parsing before any arithmetic.
         */
        public static class DataBean {
            /**
             * This field is declared as ArrayList rather than List, so getBanners returns the
             * concrete list type.
             */
            private ArrayList<String> banners;
            private String title;
            private String haodanId;
            private String firstImg;
            private String shoptype;
            private String price;
            private String endPrice;
            private String couponmoney;
            private String couponurl;
            private String itemsale;
            private String tkmoney;
            private String itempic_copy;
            /**
             * A primitive boolean, so the value reads false when the key is missing.
             */
            private boolean hascollect;
            private List<SimilarProductsBean> similarProducts;

            public ArrayList<String> getBanners() {
                return banners;
            }

            public String getTitle() {
                return title;
            }

            public String getHaodanId() {
                return haodanId;
            }

            public String getFirstImg() {
                return firstImg;
            }

            public String getShoptype() {
                return shoptype;
            }

            public String getPrice() {
                return price;
            }

            public String getEndPrice() {
                return endPrice;
            }

            public String getCouponmoney() {
                return couponmoney;
            }

            public String getCouponurl() {
                return couponurl;
            }

            public String getItemsale() {
                return itemsale;
            }

            public String getTkmoney() {
                return tkmoney;
            }

            public String getItempic_copy() {
                return itempic_copy;
            }

            public boolean getHascollect() {
                return hascollect;
            }

            public List<SimilarProductsBean> getSimilarProducts() {
                return similarProducts;
            }

            /**
             * Adds no fields; each similar product parses exactly like a search product row.
             */
            public static class SimilarProductsBean extends ClassifyBean.SearchBean.DataBean.ProductsBean {
            }
        }
    }

    /**
     * data and history are two separate string lists, and either one is null if its key is absent.
     */
    public static class FindTagBean {
        private List<String> data;
        private List<String> history;

        public List<String> getData() {
            return data;
        }

        public List<String> getHistory() {
            return history;
        }
    }
}
