/*
 * Holds the shapes of the gang answers: the index page, a paged gang list, a gang search, a gang's
 * members and a gang's detail. A single row type, UWIndexBean.DataBean, with id, name, logo and
 * two int counts, is reused through inheritance as the row of both the paged list and the search
 * result. The member list comes as a Records page, while the detail puts its fields at the top
 * level along with a tribute list.
 */
package com.selvino.underworld.model;

import java.util.List;

/**
 * Gson models of the server's answers; each field name is the JSON key.
 */
public class UnderworldBean {
    /**
     * top, middle, notice and data are lists, while user is a single object. Any of them is null
     * when its key is missing.
     */
    public static class UWIndexBean {
        private List<TopBean> top;
        private List<MiddleBean> middle;
        private List<NoticeBean> notice;
        private List<DataBean> data;
        private UserBean user;

        public List<TopBean> getTop() {
            return top;
        }

        public List<MiddleBean> getMiddle() {
            return middle;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<DataBean> getData() {
            return data;
        }

        public UserBean getUser() {
            return user;
        }

        public static class TopBean {
            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class MiddleBean {
            private String title;
            private String image;
            private String linkurl;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getLinkurl() {
                return linkurl;
            }
        }

        public static class NoticeBean {
            private String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * This row is the base of UWGangListBean.PageBean.ListBean and FindGangBean.PageBean, so a
         * field added here appears in all three.
         */
        public static class DataBean {
            private String id;
            private String name;
            private String logo;
            /**
             * The two counts are ints, so each reads as 0 when its key is missing.
             */
            private int tributeAmount;
            private int userCount;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public int getTributeAmount() {
                return tributeAmount;
            }

            public int getUserCount() {
                return userCount;
            }
        }

        /**
         * ass is a primitive boolean and reads false when missing. assorgid and org are Strings.
         */
        public static class UserBean {
            private boolean ass;
            private String assorgid;
            private String org;

            public boolean getAss() {
                return ass;
            }

            public String getAssorgid() {
                return assorgid;
            }

            public String getOrg() {
                return org;
            }
        }
    }

    /**
     * The page object holds list and totalCount, not the Records layout, so paging code here must
     * read totalCount rather than total.
     */
    public static class UWGangListBean {
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        /**
         * Each list entry is a UWIndexBean.DataBean with no extra fields.
         */
        public static class PageBean {
            private List<ListBean> list;
            private int totalCount;

            public List<ListBean> getList() {
                return list;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public static class ListBean extends UWIndexBean.DataBean {
            }
        }
    }

    /**
     * Here page is a list of rows directly, whereas in UWGangListBean page is an object that wraps
     * a list.
     */
    public static class FindGangBean {
        private List<PageBean> page;

        public List<PageBean> getPage() {
            return page;
        }

        public static class PageBean extends UWIndexBean.DataBean {
        }
    }

    /**
     * The data key holds one page of members in the Records layout.
     */
    public static class GangMembersBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean extends Records<DataBean.RecordsBean> {

            /**
             * Each member row has three Strings; createTime is kept as text, not parsed.
             */
            public static class RecordsBean {
                private String name;
                private String avatar;
                private String createTime;

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }

    /**
     * The fields sit at the top level with no data wrapper, unlike most answers in these models.
     */
    public static class UWDetailBean {
        private String name;
        private String logo;
        private String master;
        private String summary;
        private int userCount;
        private int tributeAmount;
        private List<TributeBean> tribute;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getMaster() {
            return master;
        }

        public String getSummary() {
            return summary;
        }

        public int getUserCount() {
            return userCount;
        }

        public int getTributeAmount() {
            return tributeAmount;
        }

        public List<TributeBean> getTribute() {
            return tribute;
        }

        /**
         * Each entry pairs a username with an int amount, which reads as 0 if missing.
         */
        public static class TributeBean {
            private String username;
            private int amount;

            public String getUsername() {
                return username;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
