/*
 * Holds the home page reply: a banner list, a notification list, one broadcast object, and the
 * teacher's praise figure and total orders as Strings. Each nested type keeps few fields. Banner
 * also keeps its detail content, NotificationCenter has an id and a title, and BroadcastSystem has
 * only a title.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * 首页: banners, notices, the broadcast and the teacher's figures.
 */
public class HomePageBean {

    private List<Banner> banner;
    private List<NotificationCenter> notification_center;
    /**
     * This is a single object, not a list like the two fields above it.
     */
    private BroadcastSystem broadcast_system;
    private String praise;
    private String total_order;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<NotificationCenter> getNotification_center() {
        return notification_center;
    }

    public BroadcastSystem getBroadcast_system() {
        return broadcast_system;
    }

    public String getPraise() {
        return praise;
    }

    public String getTotal_order() {
        return total_order;
    }

    /**
     * Also posted sticky for 广播详情. content is HTML.
     */
    public static class Banner {

        private String picture;
        private String title;
        private String content;

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class NotificationCenter {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BroadcastSystem {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
