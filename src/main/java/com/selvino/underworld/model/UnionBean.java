/*
 * Holds the shapes of the union list and detail answers, the product recommendation pages and the
 * marketing article pages. Each one wraps its payload under a data key. The three list answers
 * extend Records, so they share records, total and size and differ only in their row type. Two row
 * types have a like counter with a setter; these are the only fields here that can change after
 * parsing, so a shown like count can be updated in place on a row that is already loaded.
 */
package com.selvino.underworld.model;

import java.util.List;

/**
 * Gson models of the server's answers; each field name is the JSON key.
 */
public class UnionBean {
    /**
     * The data key holds one page of unions in the Records layout.
     */
    public static class UnionListBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Records<DataBean.RecordsBean> {

            /**
             * Each row has only an id, a name and an avatar string.
             */
            public static class RecordsBean {
                private String id;
                private String name;
                private String avatar;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }

    /**
     * Unlike the list, this answer's data is a single object rather than a Records page.
     */
    public static class UnionDeatilBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String avatar;
            private String qrurl;
            /**
             * An int, so it reads as 0 when the key is missing, while the other fields here read
             * as null.
             */
            private int userCount;
            private String summary;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getQrurl() {
                return qrurl;
            }

            public int getUserCount() {
                return userCount;
            }

            public String getSummary() {
                return summary;
            }
        }
    }

    /**
     * The data key holds one page of recommendation posts in the Records layout.
     */
    public static class GoodRecBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Records<DataBean.RecordsBean> {

            /**
             * Each post carries the poster's collegeName and collegeAvatar, some text, a like
             * count and a nested productList of items.
             */
            public static class RecordsBean {
                private String productId;
                private String collegeName;
                private String collegeAvatar;
                private String productCreateDate;
                private String productDesc;
                private int productLikes;
                private List<ProductListBean> productList;

                public String getProductId() {
                    return productId;
                }

                public String getCollegeName() {
                    return collegeName;
                }

                public String getCollegeAvatar() {
                    return collegeAvatar;
                }

                public String getProductCreateDate() {
                    return productCreateDate;
                }

                public String getProductDesc() {
                    return productDesc;
                }

                public int getProductLikes() {
                    return productLikes;
                }

                /**
                 * Overwrites the parsed count with the given value, with no range check. For
                 * example, setting 4 on a row parsed with 5 leaves 4 until the page is parsed
                 * again.
                 */
                public void setProductLikes(int productLikes) {
                    this.productLikes = productLikes;
                }

                /**
                 * Returns the stored list itself, so changes made to it show in this row. The
                 * value is null if the key was missing.
                 */
                public List<ProductListBean> getProductList() {
                    return productList;
                }

                /**
                 * price is a String, like the other price fields in these models.
                 */
                public static class ProductListBean {
                    private String itemid;
                    private String imagepath;
                    private String price;

                    public String getItemid() {
                        return itemid;
                    }

                    public String getImagepath() {
                        return imagepath;
                    }

                    public String getPrice() {
                        return price;
                    }
                }
            }
        }
    }

    /**
     * The data key holds one page of articles in the Records layout.
     */
    public static class MarketingBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Records<DataBean.RecordsBean> {

            /**
             * Each article has a single image string rather than a list of items like the
             * recommendation posts.
             */
            public static class RecordsBean {
                private String articleId;
                private String collegeName;
                private String collegeAvatar;
                private String articleCreateDate;
                private String articleDesc;
                private String image;
                private int articleLikes;

                public String getArticleId() {
                    return articleId;
                }

                public String getCollegeName() {
                    return collegeName;
                }

                public String getCollegeAvatar() {
                    return collegeAvatar;
                }

                public String getArticleCreateDate() {
                    return articleCreateDate;
                }

                public String getArticleDesc() {
                    return articleDesc;
                }

                public String getImage() {
                    return image;
                }

                public int getArticleLikes() {
                    return articleLikes;
                }

                /**
                 * Works like setProductLikes: it stores the value as given, so the count shown
                 * stays in step only if the caller changes it along with the server.
                 */
                public void setArticleLikes(int articleLikes) {
                    this.articleLikes = articleLikes;
                }
            }
        }
    }
}
