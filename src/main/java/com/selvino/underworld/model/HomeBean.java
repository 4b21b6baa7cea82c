/*
 * Holds the shapes of the home-content answer and of an event page answer. The home content is
 * split into sections: a single your object of string parameters, plus top and middel banners, a
 * topline strip, a squared grid and a today list, each a list of small row classes. The event
 * answer reuses these rows through inheritance: its banners are top banners, and its data is the
 * your object plus a title.
 */
package com.selvino.underworld.model;

import java.util.List;

/**
 * Gson models of the server's answers; each field name is the JSON key.
 */
public class HomeBean {
    public static class HomeContentBean {
        /**
         * This is a single object, unlike the list-valued sections next to it.
         */
        private YourBean your;
        private List<TopBean> top;
        /**
         * The key is spelled middel. Because each field name is the JSON key, correcting the
         * spelling here would leave the field null.
         */
        private List<MiddelBean> middel;
        private List<ToplineBean> topline;
        private List<SquaredBean> squared;
        private List<TodayBean> today;

        public YourBean getYour() {
            return your;
        }

        public List<TopBean> getTop() {
            return top;
        }

        public List<MiddelBean> getMiddel() {
            return middel;
        }

        public List<ToplineBean> getTopline() {
            return topline;
        }

        public List<SquaredBean> getSquared() {
            return squared;
        }

        public List<TodayBean> getToday() {
            return today;
        }

        /**
         * Five string parameters. EventBean.DataBean extends this class, so adding a field here
         * also adds it to the event data.
         */
        public static class YourBean {
            private String filterType;
            private String keyword;
            private String etype;
            private String cid;
            private String sort;

            public String getFilterType() {
                return filterType;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getEtype() {
                return etype;
            }

            public String getCid() {
                return cid;
            }

            public String getSort() {
                return sort;
            }
        }

        /**
         * The class holds bannerType, eventId, productId and bannerLink at once, and the model
         * checks none of them against bannerType.
         */
        public static class TopBean {
            private String title;
            private String image;
            private String bannerType;
            private String eventId;
            private String productId;
            private String bannerLink;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getBannerType() {
                return bannerType;
            }

            public String getEventId() {
                return eventId;
            }

            public String getProductId() {
                return productId;
            }

            public String getBannerLink() {
                return bannerLink;
            }
        }

        /** Same fields as the top banners. */
        public static class MiddelBean extends TopBean {
        }

        /**
         * Has the same fields as TopBean except image, but does not extend it, so a change to
         * TopBean does not reach this class.
         */
        public static class ToplineBean {
            private String title;
            private String bannerType;
            private String eventId;
            private String productId;
            private String bannerLink;

            public String getTitle() {
                return title;
            }

            public String getBannerType() {
                return bannerType;
            }

            public String getEventId() {
                return eventId;
            }

            public String getProductId() {
                return productId;
            }

            public String getBannerLink() {
                return bannerLink;
            }
        }

        /**
         * Each grid cell carries only a title, an image and an eventId.
         */
        public static class SquaredBean {
            private String title;
            private String image;
            private String eventId;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getEventId() {
                return eventId;
            }
        }

        /**
         * price and endprice are Strings, so they need parsing before any arithmetic.
         */
        public static class TodayBean {
            private String itemid;
            private String pic;
            private String price;
            private String endprice;

            public String getItemid() {
                return itemid;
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
        }
    }

    /**
     * banner is a list, while data is a single object.
     */
    public static class EventBean {
        private List<BannerBean> banner;
        private DataBean data;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * Adds no fields; an event banner parses exactly like a home top banner.
         */
        public static class BannerBean extends HomeContentBean.TopBean {
        }

        /**
         * Inherits the five your parameters and adds only title.
         */
        public static class DataBean extends HomeContentBean.YourBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
